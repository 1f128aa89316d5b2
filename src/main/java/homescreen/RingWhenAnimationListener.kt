package homescreen

import android.widget.CompoundButton
import com.example.charginganimationapplication.ui.home.HomeFragment

/** The alarm dialog's "ring while the animation shows" box: stores ringWhenAnimation. */
class RingWhenAnimationListener(val fragment: HomeFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Written on each toggle straight to Home's own preferences, not through a shared editor.
        fragment.sharedPreferences.edit().putBoolean("ringWhenAnimation", isChecked).apply()
    }
}
