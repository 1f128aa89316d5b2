/*
 * Fills a ListView with one row per string in items. A row view is inflated from list_item_layout1
 * only when the ListView passes no recycled view. Each row then gets its position as tag and its
 * string in the close_method TextView.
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

/**
 * Adapter for setting each Row of ListView
 */

class CloseMethodAdapter(
    val activity: AppCompatActivity,
    val items: ArrayList<String>?
) : BaseAdapter() {
    /**
     * items must be non-null here; the !! throws otherwise.
     */
    override fun getCount(): Int {
        // Number of Rows in ListView
        return items!!.size
    }

    override fun getItem(i: Int): Any? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    @SuppressLint("WrongConstant")
    override fun getView(i: Int, convertView: View?, viewgroup: ViewGroup): View {
        var view = convertView
        // A recycled convertView is reused as-is.
        if (view == null) {
            // Set the XML layout to each row
            val li = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = li.inflate(R.layout.list_item_layout1, null)
        }

        // The tag is rewritten on each call, so a reused view always carries its current position.
        view?.tag = i
        val mtitleTV = view?.findViewById<View>(R.id.close_method) as TextView
        mtitleTV.text = items!![i]
        return view
    }
}
