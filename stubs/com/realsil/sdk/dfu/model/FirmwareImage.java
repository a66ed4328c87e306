// Stand-in for the Realtek DFU SDK (not served here): a parsed firmware file.
package com.realsil.sdk.dfu.model;

import com.realsil.sdk.dfu.image.ImageEntry;
import com.realsil.sdk.dfu.image.ImageHeader;

import java.util.ArrayList;
import java.util.List;

public class FirmwareImage {
    public String filePath;
    public long fileSize;
    /** File name, and the name without its suffix. */
    public String name;
    public String title;
    public int productId;
    public int icType;
    /** Kind of file; 0 is a single image. */
    public int type;
    /** At least one header. */
    public List<ImageHeader> headers = new ArrayList<>();
    /** The images listed inside a packed file; empty for a single image. */
    public List<ImageEntry> entries = new ArrayList<>();
}
