package callbacks

import android.view.View

/** Calls onBack when two clicks land less than 300 ms apart (the double-tap close). */
abstract class BackCallback : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View?) {
        val clickTime = System.currentTimeMillis()
        if (clickTime - lastClickTime < 300L) {
            onBack()
        }
        // Updated on every click, so three quick clicks call onBack twice.
        lastClickTime = clickTime
    }

    abstract fun onBack()
}
