package listeners

import android.view.View

/** Double-tap listener: onClick() runs when two clicks on the view land less than 300 ms apart. */
interface AnimationClickListener : View.OnClickListener {
    fun onClick()

    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()
        // the previous click's time is kept on the view itself
        if (clickTime - (v.tag as? Long ?: 0L) < 300L) {
            onClick()
        }
        v.tag = clickTime
    }
}
