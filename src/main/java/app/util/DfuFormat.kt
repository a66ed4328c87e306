package app.util

import java.util.Locale

/**
 * Readable labels for the numeric codes of the Realtek DFU flow, for logs and the firmware screen.
 * Only the normal (non-OTA) work mode 0 has a name of its own; other codes are shown in hex.
 */
object DfuFormat {

    /** 0 is the normal mode; 0x10, 0x11 and 0x12 are the OTA work modes GattOtaTask branches on. */
    @JvmStatic
    fun workModeName(mode: Int): String =
        if (mode == 0) "NORMAL" else String.format(Locale.US, "OTA_MODE(0x%02X)", mode)

    /** Shown in hex: 521 gives "STATE(0x0209)". */
    @JvmStatic
    fun processStateName(state: Int): String = String.format(Locale.US, "STATE(0x%04X)", state)

    @JvmStatic
    fun icTypeName(icType: Int): String = String.format(Locale.US, "IC(0x%02X)", icType)

    /** The IC type as shown next to the firmware file, e.g. "0x05". */
    @JvmStatic
    fun formatIcType(icType: Int): String = String.format(Locale.US, "0x%02X", icType)

    /** The parsed package's file type. */
    @JvmStatic
    fun describe(type: Int): String = String.format(Locale.US, "TYPE(0x%04X)", type)
}
