package app.benefits;

/**
 * 電話號碼
 */
public final class PhoneNumber2 {
	/**
	 * 電話號碼區碼前置連接符號
	 */
	public static String PREFIX_PLUS = "+";
	// -------------------------------------------------------------------------
	/**
	 * 國家代碼
	 */
	private String countryCode = null;
	/**
	 * 電話號碼區碼："+886" / "+1" / "+1112"
	 */
	private String phoneCode = null;
	/**
	 * 電信公司 (Default: null)
	 */
	private String phoneCarrier = null;
	/**
	 * 電話號碼
	 */
	private String phoneNumber = null;
	// -------------------------------------------------------------------------
	public PhoneNumber2()
	{
		super();
	}

	/**
	 * @param phoneCode 電話號碼區碼(+886 / +1 / +1112)
	 * @param phoneNumber 電話號碼
	 */
	public PhoneNumber2(String countryCode, String phoneCode, String phoneNumber)
	{
		super();
		// The country code is kept apart from phoneCode.
		this.setCountryCode(countryCode);
		this.phoneCode = phoneCode;
		this.phoneNumber = phoneNumber;
	}
	/**
	 * @return phoneCode(+886,+1) & phoneNumber
	 */
	public String getCompletePhoneNumber()
	{
		// Parts are joined with no separator, so "+1" and "5550100" give "+15550100". A null part
		// is written as the text "null", as in "+1null".
		return String.format("%s%s", this.getPhoneCode(), this.getPhoneNumber());
	}

	public String getCountryCode()
	{
		return this.countryCode;
	}

	public void setCountryCode(String countryCode)
	{
		this.countryCode = countryCode;
	}

	/**
	 * @return the phoneCarrier
	 */
	public String getPhoneCarrier()
	{
		return this.phoneCarrier;
	}

	/**
	 * @return the phoneCode
	 */
	public String getPhoneCode()
	{
		return this.phoneCode;
	}

	/**
	 * @return the phoneNumber
	 */
	public String getPhoneNumber()
	{
		return this.phoneNumber;
	}

	/**
	 * @param phoneCarrier phoneCarrier
	 */
	public void setPhoneCarrier(String phoneCarrier)
	{
		this.phoneCarrier = phoneCarrier;
	}

	/**
	 * @param phoneCode 電話號碼區碼(+886 / +1 / +1112)
	 */
	public void setPhoneCode(String phoneCode)
	{
		this.phoneCode = phoneCode;
	}

	/**
	 * @param phoneNumber 電話號碼
	 */
	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}
}
