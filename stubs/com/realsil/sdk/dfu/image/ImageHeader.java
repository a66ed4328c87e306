// Stand-in for the Realtek DFU SDK (not served here): the header of one image in a firmware file.
package com.realsil.sdk.dfu.image;

/**
 * The header is the first HEADER_SIZE bytes of the file, little-endian: product id (2 bytes, the
 * roaster model: 1 for M1/R1, 2 for M2/R2), IC type (1), reserved (1), bin id (2), OTA version (2)
 * and image version (4; packed as bits 0-3, 4-11, 12-19 and 27-31 of "a.b.c.d").
 */
public class ImageHeader {
    public static final int HEADER_SIZE = 12;

    /** The first HEADER_SIZE bytes of the image, as sent to the device. */
    public byte[] header = new byte[HEADER_SIZE];
    public int otaVersion;
    public int imageVersion;
    public int binId;
    public int productId;
    public int icType;
}
