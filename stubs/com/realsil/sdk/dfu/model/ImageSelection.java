// Stand-in for the Realtek DFU SDK (not served here): an image picked for sending, by index.
package com.realsil.sdk.dfu.model;

public class ImageSelection {
    public final int index;

    public ImageSelection(int index) {
        this.index = index;
    }
}
