/*
 * Collects two names and opens NameResultActivity with them lowercased in the extras "N" and "F";
 * an empty field shows a toast instead. It loads a banner ad, and on entry shows the shared
 * interstitial if one has loaded, otherwise asks AdManager to load one. The back button and the
 * system back key both leave the screen and then run the interstitial check.
 */
package com.seltetro.lovetest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class NameTestActivity extends AppCompatActivity {

    private EditText male, female;
    private RelativeLayout ok, backbtn;
private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_name_test);
        male = findViewById(R.id.male_name);
        female = findViewById(R.id.female_name);
        ok = findViewById(R.id.submit);
        backbtn = findViewById(R.id.backbtn);
        adView = findViewById(R.id.adView);
        // Add network extras
        Bundle networkExtras = new Bundle();
        networkExtras.putString("max_ad_content_rating", "G");

        // Set the networkExtras on the adapter.
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, networkExtras)
                .build();

        adView.loadAd(request);
        AdManager.getInstance();
        // A ready ad is shown and left in place; a new one is created only when none exists or it
        // has not loaded yet.
        InterstitialAd interstitialAd = AdManager.getAd();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {

            AdManager.createAd(this);

        }
        backbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing before starting MainActivity keeps this screen off the back stack, and
                // the flags bring back the home screen below instead of a second one.
                finish();
                startActivity(new Intent(NameTestActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                AdManager.getInstance();
                // Read before createAd replaces the shared ad, so the ad shown is the earlier one;
                // onCreate has made sure one exists.
                InterstitialAd interstitialAd = AdManager.getAd();
                AdManager.createAd(NameTestActivity.this);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {

                    AdManager.createAd(NameTestActivity.this);

                }

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both fields must be non-empty; text of only spaces still passes
                // TextUtils.isEmpty.
                if (!TextUtils.isEmpty(male.getText().toString()) && !TextUtils.isEmpty(female.getText().toString())) {
                    // Lowercasing makes the score ignore case, since NameResultActivity counts
                    // characters by exact match: "Ann" and "ann" score alike.
                    String maleName = male.getText().toString().toLowerCase();
                    String femaleName = female.getText().toString().toLowerCase();
                    // The keys "N" and "F" must match the ones NameResultActivity reads.
                    startActivity((new Intent(NameTestActivity.this, NameResultActivity.class)).putExtra("N", maleName).putExtra("F", femaleName));
                } else {
                    Toast.makeText(NameTestActivity.this, "Please fill the Field", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The screen is already finishing when the ad check runs; the ad is read before createAd
        // replaces it.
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
