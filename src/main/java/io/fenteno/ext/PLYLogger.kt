/*
 * Writes SDK messages to logcat under one tag, at the priority a LogLevel carries.
 */
package io.fenteno.ext

import android.util.Log

enum class LogLevel(val priority: Int) {
    INFO(Log.INFO),
    ERROR(Log.ERROR)
}

object PLYLogger {
    private const val TAG = "Fenteno"

    fun log(message: String, throwable: Throwable? = null, level: LogLevel = LogLevel.INFO) {
        // With a throwable, its stack trace follows on a new line; otherwise the message is logged
        // alone.
        Log.println(level.priority, TAG, if (throwable == null) message else "$message\n${Log.getStackTraceString(throwable)}")
    }

    fun e(message: String, throwable: Throwable? = null) = log(message, throwable, LogLevel.ERROR)

    internal fun internalLog(message: String, throwable: Throwable? = null, level: LogLevel = LogLevel.INFO) =
        log(message, throwable, level)
}
