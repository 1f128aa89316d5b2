/*
 * Sends any click on the attached preference to the shared settings actions, using the fragment's
 * context. It always reports the click as handled.
 */
package settings

import androidx.preference.Preference
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.ui.settings.PhSettingsFragment

class PreferenceClickListener(private val fragment: PhSettingsFragment) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        PremiumHelper.getInstance().settingsActions.perform(fragment.requireContext())
        return true
    }
}
