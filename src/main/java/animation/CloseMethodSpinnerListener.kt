package animation

import android.view.View
import android.widget.AdapterView
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import helpers.saveInt

/**
 * Saves the position, not the item's value, so the meaning of "check1" depends on the spinner's
 * item order.
 */
class CloseMethodSpinnerListener(private val activity: AnimationVideoActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Same as the delay spinner, but it stores the position under "check1".
        activity.sharedPreferences.saveInt("check1", position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
