/*
 * Static helpers on window and app-exit objects: one passes value 0 under mask 8, clearing that
 * single appearance bit while other bits keep their state, and the other calls toString on an exit
 * record.
 */
package androidx.camera.core.impl.utils;

import android.app.ApplicationExitInfo;
import android.view.WindowInsetsController;

public final class b_2 {
    public static void g(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void e(ApplicationExitInfo applicationExitInfo) {
        applicationExitInfo.toString();
    }
}
