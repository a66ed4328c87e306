package com.norlabex.mars

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Logs to logcat under a tag and appends the same lines to a daily file, "yyyyMMdd.log", in the
 * folder set once through FileLogger(folder, minLevel). Until a folder is set only logcat is
 * written. Lines below minLevel (an android.util.Log priority; 0 keeps all) stay out of the file.
 * File writes run on one background thread in call order.
 */
class FileLogger(private val tag: String) {

    /** Sets the log folder (created if missing) and the lowest priority written to the file. */
    constructor(folder: String, minLevel: Int) : this("FileLogger") {
        File(folder).mkdirs()
        logFolder = folder
        minFileLevel = minLevel
    }

    fun logDebug(msg: String?) = write(Log.DEBUG, msg)

    fun logInfo(msg: String?) = write(Log.INFO, msg)

    fun writeD(msg: String?) = write(Log.DEBUG, msg)

    private fun write(priority: Int, msg: String?) {
        val text = msg.toString()
        Log.println(priority, tag, text)
        val folder = logFolder ?: return
        if (priority < minFileLevel) return
        val now = Date()
        val line = String.format("%s %s/%s: %s\n",
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now),
            LEVELS[priority] ?: priority.toString(), tag, text)
        val file = File(folder, SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log")
        writer.execute {
            try {
                FileWriter(file, true).use { it.write(line) }
            } catch (e: IOException) {
                Log.w(tag, "log file not written: $e")
            }
        }
    }

    companion object {
        @Volatile
        private var logFolder: String? = null

        @Volatile
        private var minFileLevel: Int = 0

        private val writer = Executors.newSingleThreadExecutor { r ->
            Thread(r, "FileLogger").apply { isDaemon = true }
        }

        private val LEVELS = mapOf(Log.VERBOSE to "V", Log.DEBUG to "D", Log.INFO to "I",
            Log.WARN to "W", Log.ERROR to "E")
    }
}
