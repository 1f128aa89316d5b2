package helpers

import android.content.SharedPreferences
import android.widget.CompoundButton
import com.example.charginganimationapplication.MainActivity

// The alarm dialog's switch: stores whether the full-charge alarm is on.
class AlarmCheckedListener(
    private val prefs: SharedPreferences,
    private val editor: SharedPreferences.Editor,
    private val activity: MainActivity
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Applied on each toggle; AlarmReceiver reads the same isAlarmSet key before ringing.
        editor.putBoolean("isAlarmSet", isChecked).apply()
    }
}
