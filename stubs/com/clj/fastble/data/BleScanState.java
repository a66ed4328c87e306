// Stand-in for FastBle (not served here): whether the scanner is running.
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
