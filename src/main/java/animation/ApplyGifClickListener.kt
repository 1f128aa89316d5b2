/*
 * Saves the chosen GIF as the charging animation and leaves the apply screen. It reads three
 * possible GIF sources from the launching intent's extras and takes the first non-empty one in
 * this order: online, offline, gallery. It writes that source and clears the other two through the
 * shared editor, then records the screen mode and the GIF animation type. Only after apply() does
 * it close both dialogs, run the post-apply flow, finish the activity and start MyService as a
 * foreground service.
 */
package animation

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.core.content.ContextCompat
import com.example.charginganimationapplication.model.AnimationType
import com.example.charginganimationapplication.service.MyService
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import helpers.saveInt
import utils.AppFlowHelper

class ApplyGifClickListener(
    private val activity: ApplyAnimationActivity,
    private val prefs: SharedPreferences,
    private val editor: SharedPreferences.Editor,
) : View.OnClickListener {
    override fun onClick(v: View?) {

        val data = activity.intent.extras
        val gifImageOnline = data?.getString("Gif_image")
        val gifImageOffline = data?.getString("Gif")
        val gifImageFromGallery = data?.getString("Gif_image_from_gallery")

        // An absent extra counts as empty, so the next source is tried.
        if (!gifImageOnline.isNullOrEmpty()) {
            // Copies the int stored under "preview" (0 when absent) into "layout"; the gallery
            // branch leaves "layout" as it was.
            prefs.saveInt("layout", prefs.getInt("preview", 0))
            editor.putString("image", gifImageOnline)
            editor.putString("offlineImage", "")
            editor.putString("gifImageFromGallery", "")
        } else if (!gifImageOffline.isNullOrEmpty()) {
            prefs.saveInt("layout", prefs.getInt("preview", 0))
            editor.putString("image", "")
            editor.putString("offlineImage", gifImageOffline.toString())
            editor.putString("gifImageFromGallery", "")
        } else {
            // A gallery string is taken even when empty, as long as it is not null; when all three
            // extras are null, the three image keys keep their earlier values.
            if (gifImageFromGallery != null) {
                editor.putString("image", "")
                editor.putString("offlineImage", "")
                editor.putString("gifImageFromGallery", gifImageFromGallery)
            }
        }
        editor.putBoolean("key_animation_screen_mode", activity.isFullScreen)
        editor.putInt("sp_key_chosen_animation_type", AnimationType.GIF.value)
        editor.apply()

        activity.animationDialog.dismiss()
        AppFlowHelper.afterAnimationApplied(activity)
        activity.applyAnimationDialog.dismiss()
        activity.finish()

        // A service started this way must call startForeground soon after it starts, or the system
        // stops it.
        ContextCompat.startForegroundService(activity, Intent(activity, MyService::class.java))

        // The same preferences file as prefs, through a new editor.
        activity.getSharedPreferences("com.example.settings", Context.MODE_PRIVATE).edit()
            .putBoolean("isChecked", true).apply()
    }
}
