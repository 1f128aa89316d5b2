package com.example.charginganimationapplication.amplify

import android.app.Application
import androidx.work.Configuration
import com.example.charginganimationapplication.ui.main.MainActivity
import com.telriro.premiumhelper.PremiumHelper

// WorkManager starts on demand from this configuration (no library manifest is merged to start it).
class MyAmplifyApp : Application(), Configuration.Provider {
    override fun onCreate() {
        super.onCreate()
        // Runs before any activity of the app is created.
        PremiumHelper.initialize(this, MainActivity::class.java)
    }

    /**
     * This is the default configuration. WorkManager reads it when first requested.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
