/*
 * Shows the settings screen, attaches click listeners to three of its views, and saves a picked
 * alarm sound. When a result arrives with request code 999 and RESULT_OK, the picked ringtone URI
 * is read from the result intent. It is then stored as text under "ringTone" in the private
 * "com.example.settings" preferences.
 */
package com.example.charginganimationapplication;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.mobilefastcharger.chargingshow.flashing.batterycharginganimationscreen.charginganimationeffects.chargingapp.R;

import listeners.SettingsClickListener;
import listeners.PrivacyPolicyClickListener;

import androidx.appcompat.app.AppCompatActivity;

public final class SettingsActivity extends AppCompatActivity{
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        // The same listener class handles both rateUs and set_alarm; only its integer argument, 0
        // here and 1 below, tells the two apart.
        this.findViewById(R.id.rateUs).setOnClickListener(new SettingsClickListener(this, 0));
        this.findViewById(R.id.privacyPolicy).setOnClickListener(new PrivacyPolicyClickListener(this));
        this.findViewById(R.id.set_alarm).setOnClickListener(new SettingsClickListener(this, 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the ringtone picker: store the chosen alarm sound
        if (requestCode == 999 && resultCode == RESULT_OK) {

            Uri uri = data.getParcelableExtra("android.intent.extra.ringtone.PICKED_URI");
            Toast.makeText(this, "Alarm has been set.", Toast.LENGTH_LONG).show();
            SharedPreferences shared = this.getSharedPreferences("com.example.settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            // String.valueOf turns a missing URI into the text "null" instead of throwing.
            editor.putString("ringTone", String.valueOf(uri));
            // apply queues the write in the background and does not report failure.
            editor.apply();
        }

    }
}
