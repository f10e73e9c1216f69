package logging

/** A named source of log lines; its tag goes to LogPrinter. */
class Logger private constructor(val tag: String) {
    companion object {
        fun create(name: String) = Logger(name)
    }
}
