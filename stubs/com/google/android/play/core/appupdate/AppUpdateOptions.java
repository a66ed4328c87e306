// Stand-in for Play in-app updates (see AppUpdateManagerFactory).
package com.google.android.play.core.appupdate;

public class AppUpdateOptions {
    /**
     * Public fields here, while Play's class exposes appUpdateType() and allowAssetPackDeletion()
     * methods instead.
     */
    public final int appUpdateType;
    public final boolean allowAssetPackDeletion;

    private AppUpdateOptions(int appUpdateType, boolean allowAssetPackDeletion) {
        this.appUpdateType = appUpdateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    public static Builder newBuilder(int appUpdateType) {
        return new Builder(appUpdateType);
    }

    public static class Builder {
        private final int type;
        private boolean allowDeletion;

        Builder(int type) {
            this.type = type;
        }

        public Builder setAllowAssetPackDeletion(boolean allow) {
            allowDeletion = allow;
            return this;
        }

        public AppUpdateOptions build() {
            return new AppUpdateOptions(type, allowDeletion);
        }
    }
}
