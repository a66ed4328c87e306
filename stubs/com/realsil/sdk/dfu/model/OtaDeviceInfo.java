// Stand-in for the Realtek DFU SDK (not served here): what is known of the connected device.
package com.realsil.sdk.dfu.model;

public class OtaDeviceInfo {
    /** Whether the device reports its battery level; the stand-in reads none, so false. */
    public boolean x;
    /** Battery level in percent, valid when x is true. */
    public int y;
}
