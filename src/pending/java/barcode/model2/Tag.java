/*
 * Holds a name string and a value string. It shares one default instance, created and passed to
 * o1_2.o when the class loads. Result2.getFooter returns that default when no footer is set. v
 * follows the same dispatch as the other messages here, with a d0_2 made from 3 and 0 as its
 * builder.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class Tag extends o1_2  implements s2_2 {
    private static final Tag DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Starts at 2 so that v(1, …) can tell "never stored" apart from the stored 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private String name;
    private String value;

    static {
        Tag tag = new Tag();
        DEFAULT_INSTANCE = tag;
        o1_2.o(Tag.class, tag);
    }

    /**
     * Both strings start empty rather than null, so getName and getValue return non-null strings
     * on a new instance.
     */
    public Tag() {

        this.name = "";
        this.value = "";
    }

    public static Tag getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Tag getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public final Object v(int method, o1_2 arg0) {
        // For example, v(5, null) returns a new d0_2, v(6, null) returns DEFAULT_INSTANCE, and
        // v(2, null) stores 0 and returns null.
        int v = method - 1;
        if (v != 0) {
            if (v == 2) {
                Object[] os = {"", "", ""};
                Tag defaultInstance = Tag.DEFAULT_INSTANCE;
                return new c3_2(defaultInstance, "", os);
            } else if (v == 3) {
                return new Tag();
            } else {
                if (v == 4) {
                    return new d0_2(3, 0);
                }
                if (v != 5) {
                    byte b = 0;
                    if (arg0 != null) {
                        b = 1;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                }
                return Tag.DEFAULT_INSTANCE;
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
