/*
 * Shows resource toasts, falling back to the context that init stored.
 */
package utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

object ToastUtils {
    private var context: Context? = null

    // Remembers the app's context for later toasts.
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun showToast(context: Context?, @StringRes messageId: Int, duration: Int = Toast.LENGTH_SHORT) {
        // A passed context wins. With neither that context nor an earlier init call, no toast is
        // shown.
        val target = context ?: this.context ?: return
        Toast.makeText(target, messageId, duration).show()
    }
}
