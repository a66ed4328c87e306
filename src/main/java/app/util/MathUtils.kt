package app.util

import android.content.Context
import kotlin.math.roundToInt

/**
 * Small numeric helpers, asset reading and the CRC-16 tables of the OTA buffer check.
 */
object MathUtils {

    /**
     * CRC-16/MODBUS (reflected polynomial 0xA001, initial value 0xFFFF) split into byte tables, for
     * the byte-wise loop in GattOtaTask: index = (crcL ^ b) & 0xFF, crcL = crcH ^ LOW[index],
     * crcH = HIGH[index]. "123456789" gives 0x4B37.
     */
    @JvmField
    val CRC_TABLE_LOW = IntArray(256)

    @JvmField
    val CRC_TABLE_HIGH = IntArray(256)

    init {
        for (i in 0 until 256) {
            var crc = i
            repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1 }
            CRC_TABLE_LOW[i] = crc and 0xFF
            CRC_TABLE_HIGH[i] = crc ushr 8
        }
    }

    /** Rounds half up, as Math.round does: 2.5f gives 3, -2.5f gives -2. */
    @JvmStatic
    fun round(value: Float): Int = Math.round(value)

    /** Rounds half away from zero; throws IllegalArgumentException for NaN. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    /** Null-safe ordering where null sorts first. */
    @JvmStatic
    fun <T : Comparable<T>> compare(a: T?, b: T?): Int = compareValues(a, b)

    @JvmStatic
    fun compareInts(a: Int?, b: Int?): Int = compareValues(a, b)

    @JvmStatic
    fun toNumber(value: Number): Double = value.toDouble()

    /** Whole text of an asset file, read as UTF-8. */
    @JvmStatic
    fun readAssetText(context: Context, path: String): String =
        context.assets.open(path).bufferedReader().use { it.readText() }

    @JvmStatic
    fun readAssetFile(context: Context, path: String): String = readAssetText(context, path)
}
