// Stand-in for the Realtek DFU SDK (not served here): progress of an OTA run, under the field names the app uses.
package com.realsil.sdk.dfu.model;

public class DfuProgressInfo {
    /** Percent sent of the current image. */
    public int t;
    /** Number of images to send. */
    public int u;
    /** Index of the image being sent, from 0. */
    public int v;
}
