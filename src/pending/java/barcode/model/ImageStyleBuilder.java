/*
 * Builder for ImageStyle, always seeded with ImageStyle.getDefaultInstance().
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class ImageStyleBuilder extends j1_2 implements s2_2 {
    /**
     * The int argument is ignored; ImageStyle.v passes 0.
     */
    public ImageStyleBuilder(int i) {
        this();
    }

    public ImageStyleBuilder() {
        super(ImageStyle.getDefaultInstance());
    }
}
