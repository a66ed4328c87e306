// Stand-in for the Realtek DFU SDK (not served here): the header of one image in a firmware file.
package com.realsil.sdk.dfu.image;

public class ImageHeader {
    public static final int HEADER_SIZE = 12;

    /** The first HEADER_SIZE bytes of the image, as sent to the device. */
    public byte[] header = new byte[HEADER_SIZE];
    public int otaVersion;
    public int imageVersion;
    public int binId;
}
