// Stand-in for the maker's premium library (com.telriro.premiumhelper), which cannot be had: the members
// the app calls, over plain preferences. Remote values come from the setting (system property)
// "remote.<key>"; purchases answer unpaid.
package com.telriro.premiumhelper

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import remoteconfig.RemoteConfigParam

class PremiumHelper private constructor(val application: Application, val mainActivityClass: Class<out Activity>?) {

    /** Remote configuration: `f(param)` returns the value given for the param's key, else its default. */
    class Configuration {
        fun f(param: RemoteConfigParam): String? = System.getProperty("remote." + param.key) ?: param.default
    }

    val i = Configuration()

    val preferences: SharedPreferences =
        application.getSharedPreferences("premium_helper_data", Application.MODE_PRIVATE)

    /** Purchases: none can be made here, so unpaid unless a test stores one under "has_active_purchase". */
    fun hasActivePurchase(): Boolean = preferences.getBoolean("has_active_purchase", false)

    /** Consumes every purchase made (settings' debug row). */
    fun consumeAll() = preferences.edit().remove("has_active_purchase").apply()

    /** The premium offer: billing cannot be had here, so it says so. */
    fun showPremiumOffering(context: Context) =
        Toast.makeText(context, "Premium cannot be bought in this build", Toast.LENGTH_LONG).show()

    /** The rate prompt: opens the app's store page. */
    fun showRateDialog(context: Context) =
        open(context, Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=" + context.packageName)

    /** Privacy policy and terms pages: the addresses given as the remote values "privacy_url" / "terms_url". */
    fun openPrivacyPolicy(context: Context) = open(context, Intent.ACTION_VIEW, i.f(RemoteConfigParam("privacy_url", "")))

    fun openTermsConditions(context: Context) = open(context, Intent.ACTION_VIEW, i.f(RemoteConfigParam("terms_url", "")))

    /** Support mail to the remote value "support_email", or "support_vip_email" for a purchase. */
    fun contactSupport(context: Context) = open(
        context, Intent.ACTION_SENDTO,
        "mailto:" + i.f(RemoteConfigParam(if (hasActivePurchase()) "support_vip_email" else "support_email", ""))
    )

    /** Starts the page or mail for the address; an address not given opens nothing. */
    private fun open(context: Context, action: String, uri: String?) {
        if (!uri.isNullOrEmpty()) context.startActivity(Intent(action, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private var instance: PremiumHelper? = null

        fun initialize(application: Application, mainActivityClass: Class<out Activity>?) {
            instance = PremiumHelper(application, mainActivityClass)
        }

        fun getInstance(): PremiumHelper =
            instance ?: throw IllegalStateException("PremiumHelper.initialize() was not called")
    }
}
