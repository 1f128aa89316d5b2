package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

/** Battery receiver of the charging displays: hands on the level in percent and the broadcast's action. */
class BatteryReceiver(private val listener: (Int, String?) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // E.g. level 45 of scale 50 gives 90; integer division rounds down, so 199 of 200 gives
        // 99.
        listener(level * 100 / scale, intent.action)
    }
}
