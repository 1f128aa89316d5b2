package actions

import android.view.View
import com.example.charginganimationapplication.ui.home.HomeFragment
import com.telriro.premiumhelper.PremiumHelper

/** Home's buttons (kind 3: remove ads opens the premium offer). */
class ButtonAction(val fragment: HomeFragment, val kind: Int) : View.OnClickListener {
    /**
     * Opens the premium offer over the fragment's activity. The fragment must be attached, or
     * requireActivity throws.
     */
    override fun onClick(v: View?) {
        PremiumHelper.getInstance().showPremiumOffering(fragment.requireActivity())
    }
}
