/*
 * Base class for permission requesters tied to one activity. The requester starts observing the
 * activity's lifecycle when it is constructed, and on destroy it unregisters the launcher and
 * stops observing. Subclasses supply the launcher and checkAndRequest. Subclasses and their result
 * callbacks read and reset requestPending.
 */
package permissions

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

abstract class BasePermissionRequester(
    val activity: AppCompatActivity,
) : DefaultLifecycleObserver {
    var requestPending: Boolean = false
    abstract val launcher: ActivityResultLauncher<*>

    init {
        // The lifecycle can replay earlier events as soon as the observer is added. That happens
        // here in the base constructor, before the subclass launcher is initialized. This is why
        // the replayed callbacks do nothing.
        activity.lifecycle.addObserver(this)
    }

    final override fun onCreate(owner: LifecycleOwner) {
        // no-op
    }

    final override fun onStart(owner: LifecycleOwner) {
        // no-op
    }

    final override fun onResume(owner: LifecycleOwner) {
        // no-op
    }

    final override fun onPause(owner: LifecycleOwner) {
        // no-op
    }

    final override fun onStop(owner: LifecycleOwner) {
        // no-op
    }

    final override fun onDestroy(owner: LifecycleOwner) {
        launcher.unregister()
        owner.lifecycle.removeObserver(this)
    }

    abstract fun checkAndRequest()
}
