// Stand-in for the premium library's rate manager (monetization.RateManager): the rate prompt's configuration
// and the exit handler the main screen asks on back.
package monetization

import android.app.Activity
import rating.AdConfig

class RateManager private constructor() {
    val adConfig = AdConfig()
    val exitHandler = ExitHandler()

    /** Whether back may close the main screen: no exit ad can be shown here, so nothing holds it. */
    class ExitHandler {
        fun handleExit(activity: Activity): Boolean = true
    }

    companion object {
        fun get() = RateManager()
    }
}
