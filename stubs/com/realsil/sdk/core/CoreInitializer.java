// Stand-in for the Realtek Bluetooth SDK (not served here): keeps the application context.
package com.realsil.sdk.core;

import android.content.Context;

public final class CoreInitializer {
    public static Context appContext;
    public static CoreConfig config;

    private CoreInitializer() {
    }

    public static synchronized void initialize(Context context, CoreConfig coreConfig) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = coreConfig != null ? coreConfig : new CoreConfig();
    }
}
