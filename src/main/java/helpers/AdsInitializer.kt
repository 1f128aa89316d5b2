package helpers

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

// The splash's AdMob set-up callback: nothing waits for it.
object AdsInitializer {
    /**
     * The completion status is ignored; nothing acts on the set-up result.
     */
    val listener = OnInitializationCompleteListener { }
}
