/*
 * Checks MainActivity's screen jobs under Robolectric by writing the "data" preferences, opening
 * the activity, tapping its views and reading back texts, toasts, dialogs, started services and
 * started screens. Most tests go through AppTest's helpers: turnOn types minutes and flips the
 * switch, answer clicks a dialog button and lets the main looper deliver it, and assertOpensAfter
 * moves the clock to see the reminder open. nextActivity and the service asserts each take one
 * entry from a queue, so the asserts must follow the order in which the app starts things.
 */
package com.example.narjiss.alarmrepet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppTest {
    /**
     * Compared exactly with the quit dialog's message by AppTest.dialog.
     */
    static final String QUITTER = "Etes-vous sûr de vouloir quitter l'application ?";

    static String view(Activity a, int id) {
        return text(a.findViewById(id));
    }

    @Test
    public void job1_opensShowingTheStoredState() {
        // commit() writes at once, so the activity opened next reads these values.
        prefs().edit().putBoolean("etat", true).putInt("int_data", 20).commit();
        MainActivity a = openMain();
        assertEquals("Activée", view(a, R.id.eta));
        assertEquals("ON", view(a, R.id.swipe_btn));
        assertEquals("20", view(a, R.id.dur));
        assertNotNull(a.findViewById(R.id.adView));

        // With etat false the field must come up empty and int_data must be reset to 0, although
        // 20 was stored just before.
        prefs().edit().putBoolean("etat", false).commit();
        a = openMain();
        assertEquals("Désactivée", view(a, R.id.eta));
        assertEquals("OFF", view(a, R.id.swipe_btn));
        assertEquals("", view(a, R.id.dur));
        assertEquals(0, prefs().getInt("int_data", -1));
    }

    @Test
    public void job2_swipeOnStartsTheAlarm() {
        // With 20 minutes, assertOpensAfter idles 19 minutes 59 seconds expecting nothing, then
        // one more second for Message.
        MainActivity a = turnOn(20);
        assertServiceStarted(BcSlp.class);
        assertEquals(20, prefs().getInt("int_data", 0));
        assertTrue(prefs().getBoolean("etat", false));
        assertEquals("Alarme activée avec succès", ShadowToast.getTextOfLatestToast());
        assertEquals("Activée", view(a, R.id.eta));
        assertOpensAfter(Duration.ofMinutes(20), Message.class);
    }

    @Test
    public void job2_emptyIntervalIsRefusedWithoutDialog() {
        MainActivity a = openMain();
        // With no minutes typed, the tap is refused by a toast alone: the switch reads OFF, no
        // dialog, no BcSlp start, etat still false.
        a.findViewById(R.id.swipe_btn).performClick();
        assertEquals("Veuillez préciser la durée en minutes", ShadowToast.getTextOfLatestToast());
        assertEquals("OFF", view(a, R.id.swipe_btn));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(prefs().getBoolean("etat", false));
    }

    @Test
    public void job3_enterWarnsOutsideTenToSixty() {
        TextView dur = openMain().findViewById(R.id.dur);
        dur.setText("5");
        // Enter on the field checks the range: 5 is below 10, so a toast starting with "Attention"
        // shows and the text is kept; 20 is in range, so the toast count stays at 1.
        dur.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Attention"));
        assertEquals("5", text(dur));
        dur.setText("20");
        dur.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void job5_swipeOffAsksThenTurnsOff() {
        MainActivity a = turnOn(20);
        assertServiceStarted(BcSlp.class);
        // The first flip-back asks ARRET; answering no leaves the switch ON and BcSlp is started
        // once more, which the second assert consumes.
        a.findViewById(R.id.swipe_btn).performClick();
        answer(ARRET, android.R.id.button2);
        assertEquals("ON", view(a, R.id.swipe_btn));
        assertServiceStarted(BcSlp.class);

        a.findViewById(R.id.swipe_btn).performClick();
        // Answering yes stops BcSlp and clears etat; 30 idle minutes, more than the 20-minute
        // interval, open no reminder.
        answer(ARRET, android.R.id.button1);
        assertFalse(prefs().getBoolean("etat", false));
        assertServiceStopped(BcSlp.class);
        assertEquals("Désactivée", view(a, R.id.eta));
        assertEquals("Alarme désactivée", ShadowToast.getTextOfLatestToast());
        idle(Duration.ofMinutes(30));
        assertNull(nextActivity());
    }

    @Test
    public void job8_buttonsOpenInfoAndCourse() {
        MainActivity a = openMain();
        a.findViewById(R.id.button2).performClick();
        assertTrue(screenText(info.class).contains("entre 10 et 60 minutes"));
        a.findViewById(R.id.button3).performClick();
        assertTrue(screenText(cour.class).contains("Pendant la pause"));
    }

    /**
     * Builds the started screen from its own intent and reads the first view of its content, which
     * must be a TextView or the cast fails.
     */
    String screenText(Class<? extends Activity> screen) {
        Activity a = Robolectric.buildActivity(screen, assertOpened(screen)).setup().get();
        return text((TextView) a.<ViewGroup>findViewById(android.R.id.content).getChildAt(0));
    }

    @Test
    public void job9_quitAsksFirst() {
        MainActivity a = openMain();
        // magic_button2 and the back key both raise the same quit question; no keeps the activity,
        // yes finishes it.
        a.findViewById(R.id.magic_button2).performClick();
        answer(QUITTER, android.R.id.button2);
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(QUITTER, android.R.id.button1);
        assertTrue(a.isFinishing());
    }
}
