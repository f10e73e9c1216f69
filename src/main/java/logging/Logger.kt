/*
 * Wraps a tag string, and create builds a new Logger on every call.
 */
package logging

class Logger(val tag: String) {
    companion object {
        fun create(name: String) = Logger(name)
    }
}
