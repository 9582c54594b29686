/*
 * Drives the fingerprint screen with synthetic touch events on its two pads, letting real time
 * pass so that its timers can mark a pad and later fill up to the score. A pad counts as marked
 * once its background was created from its finger drawable, which is read through the drawable's
 * shadow. The tests cover the bar and scanning view shown during a hold, the heart that needs both
 * pads, the score range and its text, an early release, and that a second press leaves only one
 * timer running.
 */
package com.seltetro.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class FingerPrintActivityTest {

    @After
    public void stopTimer() {
        MainActivity.stoptimertask();
    }

    private static fingerPrintActivity fingerprint() {
        return Screens.fromHome(R.id.fingerprint, fingerPrintActivity.class);
    }

    /**
     * Down time, event time and both coordinates are zero; only the action is varied.
     */
    private static void touch(View pad, int action) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Gives the resource id the pad's current background was made from, for example R.color.pad
     * before marking and R.drawable.finger1 after.
     */
    private static int drawable(View pad) {
        return shadowOf(pad.getBackground()).getCreatedFromResId();
    }

    /**
     * Presses a pad, checks that its bar is shown and animating and that the scanning view is
     * visible, then waits up to 5 s for the pad to take its marked drawable. Only then does it
     * release and check that the bar is hidden again.
     */
    private static void hold(fingerPrintActivity screen, int pad, int bar, int marked)
            throws InterruptedException {
        View view = screen.findViewById(pad);
        touch(view, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, screen.findViewById(bar).getVisibility());
        assertNotNull(screen.findViewById(bar).getAnimation());
        assertEquals(View.VISIBLE, screen.scn.getVisibility());
        Screens.waitFor(() -> drawable(view) == marked, 5000);
        touch(view, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, screen.findViewById(bar).getVisibility());
    }

    @Test
    public void holdingBothPadsMarksThemAndFillsToTheMatch() throws InterruptedException {
        fingerPrintActivity screen = fingerprint();
        View hart = screen.findViewById(R.id.hart);
        hold(screen, R.id.fingerprint1, R.id.bar1, R.drawable.finger1);
        // One marked pad is not enough to show the heart.
        assertEquals(View.GONE, hart.getVisibility());
        hold(screen, R.id.fingerprint2, R.id.bar2, R.drawable.finger2);
        assertEquals(View.VISIBLE, hart.getVisibility());

        View result = screen.findViewById(R.id.result_layout);
        // The fill runs on timers, so real time must pass; the wait is bounded at 15 s.
        Screens.waitFor(() -> result.getVisibility() == View.VISIBLE, 15000);
        assertTrue(screen.num >= 80 && screen.num <= 99);
        // Picks the expected text from the score bands: for example 85 gives result_1, 89 gives
        // result_2 and 95 gives result_3.
        int text = screen.num <= 87 ? R.string.result_1 : screen.num <= 90 ? R.string.result_2 : R.string.result_3;
        assertEquals(screen.getString(text), ((TextView) screen.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void releasingEarlyLeavesThePadUnmarked() throws InterruptedException {
        fingerPrintActivity screen = fingerprint();
        View pad = screen.findViewById(R.id.fingerprint1);
        touch(pad, MotionEvent.ACTION_DOWN);
        touch(pad, MotionEvent.ACTION_UP);
        // Waits 2.5 s and then drains the main looper, so that any marking still pending after the
        // release would have run before the checks.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.fing1);
        assertEquals(R.color.pad, drawable(pad));
        assertEquals(View.GONE, screen.scn.getVisibility());
    }

    @Test
    public void pressingBothPadsAtOnceLeavesOneTimerRunning() {
        fingerPrintActivity screen = fingerprint();
        touch(screen.findViewById(R.id.fingerprint1), MotionEvent.ACTION_DOWN);
        // The second press replaces screen.timer, so the first timer is kept here to prove that it
        // was cancelled and does not keep running unseen.
        Timer first = screen.timer;
        touch(screen.findViewById(R.id.fingerprint2), MotionEvent.ACTION_DOWN);
        screen.stoptimertask();
        MainActivityTest.assertCancelled(first);
    }

    @Test
    public void startAgainBackButtonAndBackGoHome() {
        // Each call builds a new screen, because leave finishes the one it is given.
        Screens.leave(fingerprint(), R.id.start_again, MainActivity.class);
        Screens.leave(fingerprint(), R.id.backbtn, MainActivity.class);

        fingerPrintActivity screen = fingerprint();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
