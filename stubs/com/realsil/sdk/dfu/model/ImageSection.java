// Stand-in for the Realtek DFU SDK (not served here): a flash bank section of the device.
package com.realsil.sdk.dfu.model;

public class ImageSection {
    public final int index;

    public ImageSection(int index) {
        this.index = index;
    }
}
