package listeners

import android.view.View
import com.example.charginganimationapplication.ui.home.HomeFragment

/** Home's dialog buttons (kind 1: the alarm dialog's back button closes it). */
class DialogButtonAction(val fragment: HomeFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every kind dismisses the alarm dialog; kind is not checked.
        fragment.alarmDialog.dismiss()
    }
}
