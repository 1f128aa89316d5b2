/*
 * Plays two roles through a single stored element. As a function, it passes element, cast to r_2,
 * together with a LocationManager to r_2.a. As a creator, it treats element as a Context and
 * builds a FrameworkOpenHelper for the configured name and callback.
 */
package app.storage

import android.content.Context
import android.location.LocationManager
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.location.impl.r_2
import sqlite.DatabaseOpenHelper
import sqliteframework.FrameworkOpenHelper

class LocationDatabaseFactory(@JvmField val element: Any?) :
    FunctionWithThrowable<Any?, Any?>, DatabaseOpenHelper.Creator {

    @Throws(Throwable::class)
    override fun apply(input: Any?): Any? {
        return r_2.a(this.element as r_2?, input as LocationManager?)
    }

    override fun createOpenHelper(configuration: DatabaseOpenHelper.Config): DatabaseOpenHelper {
        val context = this.element as Context?

        val name = configuration.name
        val callback: DatabaseOpenHelper.LifecycleCallback = configuration.callback

        // Both a null name and an empty name are rejected before any helper is built.
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a " + "configuration that uses the no backup directory.")
        }

        return FrameworkOpenHelper(context, name, callback, true, true)
    }
}
