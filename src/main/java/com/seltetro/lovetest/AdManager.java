/*
 * Keeps one interstitial ad in a static field shared by every screen: createAd replaces it with a
 * new ad for the given context and starts loading it, and getAd returns the latest one, or null
 * before the first createAd. getInstance only makes the singleton, which the static ad methods do
 * not use.
 */
package com.seltetro.lovetest;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    static InterstitialAd interstitialAd;
    private static AdManager singleton;

    public static AdManager getInstance() {
        if (singleton == null) {
            singleton = new AdManager();
        }
        return singleton;
    }


    public static void createAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId( context.getResources().getString(R.string.intersitialAd));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public static InterstitialAd getAd() {
        return interstitialAd;
    }
}
