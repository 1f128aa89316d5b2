// Stand-in for the premium library's rate-prompt configuration (rating.AdConfig): its remote settings and
// stored state come from the premium stand-in; the prompt is a plain dialog whose Rate opens its store page.
package rating

import android.app.Activity
import android.app.AlertDialog
import com.telriro.premiumhelper.PremiumHelper
import monetization.RateDialogListener
import remoteconfig.RemoteConfigParam

class AdConfig {
    enum class Mode { NONE, VALIDATE_INTENT, ALL }

    val configuration = Configuration()
    val state = State()

    class Configuration {
        fun getBoolean(key: RemoteConfigParam) = PremiumHelper.getInstance().i.f(key).toBoolean()
        fun getEnum(key: RemoteConfigParam) = Mode.valueOf(PremiumHelper.getInstance().i.f(key)!!.uppercase())
    }

    class State {
        fun read(key: String, default: String): String =
            PremiumHelper.getInstance().preferences.getString(key, default) ?: default
    }

    fun showRateDialog(activity: Activity, listener: RateDialogListener) {
        AlertDialog.Builder(activity)
            .setTitle("Rate this app")
            .setMessage("Do you enjoy the app? Please rate it.")
            .setPositiveButton("Rate") { _, _ -> PremiumHelper.getInstance().showRateDialog(activity) }
            .setNegativeButton("Later", null)
            .setOnDismissListener { listener.onRateFlowComplete() }
            .show()
    }
}
