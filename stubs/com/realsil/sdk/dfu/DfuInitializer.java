// Stand-in for the Realtek DFU SDK (not served here): set-up of the DFU part.
package com.realsil.sdk.dfu;

import android.content.Context;

public final class DfuInitializer {
    /** Verbose logging of the DFU part; DfuController instances take it when they are made. */
    public static boolean debugEnabled;
    public static Context appContext;

    private DfuInitializer() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
