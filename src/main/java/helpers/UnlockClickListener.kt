package helpers

import android.content.SharedPreferences
import android.view.View
import com.example.charginganimationapplication.MainActivity

// The alarm dialog's tone button: opens the ringtone picker (its pick is stored by onActivityResult).
class UnlockClickListener(private val activity: MainActivity, private val editor: SharedPreferences.Editor) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Only launches the picker; the choice is saved later, in onActivityResult.
        activity.pickRingtoneAlarm()
    }
}
