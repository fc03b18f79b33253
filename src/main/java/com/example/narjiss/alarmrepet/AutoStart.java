/*
 * Restores the alarm on an incoming broadcast when the stored "etat" flag is true, and does
 * nothing otherwise. On newer systems the choice goes to the Aret dialog; on older ones BcSlp is
 * restarted and WrkMngr is queued here under "work_mouv_alarm".
 */
package com.example.narjiss.alarmrepet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class AutoStart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        if (prefs.getBoolean("etat", false)) {
            // From Android O on, ask the user before restarting; otherwise restart directly
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent dialogIntent = new Intent(context, Aret.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialogIntent);
            }
            else{
                // Stop then start, as in Aret, so BcSlp is restarted.
                context.stopService(new Intent(context, BcSlp.class));
                context.startService(new Intent(context, BcSlp.class));
                // The delay is the stored interval in minutes, 0 if none is stored.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WrkMngr.class).setInitialDelay(prefs.getInt("int_data", 0), TimeUnit.MINUTES).build();
                WorkManager.getInstance().beginUniqueWork("work_mouv_alarm", ExistingWorkPolicy.REPLACE, request).enqueue();
            }
        }

    }

}
