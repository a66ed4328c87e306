/*
 * Holds two double coordinates, x and y, both 0.0 until they are set. It shares one default
 * instance, registered through o1_2.o when the class loads. Result2.getSummary falls back to that
 * default when no summary is set. The builder from v is an l1_2 made with 3 and 0.
 */
package barcode.model2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;

public final class Point2 extends o1_2 implements s2_2 {
    private static final Point2 DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Starts at 2, a state apart from the 0 and 1 that v stores.
     */
    private byte memoizedIsInitialized = 2;
    private double x;
    private double y;

    static {
        Point2 point2 = new Point2();
        DEFAULT_INSTANCE = point2;
        o1_2.o(Point2.class, point2);
    }

    public Point2() {
    }

    public static Point2 getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Point2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public final Object v(int method, o1_2 arg0) {
        // The fallback branch tests arg0 != null rather than == null, but it stores the same
        // result as the other messages: 1 for a non-null arg0, 0 for null.
        int v = method - 1;
        if (v != 0) {
            if (v == 2) {
                Object[] os = {"", "", ""};
                Point2 defaultInstance = Point2.DEFAULT_INSTANCE;
                return new c3_2(defaultInstance, "", os);
            } else if (v == 3) {
                return new Point2();
            } else {
                if (v == 4) {
                    return new l1_2(3, 0);
                }
                if (v != 5) {
                    byte b = 0;
                    if (arg0 != null) {
                        b = 1;
                    }
                    this.memoizedIsInitialized = b;
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
        }
        return this.memoizedIsInitialized;
    }

    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }
}
