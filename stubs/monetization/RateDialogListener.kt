// Stand-in for the premium library's rate-prompt callback (monetization.RateDialogListener): once the prompt
// is over, the screen that asked on back exits through the exit handler.
package monetization

import android.app.Activity

class RateDialogListener(private val activity: Activity, private val rate: RateManager) {
    fun onRateFlowComplete() {
        if (rate.exitHandler.handleExit(activity)) activity.finish()
    }
}
