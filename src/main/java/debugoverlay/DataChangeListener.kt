package debugoverlay

/**
 * Interface for tracking changes in debug data.
 */
interface DataChangeListener {
    /**
     * Called when debug data has changed.
     */
    fun onDataChanged()
}
