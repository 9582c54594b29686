package com.seltetro.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void stopTimer() {
        MainActivity.stoptimertask();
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
}
