/*
 * Opens the secret settings screen from the given activity, but only when
 * SecretSettingsChecker.isAllowed returns true for it. Otherwise it does nothing.
 */
package settings

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.telriro.premiumhelper.ui.settings.secret.PhSecretSettingsActivity
import secret.SecretSettingsChecker

class OpenSecretSettingsCoroutine(private val activity: AppCompatActivity) {

    suspend fun execute() {
        SecretSettingsChecker.isAllowed(activity).takeIf {
            it
        }?.let {
            activity.startActivity(Intent(activity, PhSecretSettingsActivity::class.java))
        }
    }
}
