/*
 * Fills the format with args through String.format, then logs the result at info level.
 */
package logprinter

import android.util.Log

class LogPrinter {
    fun i(tag: String, format: String, args: Array<Any?>) {
        Log.i(tag, format.format(*args))
    }
}
