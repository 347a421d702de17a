package com.garsatia.core.util

import androidx.annotation.Keep

/**
 * These helpers only return the text they are given and write nothing themselves.
 */
internal class LogUtils {
    @Keep
    companion object {
        /**
         * Log a string and return it
         *
         * @param message to be logged
         * @return A string to log in listener
         */
        internal fun log(message: String): String {
            return message
        }

        /**
         * Log a string and return them
         *
         * @param path to be logged
         * @param obj to be logged
         * @return A string to log in listener
         */
        internal fun log(path: String?, obj: Any?): String {
            // Path is ignored; a null obj yields the string "null".
            return obj.toString()
        }

        /**
         * Falls back to a fixed message when the throwable or its message is null.
         */
        internal fun log(throwable: Throwable?): String {
            return throwable?.message ?: "Network connection error"
        }
    }
}
