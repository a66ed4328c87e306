/*
 * Calls setSystemBarsAppearance with value 0 under mask 16, which clears only that bit and leaves
 * the other appearance bits as they are.
 */
package androidx.camera.core.impl.utils;

import android.view.WindowInsetsController;

public final class a_2 {
    public static void i(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }
}
