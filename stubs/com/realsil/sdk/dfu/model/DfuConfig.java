// Stand-in for the Realtek DFU SDK (not served here): settings of one OTA run, under the field names the app uses.
package com.realsil.sdk.dfu.model;

import java.util.Locale;

public class DfuConfig {
    /** Image file path. */
    public String x;
    /** Image file suffix; empty means "BIN". */
    public String y;
    /** Device MAC address. */
    public String v;
    /** Index of the flash bank section to write. */
    public int t;
    /** Mask of the images to send, bit n for image n; -1 sends all. */
    public int z = -1;
    /** Check flags of the image pre-check: bits 0, 1 and 2. */
    public int A;
    /** Whether the battery level is checked before the start, and its minimum. */
    public boolean M;
    public int N;
    /** Further options, kept as the app sets them. */
    public int e;
    public int w;
    public int L;
    public boolean B;
    public boolean K;

    @Override
    public String toString() {
        return String.format(Locale.US,
                "DfuConfig{file=%s, suffix=%s, address=%s, section=%d, images=0x%08X, flags=0x%02X, "
                        + "batteryCheck=%b(%d), e=%d, w=%d, L=%d, B=%b, K=%b}",
                x, y, v, t, z, A, M, N, e, w, L, B, K);
    }
}
