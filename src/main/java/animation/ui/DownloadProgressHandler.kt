/*
 * Updates one download row's views from Handler messages. A message with what 1 carries a percent
 * in arg1 and shows the progress bar and text. A message with what 2 marks failure and brings back
 * the status icon. Toasts go through the owning adapter's activity, and the views must be changed
 * on the thread that owns them.
 */
package animation.ui

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import util.showToast

class DownloadProgressHandler(
    val holder: AnimationDownloadAdapter.DownloadViews,
    val owner: AnimationDownloadAdapter
) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        val statusIcon: ImageView = holder.statusIcon
        val progressBar: ProgressBar = holder.progressBar
        val progressText: TextView = holder.progressText
        val activity = owner.activity

        when (msg.what) {
            1 -> {
                // For example, arg1 42 shows "42%", fills the bar to 42 and hides the icon.
                val progress = msg.arg1

                progressText.visibility = View.VISIBLE
                progressText.text = progress.toString() + "%"

                progressBar.visibility = View.VISIBLE
                statusIcon.visibility = View.GONE
                progressBar.progress = progress

                // Only exactly 100 counts as finished: both indicators hide, and the icon stays
                // hidden.
                if (progress == 100) {
                    progressBar.visibility = View.GONE
                    progressText.visibility = View.GONE
                    activity.showToast(R.string.animation_downloaded)
                }
            }

            2 -> {
                progressText.visibility = View.GONE
                progressBar.visibility = View.GONE
                statusIcon.visibility = View.VISIBLE
                // Failure toasts once per message.
                activity.showToast(R.string.animation_download_fail)
            }

            else -> {}
        }
        // Returns true for every message, so unknown what codes are consumed without changing
        // anything.
        return true
    }
}
