// Stand-in for the Realtek DFU SDK (not served here): tables of the known image kinds per IC type.
package com.realsil.sdk.dfu.image;

import java.util.Collections;
import java.util.List;

/** The vendor's tables are not known to the stand-in, so they are empty. */
public class ImageTable {
    public static final List<ImageTable> legacyTypes = Collections.emptyList();
    public static final List<ImageTable> typesIc5And9 = Collections.emptyList();
    public static final List<ImageTable> typesIcOther = Collections.emptyList();

    public int imageId;
    public int binId;
}
