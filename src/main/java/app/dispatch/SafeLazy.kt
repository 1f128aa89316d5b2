/*
 * Computes a value on first request from its initializer and caches it until reset clears both.
 */
package app.dispatch

import java.util.ConcurrentModificationException

class SafeLazy() {
    @JvmField
    var initializer: (() -> Any)? = null

    @JvmField
    var value: Any? = null

    constructor(initializer: () -> Any) : this() {
        this.initializer = initializer
    }

    fun reset() {
        initializer = null
        value = null
    }

    fun getValue(): Any {
        if (value == null)
            value = initializer!!()
        // Rereads the field and throws if a concurrent reset cleared it after the assignment.
        return value ?: throw ConcurrentModificationException("Set to null by another thread")
    }
}
