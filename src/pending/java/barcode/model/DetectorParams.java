/*
 * Holds a parameter record with four int fields and two float lists. Static setters write the
 * minimum and maximum size and mark presence bits, and addScore and addWeight append to the lists,
 * growing them first when needed. Every mutator takes the target object as its first argument. One
 * default instance is created when the class loads. newBuilder and DetectorParamsBuilder start
 * from it, and v returns it, fresh records or builders by operation code.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

import java.util.Arrays;

public final class DetectorParams extends o1_2 implements s2_2 {
    private static final DetectorParams DEFAULT_INSTANCE;
    /**
     * Records which setters ran: setMinSize ORs in 1 and setMaxSize ORs in 2. No method here
     * clears a bit.
     */
    private int bitField;
    private int margin_;
    private int maxSize_;
    private int minSize_;
    private int padding_;
    /**
     * Both lists start as the shared h1_2.u object, so the first add always goes through the copy
     * branch in addScore or addWeight.
     */
    private s1_2 scores_ = h1_2.u;
    private s1_2 weights_ = h1_2.u;

    public static void addScore(DetectorParams detectorParams, float f) {
        // The casts below require scores_ to be an h1_2 that can also be read as a p0_2; any other
        // s1_2 would throw ClassCastException.
        s1_2 scores = detectorParams.scores_;
        // An immutable list is replaced by a mutable copy with doubled capacity before adding.
        if (!((p0_2) scores).c_3) {
            int size = scores.size();
            // Growth rule: an empty list gets room for 10, otherwise twice its size. For example,
            // 3 scores give a copy with capacity 6 before the fourth is appended.
            int capacity = size == 0 ? 10 : size + size;
            h1_2 floatList = (h1_2) scores;
            // The copy is built with floatList.t as its second argument, so a capacity below that
            // value is rejected with IllegalArgumentException instead of building the list.
            if (capacity < floatList.t) {
                throw new IllegalArgumentException();
            }
            detectorParams.scores_ = new h1_2(Arrays.copyOf(floatList.e, capacity), floatList.t);
        }
        ((h1_2) detectorParams.scores_).g(f);
    }

    public static void setMaxSize(DetectorParams detectorParams, int i) {
        // No range check, so zero or negative sizes are stored and bit 2 is still set.
        detectorParams.bitField |= 2;
        detectorParams.maxSize_ = i;
    }

    /**
     * Same copy and growth steps as addScore, applied to weights_; the two lists grow
     * independently of each other.
     */
    public static void addWeight(DetectorParams detectorParams, float f) {
        s1_2 weights = detectorParams.weights_;
        // An immutable list is replaced by a mutable copy with doubled capacity before adding.
        if (!((p0_2) weights).c_3) {
            int size = weights.size();
            int capacity = size == 0 ? 10 : size + size;
            h1_2 floatList = (h1_2) weights;
            if (capacity < floatList.t) {
                throw new IllegalArgumentException();
            }
            detectorParams.weights_ = new h1_2(Arrays.copyOf(floatList.e, capacity), floatList.t);
        }
        ((h1_2) detectorParams.weights_).g(f);
    }

    public static void setMinSize(DetectorParams detectorParams, int i) {
        detectorParams.bitField |= 1;
        detectorParams.minSize_ = i;
    }

    /**
     * Whatever i() returns for the default instance is cast, so it must be a DetectorParamsBuilder
     * or a ClassCastException follows.
     */
    public static DetectorParamsBuilder newBuilder() {
        return (DetectorParamsBuilder) DEFAULT_INSTANCE.i();
    }

    static {
        // DEFAULT_INSTANCE is assigned before the o1_2.o call, so getDefaultInstance already
        // returns it while that call runs.
        DetectorParams detectorParams = new DetectorParams();
        DEFAULT_INSTANCE = detectorParams;
        o1_2.o(DetectorParams.class, detectorParams);
    }

    public static DetectorParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public final Object v(int i, o1_2 other) {
        // Codes are one-based: 1 returns byte 1, 3 the c3_2, 4 a new empty DetectorParams, 5 a new
        // builder and 6 the default instance. Code 2 and any other value return null.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new c3_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
        }
        if (i2 == 3) {
            return new DetectorParams();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new DetectorParamsBuilder(0);
    }
}
