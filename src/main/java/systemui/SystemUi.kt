package systemui

/**
 * Holds only the marker below; it declares no members itself.
 */
interface SystemUi {
    /** Implemented by the GIF display; no members are called. */
    interface Callbacks
}
