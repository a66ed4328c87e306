// Stand-in for the Realtek DFU SDK (not served here): error of an image check or OTA step, with its code.
package com.realsil.sdk.dfu;

public class DfuException extends Exception {
    /** The connection failed or dropped; the GATT status is or-ed in. */
    public static final int ERROR_CONNECTION = 0x0800;
    /** The device offers no OTA service. */
    public static final int ERROR_NOT_SUPPORTED = 766;
    /** The image file is missing or not a valid image, or the device refused it. */
    public static final int ERROR_INVALID_IMAGE = 4097;
    /** The DFU proxy is not (or no longer) there. */
    public static final int ERROR_NOT_READY = 4099;
    public static final int ERROR_USER_ABORTED = 4128;

    public final int errCode;

    public DfuException(String message, int errCode) {
        super(message);
        this.errCode = errCode;
    }

    public DfuException(int errCode) {
        this(String.format("error 0x%04X", errCode), errCode);
    }

    public int getErrCode() {
        return errCode;
    }
}
