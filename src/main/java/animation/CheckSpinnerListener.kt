package animation

import android.view.View
import android.widget.AdapterView
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity
import com.yandex.mobile.ads.impl.wo2

class CheckSpinnerListener(private val activity: AnimationVideoActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Stores the selected spinner position under the key "check".
        wo2.g(activity.sharedPreferences, "check", position)
    }

    /**
     * Nothing is stored when the selection is cleared.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
