/*
 * Asks in a dialog whether to restart the alarm and acts on the answer; the activity sets no
 * layout of its own. "Oui" stops BcSlp, and act() starts it again and enqueues one WrkMngr request
 * under the unique name "work_mouv_alarm", delayed by the stored "int_data" minutes. "Non" sets
 * "etat" to false, cancels all work and stops BcSlp. Both buttons finish the activity.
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

import java.util.concurrent.TimeUnit;

public class Aret extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("MOUV ALARM s'est arrêté, voulez-vous le relancer?");
        builder.setIcon(R.drawable.logo);
        builder.setTitle("MOUV ALARM");

        builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent stopService = new Intent(Aret.this, BcSlp.class);
                stopService(stopService);
                act();
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("Non", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("etat", false);
                editor.commit();
                // Cancels every WorkManager request of the app, not only the "work_mouv_alarm"
                // one.
                WorkManager.getInstance().cancelAllWork();
                Intent stopService = new Intent(Aret.this, BcSlp.class);
                stopService(stopService);
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // AlertDialog creates its buttons only once shown, so the styling follows alert.show().
        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        ok.setTextColor(Color.parseColor("#000000"));
        ok.setBackgroundColor(Color.TRANSPARENT);
        Button no = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        no.setTextColor(Color.parseColor("#000000"));
        no.setBackgroundColor(Color.TRANSPARENT);
    }

    public void act() {
        startService(new Intent(this, BcSlp.class));
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
        int fin = prefs.getInt("int_data", 0);
        // The delay is the stored interval in minutes: 25 stored opens Message 25 minutes from
        // now, and 0, when nothing is stored, makes the work eligible at once.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WrkMngr.class).setInitialDelay(fin, TimeUnit.MINUTES).build();
        // REPLACE cancels any pending request with this name, so at most one reminder or restart
        // dialog is queued; BrdRcv and the other schedulers use the same name.
        WorkManager.getInstance().beginUniqueWork("work_mouv_alarm", ExistingWorkPolicy.REPLACE, request).enqueue();
    }
}
