/*
 * Opens the Redem dialog in a new task from the application context and reports success; BrdRcv
 * queues it one second after a screen-off.
 */
package com.example.narjiss.alarmrepet;

import android.content.Intent;
import android.support.annotation.NonNull;

import androidx.work.Worker;

public class WrkRdm extends Worker {
    @NonNull
    @Override
    public Result doWork() {
        Intent myIntent = new Intent(getApplicationContext(), Redem.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(myIntent);
        return Result.SUCCESS;
    }

}
