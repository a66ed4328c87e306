// Stand-in for FastBle (not served here): which devices a scan reports and how connects are made.
package com.clj.fastble.scan;

import java.util.UUID;

public class ScanConfig {
    /** When set, only devices advertising one of these services are reported. */
    public UUID[] serviceUuids;
    /** When set, only devices whose name contains one of these (ignoring case) are reported. */
    public String[] deviceNames;
    /** When set, only the device with this address is reported. */
    public String deviceMac;
    /** Passed to connectGatt: let the system connect whenever the device comes in range. */
    public boolean autoConnect;
    /** True reports each device once per scan; false reports it on every advertisement. */
    public boolean scanOnce = true;
    /** The scan stops by itself after this many ms; 0 or less runs it until stopScan. */
    public long scanTimeout = 10000L;
}
