package app.ui.animations

import android.app.Activity
import android.view.View

/** The back arrow: closes the screen. */
class BackClickListener(val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Finishes directly, without going through the screen's back handling.
        activity.finish()
    }
}
