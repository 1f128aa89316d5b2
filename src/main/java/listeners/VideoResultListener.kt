package listeners

import results.VideoResult

// Told when a video animation is ready, with the result to show it with.
interface VideoResultListener {
    /**
     * result may be null; implementations must handle that case.
     */
    fun onVideoReady(result: VideoResult?)
}
