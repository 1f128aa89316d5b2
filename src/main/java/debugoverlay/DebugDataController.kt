package debugoverlay

import android.content.Context

/**
 * Interface for debug data management.
 */
interface DebugDataController {
    /**
     * Clears all debug data.
     */
    fun clear()

    /**
     * Exports debug logs to a file.
     * @param context Context to use for file operations
     */
    fun exportLogs(context: Context)

    /**
     * Adds a listener for debug data changes.
     * @param listener Overlay view to notify
     */
    fun addListener(listener: DebugOverlayView)

    /**
     * Removes a listener for debug data changes.
     * @param listener Overlay view to stop notifying
     */
    fun removeListener(listener: DebugOverlayView)

    /**
     * Sets the debug mode.
     * @param enabled Whether debug mode is enabled
     */
    fun setDebugMode(enabled: Boolean)

    /**
     * Sets the current screen name.
     * @param screenName Name of the current screen
     */
    fun setScreenName(screenName: String)
}
