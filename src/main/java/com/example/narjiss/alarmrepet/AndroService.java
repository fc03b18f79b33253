/*
 * Runs a repeating reminder that opens the Message activity every fin minutes once a start command
 * arrives. onStartCommand takes the interval from the "FIN" intent extra, or from the stored
 * "int_data" value on a system restart or an "AUTO" start while "etat" is true. mes() then builds
 * a single-thread scheduled executor whose task posts the activity launch to the main-thread
 * handler. ScreenReceiver, registered in onCreate, shuts that executor down on screen off and
 * rebuilds it on unlock. onDestroy opens Redem while "etat" is still true.
 */
package com.example.narjiss.alarmrepet;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.sdsmdg.tastytoast.TastyToast;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AndroService extends Service {
    static final String
            KEY_TO_SERVICE="KEY_TO_SERVICE";
    BroadcastReceiver mReceiver = new ScreenReceiver();
    ScheduledExecutorService executor;
    SharedPreferences prefs;
    TimerTask task;
    int fin = 0;
    /**
     * Built while the service is created on the main thread, so runnables posted to it open the
     * activity there, not on the executor thread.
     */
    final Handler handler = new Handler();

    @Override
    public void onCreate() {
        // Register the receiver that handles screen off and user present
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mReceiver, filter);
    }

    // Shows the restart dialog when the service is destroyed while the alarm is active
    @Override
    public void onDestroy() {
        prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);

        // executor is set only by mes(), so this expects onStartCommand to have run at least once.
        executor.shutdown();
        unregisterReceiver(mReceiver);
        if (prefs.getBoolean("etat", false)) {
            Intent intent = new Intent(this, Redem.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the first start command mes() has set task, and nothing sets it back to null, so
        // later start commands keep the running schedule: a second "FIN" start with 15 leaves a
        // 30-minute schedule as it was.
        if (task == null) {
            prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);

            if (intent == null) {
                // Restarted by the system: use the stored interval
                fin = prefs.getInt("int_data", 0);
            } else {
                String action = intent.getAction();
                // Any other action, or "AUTO" while "etat" is false, leaves fin at 0 on this first
                // pass, so nothing gets scheduled.
                if (action.equals("FIN")) {
                    // Started from the app: the interval comes as an extra
                    fin = intent.getIntExtra(KEY_TO_SERVICE, 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("int_data", fin);
                    editor.putBoolean("etat", true);
                    editor.commit();
                    TastyToast.makeText(this, "Alarme activéée avec succès", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();

                } else if (action.equals("AUTO") && prefs.getBoolean("etat", false)) {
                    // Automatic start while the alarm is still active
                    fin = prefs.getInt("int_data", 0);
                }

            }


            mes();
        }

        // START_STICKY has the system recreate the service after killing it and call this method
        // with a null intent, the case handled above.
        return START_STICKY;
    }

    public void mes() {
        executor = Executors.newSingleThreadScheduledExecutor();
        task = new TimerTask() {
            @Override
            public void run() {
                // Start the message activity on the main thread
                handler.post(new Runnable() {
                    public void run() {
                        Intent myIntent = new Intent(getApplicationContext(), Message.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(myIntent);
                    }
                });
            }
        };
        if (fin != 0) {
            // First run after fin minutes, then every fin minutes: fin 20 opens Message at 20, 40
            // and 60 minutes after this call.
            executor.scheduleAtFixedRate(task, fin, fin, TimeUnit.MINUTES);
        }

    }


    // Stops the schedule when the screen goes off and restarts it when the user unlocks
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Relies on prefs set by onStartCommand; with "etat" false both screen events are
            // ignored.
            if (prefs.getBoolean("etat", false)) {
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    // Stops further periodic runs; task is kept so the unlock branch can cancel it
                    // before mes() replaces it.
                    executor.shutdown();

                }

                if (action.equals(Intent.ACTION_USER_PRESENT)) {

                    // Rereads the stored interval and builds a new executor, so the count starts
                    // over at unlock: with 30 stored, the next Message opens 30 minutes after
                    // unlocking.
                    fin = prefs.getInt("int_data", 0);
                    task.cancel();
                    mes();
                }
            }
        }
    }
}
