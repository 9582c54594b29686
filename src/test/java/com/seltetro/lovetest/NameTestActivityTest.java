/*
 * Tests the names screen, opened from a new home screen. Submitting two names must start the
 * result screen with both lowercased in extras "N" and "F", while an empty field must only show a
 * toast. names and submit are shared with NameResultActivityTest, which uses them to reach the
 * result screen as a user would.
 */
package com.seltetro.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameTestActivityTest {

    @After
    public void stopTimer() {
        MainActivity.stoptimertask();
    }

    static NameTestActivity names() {
        return Screens.fromHome(R.id.name_test, NameTestActivity.class);
    }

    static void submit(NameTestActivity names, String male, String female) {
        ((EditText) names.findViewById(R.id.male_name)).setText(male);
        ((EditText) names.findViewById(R.id.female_name)).setText(female);
        names.findViewById(R.id.submit).performClick();
    }

    @Test
    public void submitOpensTheResultWithBothNamesLowercased() {
        NameTestActivity names = names();
        submit(names, "Romeo", "JULIET");
        // Peeking leaves the intent queued, so Screens.next can still open the result screen from
        // it.
        Intent intent = shadowOf(names).peekNextStartedActivity();
        assertEquals("romeo", intent.getStringExtra("N"));
        assertEquals("juliet", intent.getStringExtra("F"));
        // Opening the result screen from the intent checks that it names NameResultActivity and
        // that the screen starts with these extras.
        Screens.next(names, NameResultActivity.class);
    }

    @Test
    public void anEmptyFieldShowsAToastAndOpensNothing() {
        NameTestActivity names = names();
        // One empty field is enough to block the submit.
        submit(names, "Romeo", "");
        assertEquals("Please fill the Field", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(names).getNextStartedActivity());
    }

    @Test
    public void backButtonAndBackGoHome() {
        Screens.leave(names(), R.id.backbtn, MainActivity.class);

        // A new screen is needed because leave has just finished the first one.
        NameTestActivity other = names();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
