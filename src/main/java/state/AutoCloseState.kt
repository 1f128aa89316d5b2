package state

// The video display's "stay on screen" flag: set for the "always" delay, cleared when the user
// closes the display by tapping.
class AutoCloseState {
    /**
     * Starts false: the display closes after its delay unless this is set.
     */
    var enabled = false
}
