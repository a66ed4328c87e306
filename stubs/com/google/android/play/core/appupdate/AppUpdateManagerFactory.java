// Stand-in for Play in-app updates, which need the Play Store: the update check fails as it does
// on a device without the Play Store.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
