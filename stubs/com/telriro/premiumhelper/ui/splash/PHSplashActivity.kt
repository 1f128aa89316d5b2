// Stand-in for the premium library's splash screen: shows the app's name and, once its start-up is done
// (posted after onCreate), hands its result to n(..), which opens the main activity the app named.
package com.telriro.premiumhelper.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.telriro.premiumhelper.PremiumHelper
import payload.Payload
import result.SplashResult

open class PHSplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = applicationInfo.loadLabel(packageManager)
            gravity = Gravity.CENTER
            textSize = 28f
        })
        Handler(Looper.getMainLooper()).post {
            if (!isFinishing) n(SplashResult.Success(Payload()))
        }
    }

    /** The start-up result: opens the main activity and closes the splash. */
    open fun n(result: SplashResult<Payload>) {
        val main = PremiumHelper.getInstance().mainActivityClass ?: return
        startActivity(Intent(this, main))
        finish()
    }
}
