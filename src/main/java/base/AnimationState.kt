package base

// Whether the charging animation stays on screen until it is closed by hand ("always").
class AnimationState {
    /**
     * False by default: the animation does not stay until closed.
     */
    var stayOnScreen = false
}
