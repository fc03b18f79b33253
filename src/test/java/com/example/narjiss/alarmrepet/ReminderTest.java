/*
 * Follows the alarm after it is set: the Message reminder with its sound and dialog, the
 * screen-off path through Redem, the reboot path through Aret, and AndroService driven directly.
 * Time passes only through idle on the main looper, so a reminder scheduled by turnOn(15) opens
 * exactly when a test advances the clock by INTERVAL. The one second of sound that AppTest gives
 * every source lets Message's player reach STARTED. Dialog messages below are compared character
 * for character, spacing included.
 */
package com.example.narjiss.alarmrepet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class ReminderTest extends AppTest {
    static final Duration INTERVAL = Duration.ofMinutes(15);
    static final String MESSAGE = "Pour le bien de  votre santé, il vaut mieux changer de position et bouger un peu";
    static final String ARET = "MOUV ALARM s'est arrêté, voulez-vous le relancer?";
    static final String REDEM = "MOUV ALARM est activé automatiquement";

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Sends the boot broadcast, idles so receivers run, and returns the screen that boot started,
     * or null.
     */
    Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(Duration.ZERO);
        return nextActivity();
    }

    @Test
    public void job4_reminderRingsAndRepeats() {
        turnOn(15);
        // The reminder plays its sound and shows MESSAGE; its neutral button, labelled "J'en suis
        // conscient", ends the player and finishes the screen.
        ActivityController<Message> m = open(Message.class, assertOpensAfter(INTERVAL, Message.class));
        ShadowMediaPlayer sound = shadowOf(m.get().player);
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        assertEquals("J'en suis conscient", text(dialog(MESSAGE).findViewById(android.R.id.button3)));
        answer(MESSAGE, android.R.id.button3);
        assertEquals(ShadowMediaPlayer.State.END, sound.getState());
        assertTrue(m.get().isFinishing());
        m.pause().stop().destroy();
        // Another 15 minutes bring a new Message, so the alarm repeats; recreating that screen
        // also leaves its player at END.
        m = open(Message.class, assertOpensAfter(INTERVAL, Message.class));
        sound = shadowOf(m.get().player);
        m.recreate();
        assertEquals(ShadowMediaPlayer.State.END, sound.getState());
    }

    @Test
    public void job6_screenOffOpensRedemInsteadOfTheReminder() {
        turnOn(15);
        assertServiceStarted(BcSlp.class);
        // With BcSlp created, a screen-off broadcast brings Redem one second later and no reminder
        // during the next interval; Redem's neutral answer starts BcSlp and the reminder returns
        // 15 minutes on.
        Robolectric.buildService(BcSlp.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        open(Redem.class, assertOpensAfter(Duration.ofSeconds(1), Redem.class));
        idle(INTERVAL);
        assertNull(nextActivity());

        answer(REDEM, android.R.id.button3);
        assertServiceStarted(BcSlp.class);
        assertOpensAfter(INTERVAL, Message.class);
    }

    @Test
    public void job7_bootRestartsTheAlarm() {
        prefs().edit().putBoolean("etat", true).putInt("int_data", 15).commit();
        int sdk = Build.VERSION.SDK_INT;
        // At API level N_MR1 a boot with etat true opens no screen but starts BcSlp; the real
        // level is restored in finally so later steps and tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            assertNull(boot());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertServiceStarted(BcSlp.class);
        assertOpensAfter(INTERVAL, Message.class);

        // At the real level the same boot opens Aret in its own task; yes restarts BcSlp and the
        // 15-minute reminder.
        open(Aret.class, inNewTask(boot()));
        answer(ARET, android.R.id.button1);
        assertServiceStarted(BcSlp.class);
        assertOpensAfter(INTERVAL, Message.class);
    }

    @Test
    public void job7_bootAretNonTurnsTheAlarmOff() {
        // With nothing stored, boot opens nothing; once the alarm is on, Aret's no clears etat,
        // stops BcSlp and no reminder follows.
        assertNull(boot());
        turnOn(15);
        open(Aret.class, inNewTask(boot()));
        answer(ARET, android.R.id.button2);
        assertFalse(prefs().getBoolean("etat", true));
        assertServiceStopped(BcSlp.class);
        idle(INTERVAL);
        assertNull(nextActivity());
    }

    @Test
    public void job10_androServiceRepeatsMessage() {
        // The interval of 15 travels under KEY_TO_SERVICE; starting the command stores it and
        // etat, and the toast text is matched as the service spells it.
        Intent start = new Intent("FIN").putExtra(AndroService.KEY_TO_SERVICE, 15);
        ServiceController<AndroService> c = Robolectric.buildService(AndroService.class, start).create().startCommand(0, 1);
        AndroService s = c.get();
        assertEquals(15, prefs().getInt("int_data", 0));
        assertTrue(prefs().getBoolean("etat", false));
        assertEquals("Alarme activéée avec succès", ShadowToast.getTextOfLatestToast());
        // Running the task directly stands in for waiting; it opens Message in a new task.
        s.task.run();
        idle(Duration.ZERO);
        inNewTask(assertOpened(Message.class));

        // Screen off shuts the executor down; user present leaves the executor field not shut
        // down.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(Duration.ZERO);
        assertTrue(s.executor.isShutdown());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(Duration.ZERO);
        assertFalse(s.executor.isShutdown());

        // Destroying the service opens Redem in a new task.
        c.destroy();
        inNewTask(assertOpened(Redem.class));
    }

    @Test
    public void job10_restartWithNullIntentUsesStoredInterval() {
        prefs().edit().putBoolean("etat", true).putInt("int_data", 20).commit();
        AndroService s = Robolectric.buildService(AndroService.class).create().get();
        // With a null intent, fin comes from the stored int_data, here 20.
        s.onStartCommand(null, 0, 1);
        assertEquals(20, s.fin);
        s.onDestroy();
    }
}
