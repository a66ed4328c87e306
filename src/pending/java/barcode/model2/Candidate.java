/*
 * Holds one message with a kind code, a label, a byte payload and an items list. The static block
 * creates the shared default instance and passes it to o1_2.o when the class loads. parseFrom asks
 * that default instance for a fresh Candidate through v(4, null) and fills it from the byte array
 * with the schema found for its class. It returns the Candidate only after the o1_2.q check
 * passes. Failures of the caught kinds, and a failed check, leave as zzeo.
 */
package barcode.model2;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p4_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.r0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzgx;

import java.io.IOException;

public final class Candidate extends o1_2<Candidate, p4_2> implements s2_2 {
    private static final Candidate DEFAULT_INSTANCE;
    private int bitField;
    private int kind;
    /**
     * Starting at 2 gives a third state, apart from the 0 and 1 that v stores, so v(1, …) can tell
     * that nothing has been stored yet.
     */
    private byte memoizedIsInitialized = 2 ;
    private v1_2 items;
    private String label;
    private zzdb payload;

    static {
        Candidate candidate = new Candidate();
        DEFAULT_INSTANCE = candidate;
        o1_2.o(Candidate.class, candidate);
    }
    public Candidate() {
        // Items start as the shared b3_2.u list, the label starts empty and the payload starts as
        // zzdb.c_3, so a new Candidate has no null fields.
        b3_2 emptyList = b3_2.u;
        this.items = emptyList;
        this.label = "";
        this.payload = zzdb.c_3;
    }

    public static Candidate getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * A null bArr fails at bArr.length with a NullPointerException, which no inner catch takes, so
     * the outer catch rethrows it unchanged.
     */
    public static Candidate parseFrom(byte[] bArr, b1_2 extensionRegistryLite) {
        try {
            Candidate defaultInstance = Candidate.DEFAULT_INSTANCE;

            // v(4, null) takes the v == 3 branch and returns a new empty Candidate, not a builder;
            // that object is filled in place and is the value returned.
            o1_2 createBuilder = (o1_2) defaultInstance.v(4, null);
            try {


                g3_2 schema = a3_2.c.b(createBuilder.getClass());
                // Parses the whole array, from offset 0 to bArr.length, with the registry wrapped
                // in an r0_2.
                schema.i(createBuilder, bArr, 0, bArr.length, new r0_2(extensionRegistryLite));
                schema.d(createBuilder);
            } catch (zzeo e) {
                // A zzeo raised while parsing is given the partly filled instance through d and
                // then rethrown as it is.
                e.d(createBuilder);
                throw e;
            } catch (zzgx e2) {
                zzeo wrapped = new zzeo(e2.getMessage());
                wrapped.d(createBuilder);
                throw wrapped;
            } catch (IOException e3) {
                // When the IOException only wraps a zzeo, that cause is rethrown directly and d is
                // not called on it.
                if (e3.getCause() instanceof zzeo) {
                    throw ((zzeo) e3.getCause());
                }
                zzeo wrapped2 = new zzeo(e3);
                wrapped2.d(createBuilder);
                throw wrapped2;
            } catch (IndexOutOfBoundsException unused) {
                // The zzeo comes from the zzeo.e() factory instead of a constructor, and is given
                // the partial instance like the others.
                zzeo wrapped3 = zzeo.e();
                wrapped3.d(createBuilder);
                throw wrapped3;
            }
            // Runs after parsing succeeds; a false result from o1_2.q(…, true) becomes a zzeo that
            // carries the message of a new zzgx.
            if (!o1_2.q(createBuilder, true)) {

                Throwable uninitialized = new zzgx();
                zzeo wrapped4 = new zzeo(uninitialized.getMessage());
                wrapped4.d(createBuilder);
                throw wrapped4;

            }
            return (Candidate) createBuilder;
        } catch (Throwable th) {
            // sneakyRethrow throws th itself, so a checked zzeo escapes without a throws clause;
            // the throw keyword here only satisfies the compiler.
            throw sneakyRethrow(th);
        }
    }

    // Dispatches the protobuf-lite runtime operations by method index.
    @Override
    // com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2
    @NonNull
    public final Object v(int method, @NonNull o1_2 arg0) {

        // Shifting method down by one gives this mapping: 1 returns the memo byte, 3 returns a
        // c3_2 built from the default instance and the table, 4 returns a new Candidate, 5 a new
        // p4_2 builder and 6 the default instance. Any other value, such as 2, stores 1 when arg0
        // is non-null or 0 when it is null, and returns null.
        int v = method - 1;
        if (v != 0) {
            if (v == 2) {
                // The table passed to c3_2 refers to Result2.class and LevelVerifier.INSTANCE, so
                // both classes load when this branch runs.
                Object[] os = {"", "", Result2.class, "", LevelVerifier.INSTANCE, "", ""
                };
                Candidate defaultInstance = Candidate.DEFAULT_INSTANCE;
                return new c3_2(defaultInstance, "", os);
            } else if (v == 3) {
                return new Candidate();
            } else {
                if (v == 4) {
                    return new p4_2(null);
                }
                if (v != 5) {
                    byte b = 1;
                    if (arg0 == null) {
                        b = 0;
                    }
                    this.memoizedIsInitialized = (byte) b;
                    return null;
                }
                return Candidate.DEFAULT_INSTANCE;


            }
        }
        // Boxes the memo byte, so it returns 2 until the fallback branch has stored 0 or 1.
        return Byte.valueOf(memoizedIsInitialized);
    }



    @NonNull
    public final v1_2 getItems(){
        return items;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable object is thrown unchanged; no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
