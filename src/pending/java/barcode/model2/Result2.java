/*
 * Holds one decoded result: format and level codes, raw bytes and text, a points list, and
 * optional sub-messages such as geometry, encoding, location, descriptor, header and footer.
 * Sub-message getters return the matching default instance when the field is null, so callers get
 * an object even when that part is absent. Presence is read from bitField bits through the has*
 * methods. Format and level are decoded through FormatCodes and CommonUtils and fall back to 1
 * when the decode gives 0.
 */
package barcode.model2;

import app.util.CommonUtils;
import common.FormatCodes;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

public final class Result2 extends o1_2 implements s2_2 {
    private static final Result2 DEFAULT_INSTANCE;
    private l0_2 extra;
    private Point2 summary;
    private int bitField;

    private int format;

    /**
     * The value 2 marks "not yet stored", apart from the 0 or 1 that v writes.
     */
    private byte memoizedIsInitialized = 2;

    private RecordDaoImpl location;

    /**
     * Starts as the shared b3_2.u list; setPoint swaps in a copy when b() reports false.
     */
    private v1_2 points = b3_2.u;
    private Geometry geometry;
    private Encoding encoding;
    private zzdb rawData;
    private String rawText;
    private int level;
    private double score;
    private t1_2 pointsOrder;
    private Metadata sourceInfo;


    private Descriptor descriptor;
    private v1_2 tag;
    private boolean enabled;


    private String locale;
    private zzdb rawDataDefault;
    private ResultInfo metadata;
    private NamedValue header;
    private Tag footer;



    static {
        Result2 results2 = new Result2();
        DEFAULT_INSTANCE = results2;
        o1_2.o(Result2.class, results2);
    }

    /**
     * Strings start empty, byte fields start as zzdb.c_3 and the lists start as p1_2.u and b3_2.u.
     * enabled is the only field that starts true. Sub-messages stay null, so the getters fall back
     * to default instances.
     */
    public Result2() {

        this.rawData = zzdb.c_3;
        this.rawText = "";

        this.pointsOrder = p1_2.u;
        this.locale  = "";
        this.tag =  b3_2.u;
        this.enabled = true;
        this.rawDataDefault =  zzdb.c_3;
    }

    // Grows the points list if it is immutable, then stores the size at the index.
    public static void setPoint(Result2 result2, int index, Size2 size) {
        v1_2 result;
        v1_2 current = result2.points;
        // When b() reports false, the list is copied with l at double capacity, or 10 for an empty
        // list; for example, 4 points give a capacity of 8. The copy is stored back before set, so
        // later calls see it.
        if (!current.b()) {
            int count = current.size();
            result = current.l(count == 0 ? 10 : count + count);
        } else {
            result = current;
        }
        result2.points = result;
        // The index goes straight to set, with no bounds check in this method.
        result2.points.set(index, size);

    }

    public static Result2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }




    public final ResultInfo getMetadata(){
        ResultInfo info = metadata;
        // A Result2 with no metadata set returns ResultInfo's shared default instance instead of
        // null; the other sub-message getters below follow the same pattern.
        return info == null ? ResultInfo.getDefaultInstance() : info;
    }

    public final Geometry getGeometry(){


        Geometry value = geometry;
        return value == null ? Geometry.getDefaultInstance() : value;
    }

    public final Encoding getEncoding(){
        Encoding value = encoding;
        return value == null ? Encoding.getDefaultInstance() : value;
    }

    public final RecordDaoImpl getLocation(){
        RecordDaoImpl value = location;
        return value == null ? RecordDaoImpl.getDefaultInstance() : value;
    }


    public final Point2 getSummary(){
        Point2 point2 = summary;
        return point2 == null ? Point2.getDefaultInstance() : point2;
    }

    public final NamedValue getHeader(){
        NamedValue value = header;
        return value == null ? NamedValue.getDefaultInstance() : value;
    }

    public final Tag getFooter(){
        Tag tag = footer;
        return tag == null ? Tag.getDefaultInstance() : tag;
    }

    public final Descriptor getDescriptor(){
        Descriptor descriptor = this.descriptor;
        return descriptor == null ? Descriptor.getDefaultInstance() : descriptor;
    }


    public final zzdb getRawData(){
        return rawData;
    }

    public final String getRawText(){
        return rawText;
    }


    public final v1_2 getPoints(){
        return points;
    }




    public final boolean hasDescriptor() {
        // Each has* method tests one power-of-two bit of bitField. For example, a bitField of 2064
        // (2048 + 16) makes hasDescriptor and hasTimestamp true and all the others false.
        return (bitField & 2048) != 0;
    }


    public final boolean hasTimestamp() {
        return (bitField & 16) != 0;
    }

    public final boolean hasExtra() {
        return (bitField & 4096) != 0;
    }


    public final boolean hasWidth() {
        return (bitField & 32) != 0;
    }



    public final boolean hasHeight() {
        return (bitField & 1024) != 0;
    }

    public final boolean hasLevel() {
        return (bitField & 64) != 0;
    }

    public final boolean hasSeverity() {
        return (bitField & 128) != 0;
    }

    public final boolean hasLocale() {
        return (bitField & 512) != 0;
    }

    public final boolean hasVersion() {
        return (bitField & 256) != 0;
    }

    public final int getFormatValue() {
        // If FormatCodes.decode gives 0 for the stored format, 1 is returned, so the result is
        // never 0.
        int value = FormatCodes.decode(format);
        return value == 0 ? 1 : value;
    }

    public final int getRank() {
        // Same fallback as getFormatValue: a decode result of 0 becomes 1.
        int value = CommonUtils.decodeEnum(level);
        return value == 0 ? 1 : value;
    }


    public final int getPointsCount() {
        return points.size();
    }




    @Override
    // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public  final Object v(int method, o1_2 arg0) {
        // Method 1 returns the memo byte, 3 the c3_2, 4 a new Result2, 5 ResultBuilder(0) and 6
        // the default instance. Any other value stores 1 when arg0 is non-null, or 0 when it is
        // null, and returns null.
        int v = method - 1;
        if (v != 0) {
            byte b = 1;
             if (v == 2) {
                // The table refers to FormatChecker.FORMAT_CHECKER, LevelChecker.INSTANCE and
                // Size2.class twice.
                Object[] os = {"", "", FormatChecker.FORMAT_CHECKER, "", "", "", LevelChecker.INSTANCE, "", "", "", "", "", "", "", Size2.class, "", "", Size2.class, "", "", "", "", "", "", "", ""
                };
                Result2 results2 = Result2.DEFAULT_INSTANCE;
                return new c3_2(results2, "", os);
            } else if (v == 3) {
                return new Result2();
            } else {
                if (v == 4) {
                    return new ResultBuilder(0);
                }

                if (v != 5) {

                    if (arg0 == null) {
                        b = 0;
                    }
                    this.memoizedIsInitialized = b;
                    return null;

                }
                return Result2.DEFAULT_INSTANCE;
            }
        }
        return this.memoizedIsInitialized;
    }


    public final l0_2 getExtra(){
        l0_2 value = extra;
        // When extra is null, l0_2.x() is returned in place of a default instance of this package.
        return value == null ? l0_2.x() : value;
    }




}
