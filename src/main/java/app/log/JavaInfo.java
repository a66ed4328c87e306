/*
 * Computes constants once at class load: the platform line separator, one-character brace strings,
 * and javaVersionIndex, which is 1 when java.version starts with a listed prefix and 0 otherwise.
 */
package app.log;

import java.util.ArrayList;
import java.util.Iterator;

public final class JavaInfo {
    public static final String closeBrace;
    public static final int javaVersionIndex;
    public static final String newLine = System.getProperty("line.separator");
    public static final String openBrace;

    static {
        ArrayList arrayList = new ArrayList();
        // Yields the prefixes 1.5 through 1.9, since i runs from 0 to 4 and i + 5 gives 5 to 9.
        for (int i = 0; i < 5; i++) {
            arrayList.add("1." + (i + 5));
        }
        String property = System.getProperty("java.version");
        boolean z = false;
        if (property != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String str2 = (String) it.next();
                if (property != null && property.startsWith(str2)) {
                    z = true;
                    break;
                }
            }
        }
        // For example, 1.8.0_292 matches 1.8 and gives 1, while 11.0.2 or a missing property gives
        // 0.
        int i2 = z ? 1 : 0;
        javaVersionIndex = i2;
        JavaInfo.newLine.getClass();
        openBrace = new String(new char[]{'{'});
        closeBrace = new String(new char[]{'}'});
    }
}
