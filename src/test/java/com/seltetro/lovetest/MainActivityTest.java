/*
 * Tests the home screen: its three entries, the rate prompt raised by its timer task, the exit
 * dialog on back, and the interstitial that AdManager shares between screens. The rated flag is
 * the string "R" under key "N" in the private preferences file "dg"; once it is set, the home
 * screen starts no timer and back closes at once. The static helpers here are also used by the
 * other screen tests to read that flag, to check view intents and to prove that a timer was
 * cancelled.
 */
package com.seltetro.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The market URI that every rate button must open.
     */
    static final String MARKET = "market://details?id=com.seltetro.lovetest";

    @After
    public void stopTimer() {
        MainActivity.stoptimertask();
    }

    /**
     * An empty string means not rated yet; the default also covers a key that was never written.
     */
    static String rated(Activity activity) {
        return activity.getSharedPreferences("dg", Activity.MODE_PRIVATE).getString("N", "");
    }

    /**
     * Consumes the next started intent, so a later call sees the one started after it.
     */
    static void assertOpened(Activity activity, String uri) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /** Runs the rate timer's task as it runs after 30 s, and returns the dialog it shows. */
    private static AlertDialog ratePrompt(MainActivity home) {
        home.timerTask.run();
        // Idling runs whatever the task posted to the main thread before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static AlertDialog backDialog(MainActivity home) {
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a dialog button, then idles so that work posted by its handler has run.
     */
    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeOpensEachScreen() {
        MainActivity home = Screens.home();
        home.findViewById(R.id.name_test).performClick();
        assertNotNull(Screens.next(home, NameTestActivity.class).findViewById(R.id.male_name));
        home.findViewById(R.id.fingerprint).performClick();
        assertNotNull(Screens.next(home, fingerPrintActivity.class).findViewById(R.id.fingerprint1));
        home.findViewById(R.id.main_menu).performClick();
        assertNotNull(Screens.next(home, AboutActivity.class).findViewById(R.id.ratus));
    }

    @Test
    public void ratePromptNeverStoresTheFlagAndStopsTheTimer() {
        Screens.home();
        // The first home screen's timer is kept so that the last line can prove it no longer runs
        // after a second screen was opened and the user rated.
        Timer first = MainActivity.timer;
        MainActivity home = Screens.home();
        assertNotNull(MainActivity.timer);
        AlertDialog dialog = ratePrompt(home);
        assertTrue(dialog.isShowing());
        // Neutral is the never choice: it stores the flag and stops the timer, but opens nothing.
        tap(dialog, Dialog.BUTTON_NEUTRAL);
        assertEquals("R", rated(home));
        assertNull(MainActivity.timer);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertCancelled(first);
    }

    /** A cancelled Timer refuses new tasks, so its thread has ended. */
    static void assertCancelled(Timer timer) {
        // The 60 s delay keeps the empty task from ever running if scheduling were to succeed.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 60000));
    }

    @Test
    public void ratePromptLaterOnlyDismissesAndRateUsOpensTheMarket() {
        MainActivity home = Screens.home();
        AlertDialog dialog = ratePrompt(home);
        // Negative is the later choice: it only dismisses, leaving the flag empty and the timer
        // running.
        tap(dialog, Dialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals("", rated(home));
        assertNotNull(MainActivity.timer);

        // The same still-running timer task raises a second prompt, and its positive button rates.
        tap(ratePrompt(home), Dialog.BUTTON_POSITIVE);
        assertOpened(home, MARKET);
        assertEquals("R", rated(home));
        assertNull(MainActivity.timer);
    }

    @Test
    public void onceRatedHomeStartsNoTimerAndBackCloses() {
        // commit writes synchronously, so the flag is stored before the home screen reads it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("dg", Activity.MODE_PRIVATE)
                .edit().putString("N", "R").commit();
        MainActivity home = Screens.home();
        assertNull(MainActivity.timer);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // No exit dialog was created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backExitClosesWithoutStoringTheFlagAndStopsTheTimer() {
        MainActivity home = Screens.home();
        // On the exit dialog, negative exits and stores nothing.
        tap(backDialog(home), Dialog.BUTTON_NEGATIVE);
        assertTrue(home.isFinishing());
        assertEquals("", rated(home));
        assertNull(MainActivity.timer);
    }

    @Test
    public void backRateUsOpensTheMarketAndStaysOpen() {
        MainActivity home = Screens.home();
        tap(backDialog(home), Dialog.BUTTON_POSITIVE);
        assertOpened(home, MARKET);
        assertEquals("R", rated(home));
        assertNull(MainActivity.timer);
        assertFalse(home.isFinishing());
    }

    @Test
    public void homeCreatesTheInterstitialAndEachScreenRequestsAnotherWhileNoneLoads() {
        // Clears the static field so that the test sees the instance the home screen creates.
        AdManager.interstitialAd = null;
        MainActivity home = Screens.home();
        InterstitialAd shared = AdManager.getAd();
        assertNotNull(shared);
        home.findViewById(R.id.name_test).performClick();
        Screens.next(home, NameTestActivity.class);
        // Opening another screen while none has loaded yields a new instance; the ad stub never
        // loads, so this always applies in tests.
        assertNotSame(shared, AdManager.getAd());
    }

    @Test
    public void screensRestoredWithoutTheHomeScreenRequestTheirOwnInterstitial() {
        for (Class<? extends Activity> screen
                : Arrays.asList(AboutActivity.class, NameTestActivity.class, fingerPrintActivity.class)) {
            // Cleared before each screen, so each screen must create the interstitial on its own
            // without the home screen having run.
            AdManager.interstitialAd = null;
            Robolectric.buildActivity(screen).setup();
            assertNotNull(AdManager.getAd());
        }
    }
}
