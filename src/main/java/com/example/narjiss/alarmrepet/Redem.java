/*
 * Tells the user that the alarm was started automatically, in a dialog with an ad banner; WrkRdm
 * and AndroService open it. OK restarts BcSlp, queues WrkMngr under "work_mouv_alarm" with the
 * stored delay, replacing whatever is pending, then finishes.
 */
package com.example.narjiss.alarmrepet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

public class Redem extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_REDEM_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(mAdView);
        builder.setMessage("MOUV ALARM est activé automatiquement");
        builder.setIcon(R.drawable.logo);
        builder.setTitle("MOUV ALARM");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // Stopping before starting restarts BcSlp and its screen-off receiver.
                Intent stopService = new Intent(Redem.this, BcSlp.class);
                stopService(stopService);
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                Intent i = new Intent(Redem.this, BcSlp.class);
                startService(i);
                // The delay counts from OK: with 30 stored, the next Message opens 30 minutes
                // after the tap, whatever remained of the earlier countdown.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WrkMngr.class).setInitialDelay(prefs.getInt("int_data", 0), TimeUnit.MINUTES).build();
                WorkManager.getInstance().beginUniqueWork("work_mouv_alarm", ExistingWorkPolicy.REPLACE, request).enqueue();
                dialog.dismiss();
                finish();

            }
        });

        AlertDialog alert = builder.create();

        alert.show();
        // The buttons exist only after show().
        Button neu = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        neu.setTextColor(Color.parseColor("#000000"));

        neu.setBackgroundColor(Color.TRANSPARENT);


    }
}
