package utils

import com.telriro.premiumhelper.PremiumHelper

object PremiumUtils {
    /** Whether the user has bought premium (the premium library's active purchase). */
    fun isPremium(): Boolean = PremiumHelper.getInstance().hasActivePurchase()
}
