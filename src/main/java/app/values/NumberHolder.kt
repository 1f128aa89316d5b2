/*
 * Holds an initial and a current number, both starting at 1.
 */
package app.values

internal class NumberHolder<T : Number>(variant: Int) {
    @Suppress("UNCHECKED_CAST")
    val initial: T = 1 as T

    @Suppress("UNCHECKED_CAST")
    var current: T = 1 as T
}
