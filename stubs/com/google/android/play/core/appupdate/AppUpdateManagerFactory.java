// Stand-in for Play in-app updates, which need the Play Store: the update check fails as it does
// on a device without the Play Store, unless the system property mars.storeVersionCode names a
// version code above the installed one: then the store offers that version (UPDATE_AVAILABLE), but
// can't install it here (no update type is allowed and the update flow doesn't start).
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}
