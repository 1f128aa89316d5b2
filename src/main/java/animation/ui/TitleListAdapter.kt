/*
 * Fills a ListView with one row per string in items. It inflates list_item_layout only when no
 * recycled view is passed. Each row is tagged with its position and has its string written into
 * the title TextView.
 */
package animation.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R

class TitleListAdapter(
    val activity: AppCompatActivity,
    val items: ArrayList<String>?
) : BaseAdapter() {

    /**
     * items must be non-null; the !! throws otherwise.
     */
    override fun getCount(): Int = items!!.size
    override fun getItem(i: Int): Any? = null
    override fun getItemId(i: Int): Long = 0

    @SuppressLint("WrongConstant")
    override fun getView(i: Int, v: View?, viewgroup: ViewGroup): View {
        // A recycled view is reused instead of inflating again.
        val view = v ?: (activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.list_item_layout, null)

        // Rewritten on each call so a reused row carries its current position.
        view.tag = i
        (view.findViewById<View>(R.id.title) as TextView).text = items!![i]
        return view
    }
}
