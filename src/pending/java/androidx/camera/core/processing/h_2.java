/*
 * String and map helpers: a and b join two values into text, and c wraps one class-to-value pair
 * in a new mutable HashMap.
 */
package androidx.camera.core.processing;

import com.google.android.gms.internal.mlkit_vision_barcode.u0_2;

import java.util.HashMap;

public final class h_2 {
    public static String a(String str, Object obj) {
        // new StringBuilder(str) throws NullPointerException when str is null, while a null obj is
        // appended as "null"; a("id=", 5) gives "id=5".
        return new StringBuilder(str).append(obj).toString();
    }

    public static StringBuilder b(String str, String str2) {
        // Returns the builder rather than a String, so callers can keep appending; a null str is
        // written as "null" instead of throwing.
        return new StringBuilder().append(str).append(str2);
    }

    public static HashMap c(Class cls, u0_2 value) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, value);
        return hashMap;
    }
}
