/*
 * Adapts a Kotlin lambda to a LiveData Observer by forwarding each value to it. Equality and
 * hashing follow the wrapped lambda.
 */
package com.example.charginganimationapplication.ui.splash

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapping a Kotlin function; equality follows the wrapped function.
class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
    
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with an equal delegate counts as equal,
        // matching hashCode.
        return if (other !is Observer<*> || other !is FunctionAdapter) {
            false
        } else {
            function == other.getFunctionDelegate()
        }
    }
    
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
