/*
 * Holds a style record of int, float, String and zzdb fields, several with non-zero defaults. Only
 * fill and stroke have static setters. Each of them rejects null and ORs its own presence bit into
 * bitField. A default instance built at class load seeds ImageStyleBuilder, and v returns it, new
 * records or builders by operation code.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

public final class ImageStyle extends o1_2 implements s2_2 {
    private static final ImageStyle DEFAULT_INSTANCE;
    /**
     * setFill ORs in 2 and setStroke ORs in 8; nothing in this class clears a bit.
     */
    private int bitField;
    private int shape_;
    private float opacity_;
    private float scale_;
    private float strokeWidth_;
    private zzdb fill_ = zzdb.c_3;
    private String fontName_ = "";
    private zzdb stroke_;
    private String title_ = "";
    private float threshold_ = 0.85f;

    public static void setFill(ImageStyle imageStyle, zzdb fill) {
        // getClass() dereferences fill, so a null argument throws NullPointerException before
        // bitField or fill_ change.
        fill.getClass();
        imageStyle.bitField |= 2;
        imageStyle.fill_ = fill;
    }

    public static void setStroke(ImageStyle imageStyle, zzdb stroke) {
        stroke.getClass();
        imageStyle.bitField |= 8;
        imageStyle.stroke_ = stroke;
    }

    public static ImageStyleBuilder newBuilder() {
        return (ImageStyleBuilder) DEFAULT_INSTANCE.i();
    }

    static {
        ImageStyle imageStyle = new ImageStyle();
        DEFAULT_INSTANCE = imageStyle;
        o1_2.o(ImageStyle.class, imageStyle);
    }

    /**
     * Field initializers run before this body, so a new instance has threshold 0.85, an empty
     * title and font name, and fill and stroke both set to zzdb.c_3. This body then adds stroke
     * width and opacity 0.25, scale 0.5 and shape 1.
     */
    public ImageStyle() {
        zzdb empty = zzdb.c_3;
        this.stroke_ = empty;
        this.strokeWidth_ = 0.25f;
        this.opacity_ = 0.25f;
        this.scale_ = 0.5f;
        this.shape_ = 1;
    }

    public static ImageStyle getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public final Object v(int i, o1_2 other) {
        // One-based codes: 4 gives a new ImageStyle with the defaults above, 5 a builder and 6 the
        // default instance.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new c3_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", ""});
        }
        if (i2 == 3) {
            return new ImageStyle();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new ImageStyleBuilder(0);
    }
}
