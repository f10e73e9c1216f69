/*
 * Shares one LogPrinter app-wide through the single holder instance.
 */
package logconfig

import logprinter.LogPrinter

class LogConfig {
    val printer = LogPrinter()

    companion object {
        val holder = LogConfig()
    }
}
