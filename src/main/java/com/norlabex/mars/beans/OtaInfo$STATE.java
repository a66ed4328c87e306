/*
 * Lists five OTA states, each with a numeric code and a display label, and maps a code back to its
 * state.
 */
package com.norlabex.mars.beans;

public enum OtaInfo$STATE {
    OTA_INIT(0, "OTA Init"),
    OTA_PROCESSING(1, "OTA Prpcessing"),
    OTA_SUCCESS(2, "OTA Success"),
    OTA_ERROR(3, "OTA Error"),
    OTA_ABORTED(4, "OTA Abort");

    public final int val;
    public final String label;


    OtaInfo$STATE(int _val, String _label) {
        this.val = _val;
        this.label = _label;
    }

    /**
     * Scans values() in order for a matching val; an unknown code such as 9 falls back to OTA_INIT
     * rather than null.
     */
    public static OtaInfo$STATE getService(int nVal) {
        OtaInfo$STATE currService = OTA_INIT;
        for (OtaInfo$STATE service : OtaInfo$STATE.values()) {
            if (nVal == service.val) {
                currService = service;
                break;
            }
        }

        return currService;
    }
}
