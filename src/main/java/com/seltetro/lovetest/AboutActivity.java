/*
 * Full-screen about screen whose buttons open the app's store page, share an invite text, open a
 * store search, or return home. It loads a banner ad and, on entry and on each way out, shows the
 * shared interstitial from AdManager if that ad has finished loading, then has AdManager start
 * loading a new one. Rate-us also writes "R" under key "N" in the "dg" preferences, the same flag
 * MainActivity reads to stop its rating prompts, and cancels MainActivity's static timer straight
 * away.
 */
package com.seltetro.lovetest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AboutActivity extends AppCompatActivity {
    private RelativeLayout rateUs, share, moreApp, backbtn;
    private AdView adView;
    /**
     * Opened on the "dg" file that MainActivity also reads, so a flag written here is seen there.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about);
        sharedPreferences = getSharedPreferences("dg", Activity.MODE_PRIVATE);

        rateUs = findViewById(R.id.ratus);
        share = findViewById(R.id.share);
        moreApp = findViewById(R.id.moreapp);
        backbtn = findViewById(R.id.backbtn);
        adView = findViewById(R.id.adView);
        // Add network extras
        Bundle networkExtras = new Bundle();
        // The extras ask the AdMob adapter for banner ads with content rating "G" at most.
        networkExtras.putString("max_ad_content_rating", "G");

        // Set the networkExtras on the adapter.
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, networkExtras)
                .build();

        adView.loadAd(request);
        AdManager.getInstance();
        // The reference is read before createAd replaces the shared ad, so the check and show
        // below act on the ad loaded earlier while the new one loads; the null check covers the
        // case where no ad was created yet.
        InterstitialAd interstitialAd = AdManager.getAd();
        AdManager.createAd(this);
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            AdManager.createAd(this);

        }
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting MainActivity keeps this screen off the back stack, and
                // the flags bring back the home screen below instead of a second one.
                finish();
                startActivity(new Intent(AboutActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                AdManager.getInstance();
                // getAd returns non-null here because onCreate has already called createAd; the ad
                // read is again the one from before the next createAd.
                InterstitialAd interstitialAd = AdManager.getAd();
                AdManager.createAd(AboutActivity.this);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {

                    AdManager.createAd(AboutActivity.this);

                }
            }
        });
        rateUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seltetro.lovetest")));
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // Storing "R" under "N" makes MainActivity skip its timer on later launches and
                // finish without the rating dialog on back; stoptimertask also ends a timer
                // already running, since that timer is static and shared.
                edit.putString("N", "R");
                edit.commit();
                edit.apply();
                MainActivity.stoptimertask();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The chooser lets the user pick the app that sends the text; any exception while
                // starting it is caught and dropped, so the button then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Love Test");
                    intent.putExtra(Intent.EXTRA_TEXT, "\nClick On Below Link install [Love Test] App to loving Progress\n\n" + "https://play.google.com/store/apps/details?id=com.seltetro.lovetest \n\n");
                    startActivity(Intent.createChooser(intent, "Invite Friends via.."));
                } catch (Exception exception) {
                }
            }
        });
        moreApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example Apps")));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first, so the interstitial check runs while it
        // is closing, as in the back button handler.
        super.onBackPressed();
        AdManager.getInstance();
        InterstitialAd interstitialAd = AdManager.getAd();
        AdManager.createAd(this);
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            AdManager.createAd(this);

        }
    }
}
