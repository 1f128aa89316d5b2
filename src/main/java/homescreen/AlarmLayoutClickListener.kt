package homescreen

import android.content.SharedPreferences
import android.view.View
import com.example.charginganimationapplication.ui.home.HomeFragment

/** The alarm dialog's ringtone row: opens the ringtone picker. */
class AlarmLayoutClickListener(val fragment: HomeFragment, val editor: SharedPreferences.Editor) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only opens the picker; nothing is written to the editor here.
        fragment.openRingtonePicker()
    }
}
