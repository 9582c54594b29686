/*
 * Runs a two-pad scan screen. Holding either fingerprint button shows a moving scanner line and
 * arms a timer, and releasing it early cancels that timer. When a hold lasts two seconds, the
 * timer callback is posted to the main thread, marks that pad done and swaps in its scanned image.
 * Once both pads are marked, a background thread fills the wave view one step every 80 ms up to a
 * random percentage chosen in onCreate, then shows the matching result text. The back and restart
 * controls return to MainActivity, and banner and interstitial ads are requested through AdManager
 * along the way.
 */
package com.seltetro.lovetest;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yangp.ypwaveview.YPWaveView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class fingerPrintActivity extends AppCompatActivity {
    Animation animation;
    Animation animation2;
    private ImageButton imageView1;
    View bar;
    private boolean isruning = false;
    private boolean isruning2 = false;
    private YPWaveView hartview;
    TextView  scn;
    private RelativeLayout submit_again;
    private RelativeLayout backbtn;
    Timer timer;
    TimerTask timerTask;
    /**
     * The timer callback sets fing1 or fing2 to true when pad one or pad two finishes a two-second
     * hold. Nothing clears them, so each pad has to be completed only once.
     */
    public boolean fing1 = false;
    public boolean fing2 = false;
    /**
     * Holds the pad pressed most recently: 1 or 2, or 0 before any press. The timer callback reads
     * it when it fires, not when it was scheduled.
     */
    int btn = 0;
    private RelativeLayout result_layout;
    private TextView result;
    /**
     * Created when the activity is built on the main thread, so runnables posted here run on the
     * UI thread, where views may be changed.
     */
    Handler handler = new Handler();
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_finger_print);
        imageView1 = findViewById(R.id.fingerprint1);
        bar = findViewById(R.id.bar1);
        hartview = findViewById(R.id.hart);
        submit_again = findViewById(R.id.start_again);
        backbtn = findViewById(R.id.backbtn);
        adView = findViewById(R.id.adView);
        Bundle extras = new Bundle();
        // The "G" value for max_ad_content_rating limits the banner request to general-audience ad
        // content.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        adView.loadAd(adRequest);
        AdManager.getInstance();
        InterstitialAd mInterstitialAd = AdManager.getAd();
        // Shows an interstitial that AdManager has already loaded; otherwise asks AdManager to
        // start building one for this activity.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else{
            AdManager.createAd(this);
        }
        imageView2 = findViewById(R.id.fingerprint2);
        bar2 = findViewById(R.id.bar2);
        result_layout = findViewById(R.id.result_layout);
        result = findViewById(R.id.result);
        scn = findViewById(R.id.scn);
        // Random match percentage between 80 and 99
        Random random = new Random();
        num = random.nextInt(20) + 80;
        // Picks the result text: 80 to 87 gives result_1, 88 to 90 gives result_2 and 91 to 99
        // gives result_3. For example, num 87 stops at the first branch even though the second
        // branch also covers 87, and num 95 falls through to the third.
        if (num <= 87) {
            quots = getResources().getString(R.string.result_1);
        } else if (num >= 87 && num <= 90) {
            quots = getResources().getString(R.string.result_2);
        } else if (num >= 90 && num <= 100) {
            quots = getResources().getString(R.string.result_3);
        }






        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing before starting MainActivity means pressing back there does not return
                // to this screen, and the flags bring back the home screen below instead of a
                // second one.
                finish();
                startActivity(new Intent(fingerPrintActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                AdManager.getInstance();
                InterstitialAd mInterstitialAd = AdManager.getAd();
                AdManager.createAd(fingerPrintActivity.this);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    AdManager.createAd(fingerPrintActivity.this);
                }
            }
        });


        // Restart works the same way as the back control: it closes this screen, returns to the
        // existing MainActivity, then runs the interstitial logic.
        submit_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(fingerPrintActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                AdManager.getInstance();
                InterstitialAd mInterstitialAd = AdManager.getAd();
                AdManager.createAd(fingerPrintActivity.this);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    AdManager.createAd(fingerPrintActivity.this);
                }
            }
        });

        animation = AnimationUtils.loadAnimation(this, R.anim.scanner_line);
        // Keeps isruning in step with the start and end of the first scanner line's animation.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isruning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isruning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing pad one shows and animates its scanner line, shows the scan label and
                // arms the two-second timer with btn set to 1. Lifting cancels the timer, so a
                // release before two seconds leaves the pad unmarked.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bar.setVisibility(View.VISIBLE);
                    bar.startAnimation(animation);
                    isruning = true;

                    scn.setVisibility(View.VISIBLE);
                    btn = 1;
                    startTimer();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    bar.setVisibility(View.GONE);
                    bar.clearAnimation();
                    isruning = true;

                    stoptimertask();
                    scn.setVisibility(View.GONE);
                }
                // Returning false leaves the ImageButton's own touch handling in place. Because it
                // is a clickable view, it takes the press stream, so ACTION_UP still reaches this
                // listener.
                return false;
            }
        });


        // A separate animation instance lets the two scanner bars start and stop independently.
        animation2 = AnimationUtils.loadAnimation(this, R.anim.scanner_line);
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isruning2 = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isruning2 = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView2.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Same flow as pad one, but for pad two. btn is set after startTimer, which still
                // works because the task reads btn only when it fires two seconds later.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bar2.setVisibility(View.VISIBLE);
                    bar2.startAnimation(animation2);
                    isruning2 = true;
                    startTimer();
                    btn = 2;
                    scn.setVisibility(View.VISIBLE);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bar2.setVisibility(View.GONE);
                    bar2.clearAnimation();
                    isruning2 = true;

                    stoptimertask();
                    scn.setVisibility(View.GONE);

                }
                return false;
            }
        });

    }


    /**
     * Pad two's views, plus num, the target percentage fixed in onCreate, and quots, the result
     * text chosen from it.
     */
    ImageButton imageView2;
    View bar2;
    int num;
    String quots;

    public void startTimer() {
        // Pressing the other pad while one is held drops the earlier timer instead of leaking it.
        stoptimertask();
        timer = new Timer();
        initializeTimerTask();
        // The task first runs after 2000 ms and then every 60000 ms until cancelled. A hold longer
        // than 62 seconds would run it again and re-mark the same pad.
        timer.schedule(timerTask, 2000, 60000);
    }

    public void initializeTimerTask() {
        // TimerTask runs on the Timer's own background thread, so its body is posted to handler to
        // change views on the main thread.
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        if (btn == 1) {
                            fing1 = true;
                            scn.setVisibility(View.GONE);
                            bar.setVisibility(View.GONE);
                            // Before Jelly Bean, setBackground is not available, so the older
                            // setBackgroundDrawable sets the scanned image instead.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                imageView1.setBackgroundDrawable(ContextCompat.getDrawable(fingerPrintActivity.this, R.drawable.finger1));
                            } else {

                                imageView1.setBackground(ContextCompat.getDrawable(fingerPrintActivity.this, R.drawable.finger1));
                            }
                            // The wave starts only once both pads are marked. Whichever pad
                            // finishes second starts the fill, and a pad marked again during or
                            // after it starts no second one.
                            if (fing2 == true && progressStatus == 0) {
                                hartview.setVisibility(View.VISIBLE);
                                // Filling runs on its own thread so the 80 ms sleeps do not block
                                // the UI, and each step posts setProgress back through handler1.
                                // With num 90, the fill takes 90 steps, about 7.2 seconds.
                                new Thread(new Runnable() {
                                    public void run() {
                                        while (progressStatus < num) {
                                            progressStatus += 1;
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    hartview.setProgress(progressStatus);
                                                    // The posted step where progress equals num shows
                                                    // the result layout with the text chosen in
                                                    // onCreate.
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
                            }


                        } else if (btn == 2) {
                            fing2 = true;
                            scn.setVisibility(View.GONE);
                            bar2.setVisibility(View.GONE);
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                imageView2.setBackgroundDrawable(ContextCompat.getDrawable(fingerPrintActivity.this, R.drawable.finger2));
                            } else {

                                imageView2.setBackground(ContextCompat.getDrawable(fingerPrintActivity.this, R.drawable.finger2));
                            }

                            // Mirrors pad one's branch: if pad one is already marked and no fill
                            // has begun, pad two's completion starts the same fill.
                            if (fing1 == true && progressStatus == 0) {
                                hartview.setVisibility(View.VISIBLE);
                                new Thread(new Runnable() {
                                    public void run() {
                                        while (progressStatus < num) {
                                            progressStatus += 1;
                                            handler1.post(new Runnable() {
                                                public void run() {
                                                    hartview.setProgress(progressStatus);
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
                            }


                        }
                    }
                });
            }
        };
    }

    /**
     * Shared by both pads' fill branches and never reset, so the one fill runs from 0 toward num,
     * and a value above 0 shows that it has begun.
     */
    private int progressStatus = 0;
    /**
     * A second main-thread handler, used only by the fill threads to post progress updates to the
     * wave view.
     */
    private Handler handler1 = new Handler();

    /**
     * Does nothing when no timer exists. Setting the field to null lets startTimer and both
     * ACTION_UP paths call this repeatedly without cancelling a stale timer twice.
     */
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. Then the interstitial is shown if
        // AdManager has one loaded, or another one is requested.
        super.onBackPressed();
        AdManager.getInstance();
        InterstitialAd mInterstitialAd = AdManager.getAd();
        AdManager.createAd(fingerPrintActivity.this);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            AdManager.createAd(fingerPrintActivity.this);
        }
    }
}
