/*
 * Shows the consent platform's privacy options form. The context is cast to Activity, so any other
 * context throws ClassCastException.
 */
package settings

import android.app.Activity
import android.content.Context
import com.google.android.ump.UserMessagingPlatform
import com.telriro.premiumhelper.PremiumHelper
import consent.ConsentFormDismissListener

class OpenCmpDialogCoroutine(private val context: Context) {

    suspend fun execute() {
        PremiumHelper.getInstance().consentManager.let {
            UserMessagingPlatform.showPrivacyOptionsForm(context as Activity, ConsentFormDismissListener())
        }
    }
}
