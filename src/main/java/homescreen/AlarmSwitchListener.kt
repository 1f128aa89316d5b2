/*
 * Turns each check change of the alarm box into an immediate write through the editor it was
 * given.
 */
package homescreen

import android.content.SharedPreferences
import android.widget.CompoundButton
import com.example.charginganimationapplication.ui.home.HomeFragment

/** The alarm dialog's on/off box: stores isAlarmSet. */
class AlarmSwitchListener(val fragment: HomeFragment, val editor: SharedPreferences.Editor) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // apply() updates the preferences in memory at once and writes the file in the background,
        // without reporting failure.
        editor.putBoolean("isAlarmSet", isChecked).apply()
    }
}
