/*
 * Reaches the about screen the way a user does, by tapping the home screen's entry through
 * Screens.fromHome, so the screen starts from the same intent a real tap sends. The tests check
 * the intents that its rate, share and more-apps buttons start, and that rating stores the flag
 * that MainActivityTest.rated reads. They also check that its back button and system back close
 * it.
 */
package com.seltetro.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * MainActivity.timer is static, so a timer started by one test's home screen would outlive
     * that test; stopping it here keeps the timer assertions of later tests independent.
     */
    @After
    public void stopTimer() {
        MainActivity.stoptimertask();
    }

    private static AboutActivity about() {
        return Screens.fromHome(R.id.main_menu, AboutActivity.class);
    }

    @Test
    public void rateUsOpensTheMarketStoresTheFlagAndStopsTheHomeTimer() {
        AboutActivity about = about();
        // The home screen that about() opened has started the timer, and rating from the about
        // screen must cancel it.
        assertNotNull(MainActivity.timer);
        about.findViewById(R.id.ratus).performClick();
        MainActivityTest.assertOpened(about, MainActivityTest.MARKET);
        assertEquals("R", MainActivityTest.rated(about));
        assertNull(MainActivity.timer);
    }

    @Test
    public void shareOffersTheStoreLinkAsText() {
        AboutActivity about = about();
        about.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite Friends via..", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Love Test", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.seltetro.lovetest"));
    }

    @Test
    public void moreAppsOpensThePublishersStoreAndBackGoesHome() {
        AboutActivity about = about();
        about.findViewById(R.id.moreapp).performClick();
        // The publisher search URI, space included, is compared character for character with
        // getDataString.
        MainActivityTest.assertOpened(about, "http://play.google.com/store/search?q=pub:Example Apps");
        // Screens.leave also checks that the home intent carries the reuse flags, so home is
        // brought back rather than stacked again.
        Screens.leave(about, R.id.backbtn, MainActivity.class);

        // A new screen is needed because leave has just finished the first one.
        AboutActivity other = about();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
