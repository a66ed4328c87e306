// Stand-in for FastBle (not served here): a GATT callback reported a non-success status.
package com.clj.fastble.exception;

public class GattException extends BleException {
    private final int gattStatus;

    public GattException(int gattStatus) {
        super(101, "Gatt Exception Occurred! status=" + gattStatus);
        this.gattStatus = gattStatus;
    }

    public int getGattStatus() { return gattStatus; }
}
