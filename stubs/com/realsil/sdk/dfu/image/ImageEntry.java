// Stand-in for the Realtek DFU SDK (not served here): one image listed in a packed firmware file.
package com.realsil.sdk.dfu.image;

public class ImageEntry {
    public int imageId;
    public int binId;
}
