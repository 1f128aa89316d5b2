/*
 * Maps each settings event to one action. Six of them call the premium library's shared instance,
 * all but consumeAll with the application context. Sharing builds its own chooser intent instead.
 */
package settings

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import com.telriro.premiumhelper.PremiumHelper

/** Carries out the settings rows: the premium library's pages and offers, and sharing the app. */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    fun handleEvent(event: SettingsEvent) {
        val context = getApplication<Application>()
        val premium = PremiumHelper.getInstance()
        when (event) {
            SettingsEvent.OnConsumeAllClick -> premium.consumeAll()
            SettingsEvent.OnSupportClick -> premium.contactSupport(context)
            SettingsEvent.OnTermsClick -> premium.openTermsConditions(context)
            SettingsEvent.OnRateClick -> premium.showRateDialog(context)
            SettingsEvent.OnPrivacyClick -> premium.openPrivacyPolicy(context)
            SettingsEvent.OnRemoveAdClick -> premium.showPremiumOffering(context)
            SettingsEvent.OnShareClick -> {
                // The shared text is the app's store page address, built from the package name and
                // sent as plain text.
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(
                    Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.packageName
                )
                // The application context is not an activity, so starting the chooser needs
                // FLAG_ACTIVITY_NEW_TASK. The null title leaves the chooser's default heading.
                context.startActivity(Intent.createChooser(share, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
