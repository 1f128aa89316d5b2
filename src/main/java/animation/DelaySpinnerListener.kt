/*
 * Each time the spinner selection changes, stores the selected zero-based position under "check"
 * in the video activity's preferences; an empty selection does nothing.
 */
package animation

import android.view.View
import android.widget.AdapterView
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import helpers.saveInt

class DelaySpinnerListener(private val activity: AnimationVideoActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        activity.sharedPreferences.saveInt("check", position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
