/*
 * Starts the secret-settings check and navigation from a settings fragment, inside the host
 * activity's lifecycle scope. execute returns right after launching that job.
 */
package settings

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.settings.PhSettingsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetupAppVersionCoroutine(private val fragment: PhSettingsFragment) {

    suspend fun execute() {
        // Does nothing when the host is not an AppCompatActivity. requireActivity throws if the
        // fragment is detached.
        val fragmentActivity = fragment.requireActivity() as? AppCompatActivity ?: return

        PremiumHelper.getInstance().settingsApi.let {
            // The secret settings check runs off the main thread
            fragmentActivity.lifecycleScope.launch(Dispatchers.IO) {
                OpenSecretSettingsCoroutine(fragmentActivity).execute()
            }
        }
    }
}
