/*
 * Returns the text after the last dot, lower-cased with Locale.US, so "a.b.JPG" gives "jpg"; null,
 * empty, dotless or dot-ending input gives null.
 */
package cache;

import android.text.TextUtils;

import java.util.Locale;

public final class ExtensionUtils {
    public static String extractExtension(String str) {
        if (!TextUtils.isEmpty(str) && !str.endsWith(".")) {
            int lastIndexOf = str.lastIndexOf(".");
            if (lastIndexOf != -1) {
                return str.substring(lastIndexOf + 1).toLowerCase(Locale.US);
            }
            return null;
        }
        return null;
    }
}
