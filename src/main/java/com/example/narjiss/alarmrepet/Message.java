/*
 * Shows each reminder as a dialog with an ad banner, and plays R.raw.son once the dialog appears.
 * OK stops and releases the sound and finishes the activity. Whenever the activity stops, act()
 * restarts BcSlp and queues the next WrkMngr reminder under "work_mouv_alarm". WrkMngr opening
 * Message and Message queuing WrkMngr together form the repeating loop; onDestroy releases the
 * sound if OK never did.
 */
package com.example.narjiss.alarmrepet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.Button;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

public class Message extends Activity {
    /**
     * Passed to MediaPlayer.setVolume for both the left and right channels.
     */
    int volume_level = 7;
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_MESSAGE_AD_UNIT_ID");


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(mAdView);
        builder.setMessage("Pour le bien de  votre santé, il vaut mieux changer de position et bouger un peu");
        builder.setIcon(R.drawable.logo);
        builder.setTitle("MouvAlarm");
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // The player is released here and dropped, so onDestroy leaves it alone.
                player.setOnCompletionListener(null);
                player.stop();
                player.release();
                player = null;
                dialog.dismiss();
                finish();
            }
        });

        AlertDialog alert = builder.create();

        alert.show();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#008080")));
        Button neu = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        neu.setTextColor(Color.parseColor("#000000"));
        neu.setText("J'en suis conscient");
        neu.setBackgroundColor(Color.TRANSPARENT);

        player = MediaPlayer.create(this, R.raw.son);
        player.setVolume(volume_level, volume_level);
        player.start();

    }
    public void act(){
        Intent i = new Intent(Message.this, BcSlp.class);
        // Stopped then started, as in Redem, so BcSlp is restarted.
        stopService(i);
        startService(i);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);

        int fin = prefs.getInt("int_data",0);
        // The next reminder comes after the stored interval: with 20 stored, Message opens again
        // 20 minutes after this screen stops.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WrkMngr.class).setInitialDelay(fin, TimeUnit.MINUTES).addTag("mouv").build();
        WorkManager.getInstance().beginUniqueWork("work_mouv_alarm", ExistingWorkPolicy.REPLACE, request).enqueue();
    }
    // Schedule the next reminder whenever this screen leaves the foreground
    @Override
    protected void onStop() {
        super.onStop();
        // Repeated stops, such as a rotation and then OK, each queue a request and REPLACE the
        // pending one, so the countdown restarts from the last stop.
        act();
    }

    // Back, Home or a rotation can end the screen without OK: release the sound it still holds
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
        }
    }
}
