package listener

import com.example.charginganimationapplication.model.DownloadedAnimationModel

/** A tap on a downloaded animation. */
fun interface AnimationItemListener {
    /**
     * A fun interface, so callers may pass a lambda.
     */
    fun onItemClick(animation: DownloadedAnimationModel)
}
