/*
 * Scores a pair of names and shows the result as a filling heart. The names come in the extras "N"
 * and "F"; calculate counts each distinct character of the joined text and folds the digits until
 * at most two remain, and the last two characters of its result pick a target percent and one of
 * three message strings. A background thread raises the wave view's progress one step every 80 ms
 * through the main-thread handler and, when progress reaches the target, reveals the result layout
 * with the message. Both buttons leave this screen and run the shared interstitial check.
 */
package com.seltetro.lovetest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yangp.ypwaveview.YPWaveView;

public class NameResultActivity extends AppCompatActivity {
    private YPWaveView hartview;
    private TextView male, female;
    private RelativeLayout backbtn;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    private RelativeLayout submit_again, result_layout;
    private AdView adView;
    private TextView result;
    /**
     * Target progress chosen from the score; the animation thread stops once progressStatus
     * reaches it.
     */
    int num;
    String quots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_name_result);
        hartview = findViewById(R.id.hart);
        male = findViewById(R.id.male_text);
        female = findViewById(R.id.female_text);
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

        submit_again = findViewById(R.id.start_again);
        result_layout = findViewById(R.id.result_layout);
        String maleName = getIntent().getStringExtra("N");
        String femaleName = getIntent().getStringExtra("F");
        male.setText(maleName);
        female.setText(femaleName);
        result = findViewById(R.id.result);

            // For "a" and "b": countChars gives "1111111", the folds give "2221" and then "34", so
            // calculated is "1111111222134" and total is 34, which picks num 80 and result_1.
            String calculated = calculate(maleName, femaleName);
            // the score is the last two digits of the calculation
            int total= Integer.parseInt(calculated.substring(calculated.length()- 2));
        // Folding stops at two digits or fewer, so total lies in 0..99; when the final fold has
        // one digit, the previous fold's last digit comes before it. The ranges share end points
        // and the first test that holds wins: 50 gives 80, 70 gives 87, 96 gives 95, and every
        // value up to 99 lands in a branch.
        if (total<= 50)
        {
             num = 80;
             quots = (getResources().getString(R.string.result_1));
        } else if (total>= 50 && total<= 70)
        {
             num = 87 ;
            quots = (getResources().getString(R.string.result_1));
        }
        else if (total >= 70 && total<= 80)
        {
             num = 90;
            quots = (getResources().getString(R.string.result_2));
        }
        else if (total >= 80 && total<= 90)
        {
             num = 92;
            quots = (getResources().getString(R.string.result_2));
        }
        else if (total >= 90 && total<= 96)
        {
             num = 95;
            quots = (getResources().getString(R.string.result_3));
        }
        else if (total >= 96 && total<= 100)
        {
             num = 99;
            quots = (getResources().getString(R.string.result_3));
        }
            // At 80 ms per step, a target of 80 fills in about 6.4 seconds.
            new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressStatus < num) {
                    progressStatus += 1;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hartview.setProgress(progressStatus);
                            // Only the posted update that sees progress equal the target shows the
                            // result text.
                            if (progressStatus == num) {
                                result_layout.setVisibility(View.VISIBLE);
                                result.setText(quots);

                            }
                        }
                    });
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        submit_again.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing before starting the next screen keeps this one off the back stack, and
                // the flags bring back the screen below instead of a second one.
                finish();
                startActivity(new Intent(NameResultActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                AdManager.getInstance();
                // The ad is read before createAd replaces it, so a previously loaded ad is shown
                // while a new one loads.
                InterstitialAd interstitialAd = AdManager.getAd();
                AdManager.createAd(NameResultActivity.this);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {

                    AdManager.createAd(NameResultActivity.this);

                }

            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                // Back returns to NameTestActivity rather than home, so new names can be entered;
                // the same interstitial check follows.
                startActivity(new Intent(NameResultActivity.this, NameTestActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                AdManager.getInstance();
                InterstitialAd interstitialAd = AdManager.getAd();
                AdManager.createAd(NameResultActivity.this);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {

                    AdManager.createAd(NameResultActivity.this);

                }

            }
        });
    }
        // Shortens the char counts repeatedly, appending every step to the returned string
        String calculate(String name1, String name2) {
            // The do-while folds at least once even when the counts already have two or fewer
            // digits; steps keeps the counts followed by every fold.
            String result = countChars(name1, name2);
            String steps = result;
            do {
                result = shortenNumber(result);
                steps = steps + result;
            } while (result.length() > 2);
            return steps;
    }

    String countChars(String s1, String s2) {
            // The word "loves" is always part of the text, so its letters add to the counts;
            // characters are compared exactly, so case matters here.
            String s3 = s1 + "loves" + s2;
        String counted="", counts = "";
        // Counts are appended in the order of each character's first appearance; a count of 10 or
        // more adds two digits.
        for (char c1 : s3.toCharArray()) {
            // counted holds the chars already counted, so each one is counted once.
            if (counted.indexOf(c1) < 0) {
                int charCount = 0;
                    for (char c2:s3.toCharArray()) {
                    if (c1 ==c2)
                    {
                        charCount++;
                    }
                }
                counted = counted + c1;
                counts = counts+ String.valueOf(charCount);
            }
        }
            return counts;
    }

    String shortenNumber(String str) {
            // Strings of zero or one digit end the recursion and come back unchanged.
            if (str.length() < 2) {
            return str;
        } else {
            int n1 = Integer.parseInt(String.valueOf(str.charAt(0)));
            int n2 = Integer.parseInt(String.valueOf(str.charAt(str.length() - 1)));
            // Outer digits are summed and the middle is folded the same way, e.g. "12321" gives
            // "2" + "4" + "3" = "243"; a sum can reach 18, so "95" folds to "14" without getting
            // shorter.
            int sum = n1 + n2;
            String restOfNumber = str.substring(1, str.length() - 1);
            restOfNumber = shortenNumber(restOfNumber);

            return String.valueOf(sum) + restOfNumber;
        }
    }
    @Override
    public void onBackPressed() {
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
