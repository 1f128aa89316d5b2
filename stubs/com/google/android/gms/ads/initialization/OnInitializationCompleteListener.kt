// Stand-in for Google Mobile Ads' set-up callback and its status (no mediation adapters here).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

class InitializationStatus
