package app.json

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Gson settings of the account client: dates travel as UTC ISO-8601 text with milliseconds
 * ("2024-01-31T08:00:00.000Z"); a date sent as a number is read as epoch milliseconds.
 */
class GsonCustomization : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != Date::class.java) return null
        @Suppress("UNCHECKED_CAST")
        return DateAdapter().nullSafe() as TypeAdapter<T>
    }

    /**
     * A moment kept as epoch milliseconds (RecordR1RoastData.endTime): results are posted with
     * their end time as a date (RoastDataRecord), so the list of results may carry it as text.
     */
    class EpochMillisAdapter : TypeAdapter<Long>() {
        private val dates = DateAdapter()

        override fun write(out: JsonWriter, value: Long?) {
            out.value(value)
        }

        override fun read(reader: JsonReader): Long? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            return dates.read(reader)?.time
        }
    }

    private class DateAdapter : TypeAdapter<Date>() {
        // SimpleDateFormat is not thread-safe, so each adapter locks its own instance.
        private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        override fun write(out: JsonWriter, value: Date) {
            out.value(synchronized(format) { format.format(value) })
        }

        override fun read(reader: JsonReader): Date? {
            if (reader.peek() == JsonToken.NUMBER) return Date(reader.nextLong())
            val text = reader.nextString()
            if (text.isEmpty()) return null
            return try {
                synchronized(format) { format.parse(text) }
            } catch (e: ParseException) {
                throw JsonSyntaxException("Unparseable date: $text", e)
            }
        }
    }
}
