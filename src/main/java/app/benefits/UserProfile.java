package app.benefits;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UserProfile extends Credentials {
	/*
	 * 用戶基本資料，包含 E-mail
	 */
	/**
	 * 顯示名稱
	 */
	private String nickname;
	/**
	 * 性別，預設 "X"
	 */
	private String gender = "X";
	/**
	 * 生日 (1970/1/1 以後之 millisecond)
	 */
	private Long birth;
	/**
	 * 地區
	 */
	private CountryData region;
	/**
	 * 電話號碼
	 */
	private PhoneNumber2 phone;
	/**
	 * 用戶帳號(如 email)
	 */
	private String userName;
	/**
	 * 重複輸入密碼以確認相同
	 */
	private String repeatPassword;
	// -------------------------------------------------------------------------
	public UserProfile()
	{
		super();
		// -------------------------------------------------------------------------
		this.setPhone(new PhoneNumber2());
		this.setRegion(new CountryData());
	}
	/**
	 * @return birth
	 */
	public Long getBirth()
	{
		return this.birth;
	}
	/**
	 * @return 以 yyyy/MM/dd 格式化的生日，未設定時為空字串
	 */
	public String getBirthFormatted()
	{
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
		// uses the device's default time zone, so the same millisecond value can show a different
		// day on devices in other zones.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		String birthFormatted = "";
		// An unset birth gives an empty string, never "null".
		if (this.birth != null)
			birthFormatted = sdf.format(new Date(this.birth));
		return birthFormatted;
	}

	/**
	 * @return gender
	 */
	public String getGender()
	{
		return this.gender;
	}

	/**
	 * @return nickname
	 */
	public String getNickname()
	{
		return this.nickname;
	}

	/**
	 * @return phone
	 */
	public PhoneNumber2 getPhone()
	{
		return this.phone;
	}

	/**
	 * @return region
	 */
	public CountryData getRegion()
	{
		return this.region;
	}

	/**
	 * @return repeatPassword
	 */
	public String getRepeatPassword()
	{
		return this.repeatPassword;
	}

	/**
	 * @return userName
	 */
	public String getUserName()
	{
		return this.userName;
	}

	/**
	 * @param birth
	 */
	public void setBirth(Long birth)
	{
		this.birth = birth;
	}

	/**
	 * @param gender 性別
	 */
	public void setGender(String gender)
	{
		this.gender = gender;
	}

	/**
	 * @param nickname
	 */
	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	/**
	 * @param phone
	 */
	public void setPhone(PhoneNumber2 phone)
	{
		this.phone = phone;
	}

	/**
	 * @param region
	 */
	public void setRegion(CountryData region)
	{
		this.region = region;
	}

	/**
	 * @param repeatPassword repeatPassword
	 */
	public void setRepeatPassword(String repeatPassword)
	{
		this.repeatPassword = repeatPassword;
	}

	/**
	 * @param userName userName
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
		// --------------------------------------------------------------------
		super.setEmail(userName);
	}
}
