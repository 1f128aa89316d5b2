/*
 * Decides in onStart, each time the observed lifecycle starts, whether the debug overlay should
 * exist; the other callbacks are empty. The check runs on the IO dispatcher and its result is
 * applied on the main thread. When allowed, the tracker is registered for activity callbacks once,
 * and a hidden overlay is created once and handed to it. Otherwise the tracker is unregistered,
 * the overlay is detached from the current activity and dropped, and debug mode is turned off in
 * the data manager.
 */
package debugoverlay

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.example.charginganimationapplication.amplify.MyAmplifyApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import secret.SecretActivityChecker

/**
 * LifecycleObserver that manages the debug overlay depending on whether the secret activity can be opened.
 */
class DebugOverlayLifecycleObserver(
    private val scope: CoroutineScope,
    private val tracker: ActivityLifecycleTracker,
    private val app: MyAmplifyApp,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        scope.launch(Dispatchers.Main) {
            val debugDataManager = tracker.debugDataManager
            // Runs on the IO dispatcher; the rest of the coroutine resumes on Main, where views
            // can be changed.
            val shouldEnableDebugMode =
                withContext(Dispatchers.IO) { SecretActivityChecker.isSecretActivityCouldBeOpened(app) }
            val internalTracker = tracker
            when {
                shouldEnableDebugMode -> {
                    // The registered flag prevents a second registration on a later start, which
                    // would deliver each activity callback twice.
                    if (!tracker.registered) {
                        app.registerActivityLifecycleCallbacks(internalTracker)
                        internalTracker.registered = true
                    }
                    if (internalTracker.overlayView == null) {
                        val overlay =
                            DebugOverlayView(
                                app.applicationContext,
                            )

                        val screenWidth = app.applicationContext.resources.displayMetrics.widthPixels
                        val screenHeight = app.applicationContext.resources.displayMetrics.heightPixels
                        // Example: a 1080x2400 screen at density 2.75 gives a 720x1600 overlay and
                        // a 44 px margin, so the left margin is 1080-720-44 = 316 and the top
                        // margin is 44.
                        val initialWidth = (screenWidth * 2) / 3
                        val initialHeight = (screenHeight * 2) / 3
                        val initialRightMargin = (overlay.resources.displayMetrics.density * 16).toInt()
                        val initialX = screenWidth - initialWidth - initialRightMargin
                        val initialY = (16 * overlay.resources.displayMetrics.density).toInt()

                        // Set these as last expanded size after layout
                        overlay.lastExpandedWidth = initialWidth
                        overlay.lastExpandedHeight = initialHeight

                        overlay.layoutParams =
                            FrameLayout
                                .LayoutParams(
                                    initialWidth,
                                    initialHeight,
                                ).apply {
                                    leftMargin = initialX
                                    topMargin = initialY
                                }
                        // Created hidden with shown set to false, so the tracker's resume handler
                        // will not attach it until shown is set, for example by show().
                        overlay.visibility = View.GONE
                        overlay.shown = false
                        internalTracker.overlayView = overlay
                        overlay.debugDataManager = debugDataManager
                    }
                }
                else -> {
                    if (tracker.registered) {
                        app.unregisterActivityLifecycleCallbacks(
                            internalTracker,
                        )
                        internalTracker.registered = false
                    }
                    // The overlay is removed only if its parent is the decor view of the tracked
                    // activity, but the reference is cleared either way. Detaching triggers the
                    // view's own listener removal.
                    internalTracker.overlayView?.let { viewToRemove ->
                        internalTracker.activityRef
                            ?.get()
                            ?.window
                            ?.decorView
                            ?.let { decorView ->
                                if (viewToRemove.parent == decorView && decorView is ViewGroup) {
                                    decorView.removeView(viewToRemove)
                                }
                            }
                        tracker.overlayView = null
                    }
                    debugDataManager.setDebugMode(false)
                }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}
}
