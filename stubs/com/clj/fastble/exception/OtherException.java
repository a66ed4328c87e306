// Stand-in for FastBle (not served here): a failure with a plain message.
package com.clj.fastble.exception;

public class OtherException extends BleException {
    public OtherException(String description) {
        super(102, description);
    }
}
