package listeners;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

import com.telriro.premiumhelper.PremiumHelper;

// The old settings screen's rows: kind 0 rates the app, kind 1 opens the alarm-sound picker,
// whose result (request 999) the screen stores.
public final class SettingsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public SettingsClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 opens the ringtone picker, like kind 1.
        if (this.kind == 0) {
            PremiumHelper.Companion.getInstance().showRateDialog(this.activity);
        } else {
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            // TYPE_ALARM limits the picker to alarm sounds.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
            // 999 must match the request code the screen checks in onActivityResult.
            this.activity.startActivityForResult(intent, 999);
        }
    }
}
