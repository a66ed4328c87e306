/*
 * Holds a name string and a value string. One shared default instance is created and registered
 * through o1_2.o when the class loads. Result2.getHeader returns that default when no header is
 * set. v follows the same dispatch as the other messages here, and its builder is an a_2 made with
 * 6 and null.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class NamedValue extends o1_2 implements s2_2 {
    private static final NamedValue DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Starts at 2 so that v(1, …) can tell "never stored" apart from the 0 or 1 written by the
     * fallback branch.
     */
    private byte memoizedIsInitialized = 2;
    private String name;
    private String value;

    static {
        NamedValue namedValue = new NamedValue();
        DEFAULT_INSTANCE = namedValue;
        o1_2.o(NamedValue.class, namedValue);
    }

    /**
     * Both strings start empty, so getName and getValue return non-null strings on a new instance.
     */
    public NamedValue() {
        this.name = "";
        this.value = "";
    }

    /**
     * Same object as getDefaultInstance; both accessors return DEFAULT_INSTANCE.
     */
    public static NamedValue getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NamedValue getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public final Object v(int method, o1_2 arg0) {
        // For example, v(6, null) returns DEFAULT_INSTANCE. v(2, x) with a non-null x stores 1 and
        // returns null, and a later v(1, …) returns that stored 1.
        int v = method - 1;
        if (v != 0) {
            if (v == 2) {
                Object[] os = {"", "", ""};
                NamedValue defaultInstance = NamedValue.DEFAULT_INSTANCE;
                return new c3_2(defaultInstance, "", os);
            } else if (v == 3) {
                return new NamedValue();
            } else {
                if (v == 4) {
                    return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.a_2(6, null);
                }
                if (v != 5) {
                    byte b = 1;
                    if (arg0 == null) {
                        b = 0;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                }
                return NamedValue.DEFAULT_INSTANCE;
            }
        }
        return this.memoizedIsInitialized;
    }


    public final String getName() {
        return this.name;
    }


    public final String getValue() {
        return this.value;
    }
}
