/*
 * Holds a name and a list of entries. The shared default instance is registered through o1_2.o
 * when the class loads. Unlike most messages here, it keeps no memo byte: v answers method 1 with
 * a constant 1, and its table refers to MetadataEntry.class.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class Metadata extends o1_2 implements s2_2 {
    private static final Metadata DEFAULT_INSTANCE;
    private int bitField;
    private String name;

    private v1_2 entries;


    static {
        Metadata metadata = new Metadata();
        DEFAULT_INSTANCE = metadata;
        o1_2.o(Metadata.class, metadata);
    }

    /**
     * The name starts empty and entries start as the shared b3_2.u list, so neither field is null
     * on a new instance.
     */
    public Metadata() {
        this.name = "";
        this.entries = b3_2.u;
    }

    public static Metadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }





    @Override
    public final Object v(int method, o1_2 arg0) {
        // Method 3 returns the c3_2, 4 a new Metadata, 5 a g builder made with null and 6 the
        // default instance. Any other value, such as 2, returns null and stores nothing, whatever
        // arg0 is.
        int v = method - 1;
        if (v != 0) {
            if (v == 2) {
                Object[] os = {"", "", "", MetadataEntry.class};
                Metadata defaultInstance = Metadata.DEFAULT_INSTANCE;
                return new c3_2(defaultInstance, "", os);
            } else if (v == 3) {
                return new Metadata();
            } else {
                if (v == 4) {
                    return new com.google.android.gms.internal.mlkit_vision_barcode_bundled.g(null);
                }
                if (v != 5) {
                    return null;
                }
                return Metadata.DEFAULT_INSTANCE;
            }
        }
        return (byte) 1;
    }
}
