package debugoverlay

/**
 * Interface for logging events and network activities.
 */
interface EventLogger {
    /**
     * Logs an event.
     * @param eventName The name of the event
     * @param params Additional parameters for the event
     */
    fun logEvent(eventName: String, params: String)

    /**
     * Called when a network operation is completed.
     * @param url The URL or name of the operation
     * @param details Details of the operation
     * @param isSuccess Whether the operation was successful
     */
    fun logNetwork(url: String, details: String, isSuccess: Boolean)
}
