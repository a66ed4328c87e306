/*
 * Holds a width int and a height int, each with its own presence bit in bitField. It shares one
 * default instance, registered through o1_2.o when the class loads. Result2.setPoint stores Size2
 * values in its points list, and PointBuilder wraps this class's default instance.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class Size2 extends o1_2 implements s2_2 {
    private static final Size2 DEFAULT_INSTANCE;
    private int bitField;
    private byte memoizedIsInitialized = 2;
    private int height;
    private int width;

    static {
        Size2 size2 = new Size2();
        DEFAULT_INSTANCE = size2;
        o1_2.o(Size2.class, size2);
    }

    public Size2() {
    }

    /**
     * Changes the given instance in place, with the value first and the instance second. For
     * example, on a fresh Size2, setWidth(640, s) makes bitField 1, and a later setHeight(480, s)
     * makes it 3.
     */
    public static void setWidth(int i, Size2 size2) {
        size2.bitField |= 1;
        size2.width = i;
    }
    public static void setHeight(int i, Size2 size2) {
        size2.bitField |= 2;
        size2.height = i;
    }

    public static PointBuilder newBuilder() {
        // If i() on the default instance returns anything other than a PointBuilder, the cast
        // throws ClassCastException.
        return (PointBuilder) DEFAULT_INSTANCE.i();
    }


    public static Size2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public final Object v(int method, o1_2 arg0) {
        // Method 1 returns the memo byte, 3 the c3_2, 4 a new Size2, 5 PointBuilder(0) and 6 the
        // default instance. Any other value stores 1 when arg0 is non-null, or 0 when it is null,
        // and returns null.
        int i = method - 1;
        if (i != 0) {
            if (i == 2) {
                Object[] os = {"", "", ""};
                Size2 defaultInstance = Size2.DEFAULT_INSTANCE;
                return new c3_2(defaultInstance, "", os);
            } else if (i == 3) {
                return new Size2();
            } else {
                if (i == 4) {
                    return new PointBuilder(0);
                }
                if (i != 5) {
                    byte b = 0;
                    if (arg0 != null) {
                        b = 1;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                }
                return Size2.DEFAULT_INSTANCE;
            }
        }
        return memoizedIsInitialized;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
