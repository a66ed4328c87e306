package app.util

/**
 * List and byte-array helpers.
 */
object ArrayUtils {

    /** An immutable one-element list. */
    @JvmStatic
    fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> toList(element: T): List<T> = singletonList(element)

    /** A fixed-size list view of the array. */
    @JvmStatic
    fun <T> toList(array: Array<out T>): List<T> = array.asList()

    /** A new mutable list holding the given elements. */
    @JvmStatic
    fun <T> toArray(vararg elements: T): ArrayList<T> = arrayListOf(*elements)

    /** Upper-case hex, two digits a byte, no separator: {0x0A, 0xFF} gives "0AFF"; null gives "". */
    @JvmStatic
    fun toHexString(bytes: ByteArray?): String =
        bytes?.joinToString("") { String.format("%02X", it.toInt() and 0xFF) } ?: ""
}
