/*
 * Wraps one possibly null value; EMPTY is a single shared instance holding null.
 */
package app.holder

internal class OptionalValue<T>(value: T) {
     val value: T = value
    companion object {
        val EMPTY = OptionalValue<Any?>(null)
    }
}
