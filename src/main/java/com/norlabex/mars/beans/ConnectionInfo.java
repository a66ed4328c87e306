/*
 * Sorts Wi-Fi signal readings into display categories and defines the connection states a device
 * can be in. STATE and SIGNAL each pair a numeric code with a constant, and SIGNAL also carries
 * icon, label and color resource ids. toSIGNAL turns an RSSI value in dBm into a SIGNAL using the
 * two thresholds defined below.
 */
package com.norlabex.mars.beans;

import android.net.wifi.WifiManager;

import com.norlabex.mars.R;

import java.io.Serializable;

public class ConnectionInfo implements Serializable {
    public static final int NOTIFY_SIGNAL = -60;
    public static final int LOWER_SIGNAL = -70;
    public static final int UPPER_SIGNAL = -55;

    public enum STATE {
        CONNECTED(0), DISCONNECTED(1), AVAILABLE(2), CONNECTING(3);

        /**
         * Finds the constant by a linear scan of values(). A code with no match falls back to
         * CONNECTED, so getKey(9) returns CONNECTED rather than failing.
         */
        public static STATE getKey(int num) {
            for (STATE order : STATE.values()) {
                if (num == order.val()) {
                    return order;
                }
            }
            return CONNECTED;
        }

        public int val;

        STATE(int n) {
            val = n;
        }

        public int val() {
            return val;
        }
    }

    public enum SIGNAL {
        POOR(0, R.mipmap.wifi_weak, R.string.ok, R.color.red), GOOD(1, R.mipmap.wifi_weak, R.string.ok, R.color.bluegray_500), EXCELLENT(2, R.mipmap.wifi_weak, R.string.ok, R.color.nonfocus);

        /**
         * Scans by the numeric code. An unknown code such as 5 yields EXCELLENT.
         */
        public static SIGNAL getKey(int num) {
            for (SIGNAL order : SIGNAL.values()) {
                if (num == order.val) {
                    return order;
                }
            }
            return EXCELLENT;
        }

        public final int val;
        public final int colorResId;
        public final int iconResId;
        public final int labelResId;
        private SIGNAL(int _val, int _iconResId, int _labelResId, int _colorResId) {
            val = _val;
            iconResId = _iconResId;
            labelResId = _labelResId;
            colorResId = _colorResId;
        }
    }

    public static int getSignal_ImageResource(int signal){
        WifiManager.calculateSignalLevel(signal, 3);
        return R.mipmap.wifi_weak;
    }


    /**
     * The lower bound is inclusive and the upper bound is exclusive. So -70 and below give POOR,
     * -69 through -55 give GOOD, and -54 and above give EXCELLENT; for example -60 maps to GOOD.
     */
    public static SIGNAL toSIGNAL(int WifiSignal) {
        if (WifiSignal <= LOWER_SIGNAL) return SIGNAL.POOR;
        else if (WifiSignal > UPPER_SIGNAL) return SIGNAL.EXCELLENT;
        else return SIGNAL.GOOD;
    }
}
