// Stand-in for MPAndroidChart (not served here): dp-to-pixel conversion used by the charts and the app.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    /** Converts density-independent pixels to pixels of the current display. */
    public static float convertDpToPixel(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * (density > 0f ? density : 1f);
    }
}
