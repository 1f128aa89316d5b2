/*
 * Handles playback errors on the video screen. Outside applying mode, it shows a toast and closes
 * the activity; in applying mode, it ignores the error. State changes are ignored in both modes.
 */
package animation

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import utils.ToastUtils

class PlayerErrorListener(private val activity: AnimationVideoActivity) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        if (!activity.isApplyingMode) {
            ToastUtils.showToast(activity, R.string.unable_to_play_animation, 2)
            activity.finish()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
    }
}
