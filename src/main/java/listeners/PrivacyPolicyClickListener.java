/*
 * Keeps the activity it was built with and hands it to the premium library's privacy-policy opener
 * on every click.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import com.telriro.premiumhelper.PremiumHelper;

// Opens the privacy policy page.
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final Activity activity;

    public PrivacyPolicyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PremiumHelper.Companion.getInstance().openPrivacyPolicy(this.activity);
    }
}
