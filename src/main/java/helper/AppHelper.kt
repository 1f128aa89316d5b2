package helper

import android.content.SharedPreferences
import com.telriro.premiumhelper.PremiumHelper

// The app's helper over the premium library: its settings are the library's preferences.
class AppHelper private constructor(prefs: SharedPreferences) {

    val settings = Settings(prefs)

    class Settings(private val prefs: SharedPreferences) {
        fun put(key: String, value: Boolean) {
            // apply writes in the background; the value reads back at once.
            prefs.edit().putBoolean(key, value).apply()
        }
    }

    companion object {
        /**
         * Builds a new wrapper on every call; nothing is cached here.
         */
        fun getInstance() = AppHelper(PremiumHelper.getInstance().preferences)
    }
}
