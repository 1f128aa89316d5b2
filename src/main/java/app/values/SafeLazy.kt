/*
 * Runs init once, on the first get, through Kotlin's synchronized lazy, and then returns the
 * cached value.
 */
package app.values

internal class SafeLazy<T>(init: () -> T) : hj.a_2<T> {
    private val lazy: Lazy<T> = lazy(init)

    override fun get(): T {
        return lazy.value
    }

}
