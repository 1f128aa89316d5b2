package receivers

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.widget.Toast
import com.example.charginganimationapplication.model.AnimationType
import com.example.charginganimationapplication.ui.animation.AnimationGifActivity
import com.example.charginganimationapplication.ui.animation.AnimationVideoActivity

/** Registered by MyService: opens the chosen charging display on power connected, closes it when power goes. */
class PowerReceiver : BroadcastReceiver() {
    // true while the charging display is shown, so a second power-connected launch waits for a reset
    var isActive = false

    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // FULL counts as charging, so a full battery on power keeps the display open.
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        // Only the power-connected action opens a display, and only once until the next reset.
        if (intent.action == Intent.ACTION_POWER_CONNECTED && !isActive) {
            isActive = true
            val prefs = context.getSharedPreferences("com.example.settings", Context.MODE_PRIVATE)
            val display =
                if (prefs.getInt("sp_key_chosen_animation_type", AnimationType.GIF.value) == AnimationType.VIDEO.value) {
                    Intent(context, AnimationVideoActivity::class.java)
                        .putExtra("extra_url_to_animation_file", prefs.getString("sp_key_video_animation_path", ""))
                } else {
                    Intent(context, AnimationGifActivity::class.java)
                }
            // NEW_TASK is needed to start an activity from a receiver's context.
            context.startActivity(display.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // The toast shows only on an unlocked screen.
            if (!keyguard.isKeyguardLocked) {
                Toast.makeText(context, "charging in progress", Toast.LENGTH_SHORT).show()
            }
        }

        // power gone (or a broadcast without a charging status: screen off, user present): the display closes
        if (intent.action != Intent.ACTION_POWER_CONNECTED && !isCharging) {
            // This broadcast is how the display is told to close; keep the action name in step
            // with it.
            context.sendBroadcast(Intent("com.hello.action"))
            isActive = false
        }
    }
}
