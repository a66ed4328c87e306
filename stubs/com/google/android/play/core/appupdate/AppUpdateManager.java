// Stand-in for Play in-app updates (see AppUpdateManagerFactory).
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        int offered = Integer.getInteger("mars.storeVersionCode", 0);
        try {
            String name = context.getPackageName();
            if (offered > context.getPackageManager().getPackageInfo(name, 0).getLongVersionCode()) {
                return Tasks.forResult(new AppUpdateInfo(name, offered, UpdateAvailability.UPDATE_AVAILABLE));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: no store answer either
        }
        return Tasks.forException(new IllegalStateException("Play Store not available"));
    }

    /**
     * Always returns false without starting a flow, while Play starts one when the update allows
     * it.
     */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, Activity activity, AppUpdateOptions options, int requestCode) {
        return false;
    }
}
