/*
 * Extension that saves one int in these preferences, written to disk asynchronously by apply().
 */
package helpers

import android.content.SharedPreferences

fun SharedPreferences.saveInt(key: String, value: Int) {
    edit().putInt(key, value).apply()
}
