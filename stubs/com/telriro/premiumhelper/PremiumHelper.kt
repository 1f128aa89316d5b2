// Stand-in for the maker's premium library (com.telriro.premiumhelper), which cannot be had: the members
// the app calls, over plain preferences. Remote values come from the setting (system property)
// "remote.<key>"; purchases answer unpaid.
package com.telriro.premiumhelper

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import remoteconfig.RemoteConfigParam

class PremiumHelper private constructor(val application: Application, val mainActivityClass: Class<out Activity>?) {

    /** Remote configuration: `f(param)` returns the value given for the param's key, else its default. */
    class Configuration {
        fun f(param: RemoteConfigParam): String? = System.getProperty("remote." + param.key) ?: param.default
    }

    val i = Configuration()

    val preferences: SharedPreferences =
        application.getSharedPreferences("premium_helper_data", Application.MODE_PRIVATE)

    companion object {
        private var instance: PremiumHelper? = null

        fun initialize(application: Application, mainActivityClass: Class<out Activity>?) {
            instance = PremiumHelper(application, mainActivityClass)
        }

        fun getInstance(): PremiumHelper =
            instance ?: throw IllegalStateException("PremiumHelper.initialize() was not called")
    }
}
