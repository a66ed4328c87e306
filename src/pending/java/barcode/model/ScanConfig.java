/*
 * Holds a scan configuration with numeric defaults, a zzdb payload, a float list, an e4_2 field
 * and a nested ParamList. Only data and params have static setters. Each ORs its own presence bit
 * into bitField, and setData also rejects null. A default instance built at class load seeds
 * ScanConfigBuilder, and v returns it, new records or builders by operation code.
 */
package barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

public final class ScanConfig extends o1_2 implements s2_2 {
    private static final ScanConfig DEFAULT_INSTANCE;
    private int bitField;
    private s1_2 entries_;
    private zzdb data_ = zzdb.c_3;
    /**
     * A new instance starts with level 2, margin 10, minimum score 0.5, step 0.05, mode 1, width
     * 320 and depth 4. extras_ and params_ start null.
     */
    private int level_ = 2;
    private int margin_ = 10;
    private float minScore_ = 0.5f;
    private float step_ = 0.05f;
    private String label_ = "";
    private int mode_ = 1;
    private int width_ = 320;
    private int depth_ = 4;
    private e4_2 extras_;
    private ParamList params_;

    public static void setParams(ScanConfig scanConfig, ParamList paramList) {
        // Stores the list as given, null included, and sets bit 32.
        scanConfig.params_ = paramList;
        scanConfig.bitField |= 32;
    }

    public static void setData(ScanConfig scanConfig, zzdb data) {
        // Null data throws NullPointerException here, leaving bitField and data_ unchanged.
        data.getClass();
        scanConfig.bitField |= 2;
        scanConfig.data_ = data;
    }

    public static ScanConfigBuilder newBuilder() {
        return (ScanConfigBuilder) DEFAULT_INSTANCE.i();
    }

    static {
        ScanConfig scanConfig = new ScanConfig();
        DEFAULT_INSTANCE = scanConfig;
        o1_2.o(ScanConfig.class, scanConfig);
    }

    public ScanConfig() {
        // Every new instance, the default one included, starts with the shared h1_2.u object as
        // entries_.
        s1_2 emptyEntries = h1_2.u;
        this.entries_ = emptyEntries;
    }

    public static ScanConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    public final Object v(int i, o1_2 other) {
        // One-based codes: 4 gives a new ScanConfig with the defaults above, 5 a builder and 6 the
        // default instance.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            return new c3_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", ""});
        }
        if (i2 == 3) {
            return new ScanConfig();
        }
        if (i2 != 4) {
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new ScanConfigBuilder(0);
    }
}
