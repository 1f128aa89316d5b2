// Stand-in for the premium library's interstitial ads (monetization.InterstitialAds): no ad network can be
// reached, so there is never an ad to show.
package monetization

import android.util.Log

object InterstitialAds {
    fun show() {
        Log.i("InterstitialAds", "no interstitial loaded")
    }
}
