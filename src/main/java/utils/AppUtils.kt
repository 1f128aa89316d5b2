package utils

import com.telriro.premiumhelper.PremiumHelper

/**
 * Holds no state; each call asks the premium library afresh.
 */
object AppUtils {
    /** Whether the user has bought premium (the premium library's active purchase). */
    fun isPremium(): Boolean = PremiumHelper.getInstance().hasActivePurchase()

    /** Called before another app's screen (picker, settings) opens; no app-start handling here, so nothing to do. */
    fun onExternalActivityLaunch() {}
}
