/*
 * Opens the Message reminder screen in a new task from the application context and reports
 * success; each queued one-time request shows one reminder.
 */
package com.example.narjiss.alarmrepet;

import android.content.Intent;
import android.support.annotation.NonNull;

import androidx.work.Worker;

public class WrkMngr extends Worker {
    @NonNull
    @Override
    public Result doWork() {
        Intent myIntent = new Intent(getApplicationContext(), Message.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(myIntent);
        return Result.SUCCESS;
    }

}
