package tools

/** Whether the charging screen stays on screen (no auto-close). */
class AnimationState {
    /**
     * Starts false, so by default the screen closes itself.
     */
    var isActive = false
}
