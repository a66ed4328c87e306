/*
 * Holds an ordered list of DetectorParams records, appended through the static addItem. The list
 * starts as the shared b3_2.u object. It is replaced by the result of items.l whenever items.b()
 * returns false. A default instance made at class load seeds ParamListBuilder, and v returns it,
 * new records or builders by operation code.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;

public final class ParamList extends o1_2 implements s2_2 {
    private static final ParamList DEFAULT_INSTANCE;
    private v1_2 items_ = b3_2.u;

    public static void addItem(ParamList paramList, DetectorParams detectorParams) {
        v1_2 items = paramList.items_;
        // Requested capacity is 10 for an empty list, else double the size; for example, 4 items
        // ask for 8. The add below then goes to the replacement.
        if (!items.b()) {
            int size = items.size();
            paramList.items_ = items.l(size == 0 ? 10 : size + size);
        }
        paramList.items_.add(detectorParams);
    }

    public static ParamListBuilder newBuilder() {
        return (ParamListBuilder) DEFAULT_INSTANCE.i();
    }

    static {
        ParamList paramList = new ParamList();
        DEFAULT_INSTANCE = paramList;
        o1_2.o(ParamList.class, paramList);
    }

    public static ParamList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public final Object v(int i, o1_2 other) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            // DetectorParams.class is the only class in this array, matching the element type that
            // addItem stores.
            return new c3_2(DEFAULT_INSTANCE, "", new Object[]{"", DetectorParams.class});
        }
        if (i2 == 3) {
            return new ParamList();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new ParamListBuilder(0);
    }
}
