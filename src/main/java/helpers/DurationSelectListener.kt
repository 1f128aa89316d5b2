package helpers

// Told which auto-close delay was picked in the options list.
interface DurationSelectListener {
    /**
     * position is the picked row of the options list.
     */
    fun onDurationSelected(position: Int)
}
