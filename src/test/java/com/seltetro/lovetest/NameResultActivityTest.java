/*
 * Tests the name result screen, reached either through the names screen as a user would or built
 * directly with lowercase names in extras "N" and "F". The tests check the names shown, the score
 * string built by countChars, shortenNumber and calculate, the percentage in num, the text chosen
 * from it, and where the screen's two buttons lead.
 */
package com.seltetro.lovetest;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NameResultActivityTest {

    @After
    public void stopTimer() {
        MainActivity.stoptimertask();
    }

    private static NameResultActivity result(String male, String female) {
        NameTestActivity names = NameTestActivityTest.names();
        NameTestActivityTest.submit(names, male, female);
        return Screens.next(names, NameResultActivity.class);
    }

    /**
     * Skips the names screen, so the names must already be lowercase, as the names screen would
     * pass them.
     */
    private static NameResultActivity scored(String male, String female) {
        Intent intent = new Intent().putExtra("N", male).putExtra("F", female);
        return Robolectric.buildActivity(NameResultActivity.class, intent).setup().get();
    }

    private static String text(NameResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNamesAndFillsToTheScoreThenTheText() throws InterruptedException {
        NameResultActivity result = result("A", "B");
        assertEquals("a", text(result, R.id.male_text));
        assertEquals("b", text(result, R.id.female_text));
        // For "a" and "b" the score string ends in 34, and the percentage is 80, the lowest band,
        // which gives result_1.
        assertEquals(80, result.num);
        View text = result.findViewById(R.id.result_layout);
        // The text stays hidden until the fill, which runs on timers, has reached the score.
        assertEquals(View.GONE, text.getVisibility());
        Screens.waitFor(() -> text.getVisibility() == View.VISIBLE, 15000);
        assertEquals(result.getString(R.string.result_1), text(result, R.id.result));
    }

    @Test
    public void theScoreIsBuiltStepByStep() {
        NameResultActivity result = scored("a", "b");
        assertEquals("1111111", result.countChars("a", "b"));
        assertEquals("1011111", result.countChars("aaaaaaaaaa", ""));
        // Adds digits from both ends inward and keeps an odd middle digit: 1111111 gives 2, 2, 2
        // and then the middle 1. For 999, 9+9 is written in full as 18, followed by the middle 9.
        assertEquals("2221", result.shortenNumber("1111111"));
        assertEquals("189", result.shortenNumber("999"));
        // calculate appends each step to the last: 1111111, then 2221, then 34 (2+1 and 2+2),
        // giving 13 digits.
        assertEquals("1111111222134", result.calculate("a", "b"));
    }

    @Test
    public void theScoresLastTwoDigitsPickThePercentageAndText() {
        NameResultActivity romeo = scored("romeo", "juliet");
        assertEquals(99, romeo.num);
        assertEquals(romeo.getString(R.string.result_3), romeo.quots);
        NameResultActivity john = scored("john", "mary");
        assertEquals(92, john.num);
        assertEquals(john.getString(R.string.result_2), john.quots);
    }

    @Test
    public void startAgainGoesHomeAndBackGoesToTheNames() {
        Screens.leave(result("a", "b"), R.id.start_again, MainActivity.class);
        // Back returns to the names screen, not home, while start again skips straight home.
        Screens.leave(result("a", "b"), R.id.backbtn, NameTestActivity.class);
    }
}
