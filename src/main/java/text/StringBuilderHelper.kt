package text

object StringBuilderHelper {
    /** The parts written one after another. */
    fun concat(vararg parts: Any): StringBuilder {
        val builder = StringBuilder()
        // Each part goes in through append, e.g. concat("a", 1) gives "a1".
        parts.forEach { builder.append(it) }
        return builder
    }
}
