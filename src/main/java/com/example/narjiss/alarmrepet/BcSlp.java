/*
 * Keeps a BrdRcv registered for screen-off broadcasts from onCreate to onDestroy;
 * ACTION_SCREEN_OFF reaches only receivers registered in code, so this service holds that
 * receiver. Start commands do nothing else.
 */
package com.example.narjiss.alarmrepet;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class BcSlp extends Service {
    BroadcastReceiver mReceiver = new BrdRcv();

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);



    }
    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
    }
    @Override
    public void onCreate() {
        // Register the receiver that handles screen off
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mReceiver, filter);
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
            // If the system kills the service it recreates it, and onCreate registers the receiver
            // again.
            return START_STICKY;
    }
}
