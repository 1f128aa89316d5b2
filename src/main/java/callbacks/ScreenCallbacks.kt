package callbacks

// Marks the video charging display; its listener has no members of its own.
interface ScreenCallbacks {
    /**
     * Has no members. Implementing it only marks a type.
     */
    interface Listener
}
