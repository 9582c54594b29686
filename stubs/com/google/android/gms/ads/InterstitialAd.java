// Stand-in for the ad SDK's interstitial, which no registry here serves and which is an ad service
// that is not rebuilt: it never loads, so isLoaded is always false and show shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped; the SDK's interstitial stores it.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
