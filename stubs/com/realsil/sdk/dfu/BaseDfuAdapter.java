// Stand-in for the Realtek DFU SDK (not served here): delivers DFU events to the app's listener on the main thread.
package com.realsil.sdk.dfu;

import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public abstract class BaseDfuAdapter {
    /** onError types: 0 while connecting from the adapter, 1 during the OTA procedure. */
    public static final int ERROR_TYPE_CONNECTION = 0;
    public static final int ERROR_TYPE_OTA = 1;

    /** onStateChanged codes. */
    public static final int STATE_READY = 2;
    public static final int STATE_CONNECTED = 512;
    public static final int STATE_OTA_STARTING = 513;
    public static final int STATE_DISCONNECTED = 1025;
    public static final int STATE_CONNECT_FAILED = 1026;
    public static final int STATE_OTA_START_FAILED = 2048;

    /** onProcessStateChanged codes. */
    public static final int PROCESS_SUCCESS = 258;
    public static final int PROCESS_ERROR = 260;
    public static final int PROCESS_CONNECTING = 514;
    public static final int PROCESS_READING_DEVICE_INFO = 517;
    public static final int PROCESS_UPLOADING = 521;

    /** Receives the events; every method is called on the main thread. */
    public static abstract class DfuListener {
        public void onStateChanged(int state) {
        }

        public void onDeviceInfoChanged(OtaDeviceInfo otaDeviceInfo) {
        }

        public void onProcessStateChanged(int processState) {
        }

        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
        }

        public void onError(int type, int code) {
        }
    }

    public volatile DfuListener listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void notifyState(final int state) {
        mainHandler.post(() -> {
            DfuListener l = listener;
            if (l != null) {
                l.onStateChanged(state);
            }
        });
    }

    public void notifyDeviceInfo(final OtaDeviceInfo info) {
        mainHandler.post(() -> {
            DfuListener l = listener;
            if (l != null) {
                l.onDeviceInfoChanged(info);
            }
        });
    }

    public void notifyProcessState(final int processState) {
        mainHandler.post(() -> {
            DfuListener l = listener;
            if (l != null) {
                l.onProcessStateChanged(processState);
            }
        });
    }

    public void notifyProgress(final DfuProgressInfo progress) {
        mainHandler.post(() -> {
            DfuListener l = listener;
            if (l != null) {
                l.onProgressChanged(progress);
            }
        });
    }

    public void notifyError(final int type, final int code) {
        mainHandler.post(() -> {
            DfuListener l = listener;
            if (l != null) {
                l.onError(type, code);
            }
        });
    }

    /** An error of the OTA procedure. */
    public void notifyError(int code) {
        notifyError(ERROR_TYPE_OTA, code);
    }
}
