// Stand-in for FastBle (not served here): why a BLE operation failed.
package com.clj.fastble.exception;

import java.io.Serializable;

/**
 * Unlike FastBle's BleException, this stub has no setCode or setDescription.
 */
public abstract class BleException implements Serializable {
    private final int code;
    private final String description;

    protected BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() { return code; }

    public String getDescription() { return description; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", description='" + description + "'}";
    }
}
