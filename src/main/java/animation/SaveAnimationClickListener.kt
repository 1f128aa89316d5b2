/*
 * Applies the previewed video as the charging animation. It stores the file path, the screen mode
 * and the VIDEO type in one edit, then dismisses the dialog, runs the post-apply flow and finishes
 * the activity.
 */
package animation

import android.content.SharedPreferences
import android.view.View
import androidx.core.content.edit
import com.example.charginganimationapplication.model.AnimationType
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import utils.AppFlowHelper

class SaveAnimationClickListener(
    private val prefs: SharedPreferences,
    private val activity: AnimationVideoActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The core-ktx edit block commits with apply() by default, which writes to disk in the
        // background.
        prefs.edit {
            putString("sp_key_video_animation_path", activity.animationFile.toString())
            putBoolean("key_animation_screen_mode", activity.isFullScreen)
            putInt("sp_key_chosen_animation_type", AnimationType.VIDEO.value)
        }
        activity.dialogAnimation.dismiss()
        AppFlowHelper.afterAnimationApplied(activity)
        activity.finish()
    }
}
