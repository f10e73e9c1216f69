package logconfig

import logprinter.LogPrinter

class LogConfig private constructor() {
    val printer = LogPrinter()

    companion object {
        val holder = LogConfig()
    }
}
