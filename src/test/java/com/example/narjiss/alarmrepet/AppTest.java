package com.example.narjiss.alarmrepet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** What the jobs' tests share: the app, its "data" preferences, its dialogs and Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String ARRET = "Etes-vous sûr de vouloir désactiver cet alarme ?";
    final Application app = RuntimeEnvironment.getApplication();

    AppTest() {
        // The device's media service: it knows one second of sound for every source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("data", Application.MODE_PRIVATE);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Job 2's path: minutes typed, switch swiped on. */
    static MainActivity turnOn(int minutes) {
        MainActivity a = openMain();
        a.<TextView>findViewById(R.id.dur).setText(String.valueOf(minutes));
        a.findViewById(R.id.swipe_btn).performClick();
        return a;
    }

    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The dialog on screen, once its message is checked. */
    static Dialog dialog(String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(message, text(d.findViewById(android.R.id.message)));
        return d;
    }

    /** Clicks a button (android.R.id.button1 yes, button2 no, button3 neutral) of that dialog; the click
     * reaches its listener through the main looper. */
    static void answer(String message, int button) {
        dialog(message).findViewById(button).performClick();
        idle(Duration.ZERO);
    }

    /** The next activity started by the app, or null; each call takes one. */
    Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Nothing opens until the last second of the delay (the UI's frames move the clock too), then
     * the screen does; returns its intent. */
    Intent assertOpensAfter(Duration delay, Class<?> screen) {
        idle(delay.minusSeconds(1));
        assertNull(nextActivity());
        idle(Duration.ofSeconds(1));
        return inNewTask(assertOpened(screen));
    }

    /** Started from outside an activity, a screen needs its own task. */
    static Intent inNewTask(Intent intent) {
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }

    Intent assertOpened(Class<?> screen) {
        Intent intent = nextActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    void assertServiceStarted(Class<?> service) {
        assertEquals(service.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    void assertServiceStopped(Class<?> service) {
        assertEquals(service.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
