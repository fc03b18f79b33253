/*
 * Main screen with an interval field in minutes, a swipe button that turns the alarm on or off, a
 * status label, an ad banner, and buttons to other screens and to quit. onCreate restores the
 * label, field and button from the "data" preferences. Turning the button on with a nonzero
 * interval calls stw(), which starts BcSlp, queues the first WrkMngr reminder and stores
 * "int_data" and "etat". Turning it off while the alarm is on asks first, then clears "etat",
 * cancels "work_mouv_alarm" and stops BcSlp. The st field tells the swipe listener whether an
 * inactive state comes from the user turning an active alarm off.
 */
package com.example.narjiss.alarmrepet;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import at.markushi.ui.CircleButton;

import br.com.bloder.magic.view.MagicButton;

import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {
    /**
     * Intent for BcSlp, built on the first confirmed deactivation and reused after.
     */
    Intent myIntent = null;
    SharedPreferences prefs;
    int fin = 0;
    /**
     * Last request built by stw(); only stw() uses it.
     */
    OneTimeWorkRequest request;
    /**
     * False while the alarm counts as on, so a swipe to inactive opens the confirmation; true when
     * the button is off on purpose, so no dialog opens.
     */
    Boolean st;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




        final EditText dr = findViewById(R.id.dur);
        final TextView et = findViewById(R.id.eta);
        final SwipeButton sb = findViewById(R.id.swipe_btn);
        prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
        // Stored interval, or 0 when none is stored.
        fin = prefs.getInt("int_data", 0);
        if (prefs.getBoolean("etat", false)) {

            et.setText("Activée");
            st=false;
            // A stored 0 leaves the field empty for the user to fill.
            if (fin != 0) {
                dr.setText(String.valueOf(fin));
            }
        } else {

            et.setText("Désactivée");
            // Puts the button in its off state to match; the listener is attached further down, so
            // this flip reaches no handler of this class.
            sb.toggleState();
            st=true;
            // An inactive alarm keeps no interval: a leftover 30 is reset to 0, so the field
            // starts empty next time too.
            if (fin != 0) {
                SharedPreferences.Editor e = prefs.edit();
                e.putInt("int_data", 0);
                e.commit();
            }
        }


        dr.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Warn on the "enter" button when the value is outside 10..60 minutes
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && dr.length() != 0) {

                    // Returning true consumes the Enter key for values such as 5 or 90; values
                    // from 10 to 60 fall through to false, and the key is handled normally.
                    if (Integer.parseInt(dr.getText().toString()) < 10 || Integer.parseInt(dr.getText().toString()) > 60) {
                        TastyToast.makeText(MainActivity.this, "Attention : La valeur conseillée doit être comprise entre 10 minutes et 1 heure", TastyToast.LENGTH_SHORT, 6).show();
                        return true;
                    }
                }
                return false;
            }
        });


        sb.setOnStateChangeListener(new OnStateChangeListener() {

            @Override
            public void onStateChange(boolean active) {
                // Both conditions are needed: a switch to off made by this class sets st true
                // first, so only a user turning off an active alarm gets the dialog.
                if ((!active)&&(!st)) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    // Setting Dialog Title
                    alertDialog.setTitle("Arrêt");
                    // Setting Dialog Message
                    alertDialog.setMessage("Etes-vous sûr de vouloir désactiver cet alarme ?");
                    // Not cancelable, so the dialog ends only through Oui or Non.
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (myIntent == null) {
                                myIntent = new Intent(MainActivity.this, BcSlp.class);

                            }
                            SharedPreferences prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("etat", false);
                            editor.commit();
                            // Cancels only the unique name that every scheduler here uses, leaving
                            // other work untouched.
                            WorkManager.getInstance().cancelUniqueWork("work_mouv_alarm");

                            // Stopping BcSlp unregisters its screen-off receiver, so BrdRcv no
                            // longer queues Redem.
                            stopService(myIntent);
                            et.setText("Désactivée");
                            TastyToast.makeText(MainActivity.this, "Alarme désactivée", TastyToast.LENGTH_SHORT, TastyToast.WARNING).show();
                        }
                    });


                    alertDialog.setNegativeButton("Non", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Turns the button back on, since the alarm stays active.
                            sb.toggleState();
                            dialog.cancel();

                        }
                    });


                    final AlertDialog alert = alertDialog.create();
                    alert.show();
                    // The buttons exist only after show(), so the styling comes after it.
                    Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    ok.setTextColor(Color.parseColor("#592727"));
                    Button no = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    no.setTextColor(Color.parseColor("#592727"));
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a68888")));


                }
                if (active) {
                    // The swipe to on marks the alarm as on before the input is checked.
                    st=false;
                    // An empty field or 0 blocks activation: the error toast shows, st goes true,
                    // and the button is switched back off without the confirmation dialog.
                    if (dr.length() == 0 || Integer.parseInt(dr.getText().toString()) == 0) {
                        TastyToast.makeText(MainActivity.this, "Veuillez préciser la durée en minutes", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                        st=true;
                        sb.toggleState();
                    } else {
                        // For example, "20" gives fin 20, which stw() uses as the delay and
                        // stores.
                        fin = Integer.parseInt(dr.getText().toString());
                        stw();
                        et.setText("Activée");
                    }


                }
            }
        });

        CircleButton infoButton = findViewById(R.id.button2);
        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, info.class);
                MainActivity.this.startActivity(i);
            }
        });

        CircleButton courButton = findViewById(R.id.button3);
        courButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, cour.class);
                MainActivity.this.startActivity(i);
            }
        });
        MagicButton quitButton = findViewById(R.id.magic_button2);
        quitButton.setMagicButtonClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                quit();
            }
        });


    }


    // Starts the alarm with the chosen interval and stores it
    public void stw() {
        prefs = getApplicationContext().getSharedPreferences("data", MODE_PRIVATE);

        Intent i = new Intent(MainActivity.this, BcSlp.class);
        // BcSlp holds the screen-off receiver for as long as the alarm runs.
        startService(i);
         // Only the first reminder is queued here, fin minutes from now; Message queues each next
         // one when it stops.
         request = new OneTimeWorkRequest.Builder(WrkMngr.class).setInitialDelay(fin, TimeUnit.MINUTES).build();
        WorkManager.getInstance().beginUniqueWork("work_mouv_alarm", ExistingWorkPolicy.REPLACE, request).enqueue();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("int_data", fin);
        editor.putBoolean("etat", true);
        editor.commit();


        TastyToast.makeText(MainActivity.this, "Alarme activée avec succès", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();
    }



    // Back asks before quitting; all key-down events are consumed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
        }
        return true;
    }


    public void quit() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle("Quitter");
        // Setting Dialog Message
        alertDialog.setMessage("Etes-vous sûr de vouloir quitter l'application ?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closes only this screen; queued work and BcSlp keep running, so the alarm
                // continues.
                finish();
            }
        });


        alertDialog.setNegativeButton("Non", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog alert = alertDialog.create();
        alert.show();
        // The buttons exist only after show(), so the styling comes after it.
        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        ok.setTextColor(Color.parseColor("#592727"));
        Button no = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        no.setTextColor(Color.parseColor("#592727"));
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a68888")));

    }


}
