/*
 * Each click builds a fresh colour picker dialog seeded with the saved colour. Confirming first
 * writes the colour through ColorPickerPreferenceManager, then tints the three clocks and passes
 * the colour to the activity; cancelling only closes the dialog.
 */
package animation

import android.graphics.Color
import android.view.View
import android.widget.TextClock
import com.example.charginganimationapplication.ui.animation.ApplyAnimationActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager

// The text colour icon of the apply screen: picks the clock colour, stores it as
// "pref_date_time_color" and tints the screen's clocks and battery level with it.
class TextColorClickListener(
    private val hours: TextClock?,
    private val minutes: TextClock?,
    private val date: TextClock?,
    private val activity: ApplyAnimationActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val colorPrefs = ColorPickerPreferenceManager.getInstance(activity)
        val builder = ColorPickerDialog.Builder(activity)
            .setTitle(activity.getString(R.string.select_color))
            .setPositiveButton(activity.getString(R.string.ok), ColorEnvelopeListener { envelope, _ ->
                colorPrefs.setColor("pref_date_time_color", envelope.color)
                // Clocks missing from the layout arrive as null and are skipped.
                hours?.setTextColor(envelope.color)
                minutes?.setTextColor(envelope.color)
                date?.setTextColor(envelope.color)
                activity.applyTextColor(envelope.color)
            })
            .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        // Seeds the picker with the last saved colour, or white when none has been stored yet, so
        // the dialog opens on the current choice.
        builder.colorPickerView.setInitialColor(colorPrefs.getColor("pref_date_time_color", Color.WHITE))
        builder.show()
    }
}
