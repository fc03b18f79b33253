/*
 * On each received broadcast, with "etat" true, queues WrkRdm to open Redem one second later.
 */
package com.example.narjiss.alarmrepet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class BrdRcv extends BroadcastReceiver {

    public BrdRcv() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        if (prefs.getBoolean("etat", false)) {
            // Show the restart dialog one second later
            OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WrkRdm.class).setInitialDelay(1, TimeUnit.SECONDS).build();
            // The shared name with REPLACE drops a pending WrkMngr reminder; Redem's OK queues it
            // again with the full interval, so a screen-off restarts the countdown.
            WorkManager.getInstance().beginUniqueWork("work_mouv_alarm", ExistingWorkPolicy.REPLACE, request).enqueue();
        }
    }


}
