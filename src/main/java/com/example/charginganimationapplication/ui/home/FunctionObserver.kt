/*
 * Wraps an ObserverFunction as a LiveData Observer that passes each changed value to it, and
 * compares equal to any Observer adapter wrapping the same function, with a hash code taken from
 * that function.
 */
package com.example.charginganimationapplication.ui.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import observers.ObserverFunction

class FunctionObserver(private val function: ObserverFunction) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
