package splash

import android.view.View
import android.widget.ProgressBar
import com.example.charginganimationapplication.SplashActivity

// Run 4 s after the splash opens: the spinner goes.
class SpinnerHider(private val spinner: ProgressBar?, private val activity: SplashActivity) : Runnable {
    override fun run() {
        // A null spinner leaves nothing to hide.
        spinner?.visibility = View.GONE
    }
}
