/*
 * Holds a message with a mode code, a flag, a title and a subtitle. One shared default instance is
 * created and passed to o1_2.o when the class loads. getMode turns the stored code into a value
 * from 1 to 4. v serves the same dispatch as the other messages here and hands out KeyBuilder(0)
 * as the builder; that builder wraps this class's default instance.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class Descriptor extends o1_2  implements s2_2 {
    private static final Descriptor DEFAULT_INSTANCE;
    private int bitField;
    private int mode;
    /**
     * The value 2 marks "not yet stored", apart from the 0 or 1 that v writes.
     */
    private byte memoizedIsInitialized = 2;
    private boolean flag;
    private String title;
    private String subtitle;

    static {
        Descriptor descriptor = new Descriptor();
        DEFAULT_INSTANCE = descriptor;
        o1_2.o(Descriptor.class, descriptor);
    }

    /**
     * Mode stays 0 and flag stays false by Java defaults, so getMode on a new instance returns 1.
     */
    public Descriptor() {

        this.title = "";
        this.subtitle = "";
    }

    /**
     * Returns the same object as getDefaultInstance; KeyBuilder reaches the default through this
     * method.
     */
    public static Descriptor getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Descriptor getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    // Maps the stored mode 0..3 to 1..4; unknown values fall back to 1.
    public final int getMode() {
        int i = mode;
        int i2 = 1;

        if (i != 0) {
            i2 = 2;
            if (i != 1) {
                i2 = 3;
                if(i != 2) {
                    i2 = 4;
                    if (i != 3) {
                        // Only codes outside 0..3 get here; for example, a mode of 9 gives 0,
                        // which the check below replaces with 1.
                        i2 = 0;
                    }
                }
            }
        }
        if (i2 == 0) {
            i2 = 1;

            return i2;
        }

        return i2;
    }



    @Override
    // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public final Object v(int method, o1_2 arg0) {
        // Method 1 returns the boxed memo byte, 3 the c3_2, 4 a new Descriptor, 5 KeyBuilder(0)
        // and 6 the default instance. Any other value stores 1 when arg0 is non-null, or 0 when it
        // is null, and returns null.
        int v = method - 1;
        if (v != 0) {
            byte b = 1;
            if (v == 2) {
                // ModeVerifier.INSTANCE in the table accepts exactly the codes 0..3, the same
                // codes that getMode maps without using its fallback.
                Object[] os = {"", "", "", ModeVerifier.INSTANCE, "", ""};
                Descriptor defaultInstance = Descriptor.DEFAULT_INSTANCE;
                return new c3_2(defaultInstance, "", os);
            } else if (v == 3) {
                return new Descriptor();
            } else {
                if (v == 4) {
                    return new KeyBuilder(0);
                }
                if (v != 5) {
                    if (arg0 == null) {
                        b = 0;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                }
                return Descriptor.DEFAULT_INSTANCE;
            }
        }
        return  this.memoizedIsInitialized;
    }


    public final String getSubtitle() {
        return this.subtitle;
    }


    public final String getTitle() {
        return this.title;
    }
}
