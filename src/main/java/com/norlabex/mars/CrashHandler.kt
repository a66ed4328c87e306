package com.norlabex.mars

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Date

/**
 * Process-wide handler for uncaught exceptions. It logs the stack trace under Common.crashLogTag,
 * appends it to "crash.log" in the crash-log folder (Common.pathFirmware, read from the
 * CRASHLOG_PATH preference) when one is set, and then hands the exception to the handler that
 * was the default before, so the process still ends as it would have.
 */
class CrashHandler : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        val trace = Log.getStackTraceString(error)
        Log.e(Common.crashLogTag, "uncaught in ${thread.name}\n$trace")
        val folder = Common.pathFirmware
        if (!folder.isNullOrEmpty()) {
            // Written on this thread: the process may end as soon as this method returns.
            try {
                File(folder).mkdirs()
                FileWriter(File(folder, "crash.log"), true).use { it.write("${Date()} ${thread.name}\n$trace\n") }
            } catch (e: IOException) {
                Log.w(Common.crashLogTag, "crash log not written: $e")
            }
        }
        previous?.uncaughtException(thread, error)
    }
}
