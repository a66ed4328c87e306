// Stand-in for the Realtek DFU SDK (not served here): what DfuController connects to.
package com.realsil.sdk.dfu;

public class ConnectParams {
    /** MAC address of the device. */
    public String address;
}
