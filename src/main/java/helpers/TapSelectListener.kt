package helpers

// Told which close method (single or double tap) was picked in the options list.
interface TapSelectListener {
    /**
     * position is the picked row: single or double tap.
     */
    fun onTapSelected(position: Int)
}
