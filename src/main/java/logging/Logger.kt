package logging

class Logger private constructor(val tag: String) {
    companion object {
        fun create(name: String) = Logger(name)
    }
}
