/*
 * Declares a base class holding an enum of BLE chip families, each with an integer code and a
 * display label.
 */
package com.norlabex.mars.ble;

public class BaseBleDevice {
    public enum BLETYPE  {
        NORDIC(0, "Nordic"),
        REALTEK(1, "Realtek");

        public final int val;
        public final String label;
        BLETYPE(int val, String label) {
            this.val = val;
            this.label = label;
        }
    }
}
