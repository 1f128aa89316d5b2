/*
 * Shares one Handler bound to the main looper, and checks whether the current thread is the main
 * looper's thread.
 */
package app.values

import android.os.Handler
import android.os.Looper

object MainThread {

    val mainHandler = Handler(Looper.getMainLooper())

    val isMainThread
        get() = Thread.currentThread() == Looper.getMainLooper().thread
}
