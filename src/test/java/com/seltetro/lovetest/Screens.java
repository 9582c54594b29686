/*
 * Every screen test walks the app through these helpers. home builds the launcher activity through
 * its full lifecycle, and fromHome and next take the intent that a tap has started and build the
 * target activity from it. leave checks that a button both finishes the current screen and returns
 * to the target with reuse flags, and waitFor lets the real timers of the result and fingerprint
 * screens run.
 */
package com.seltetro.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Test helpers that follow the app from screen to screen as a user does. */
final class Screens {

    private Screens() {
    }

    /** Starts the launcher activity, as the home screen icon does. */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps an entry of a new home screen and opens the screen that it starts. */
    static <T extends Activity> T fromHome(int entry, Class<T> screen) {
        MainActivity home = home();
        home.findViewById(entry).performClick();
        return next(home, screen);
    }

    /** Taps a button that must close {@code from} and bring back the given screen, not a copy. */
    static void leave(Activity from, int button, Class<? extends Activity> screen) {
        from.findViewById(button).performClick();
        assertTrue(from.isFinishing());
        // Both flags together bring an existing instance of the target forward instead of stacking
        // a copy on top; masking lets other flags be present.
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(reuse, shadowOf(from).peekNextStartedActivity().getFlags() & reuse);
        next(from, screen);
    }

    /** Opens the screen that {@code from} has just started, which must be of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes the intent, so a second call needs a second start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Passing the intent on gives the new activity the extras it was started with.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets real time pass, running what reaches the main thread, until the condition holds. */
    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Polls every 50 ms and idles the main looper after each sleep, because work posted to the
        // main thread runs only when the looper is idled.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a change that lands at the
        // deadline still passes.
        assertTrue("waited " + millis + " ms", condition.getAsBoolean());
    }
}
