/*
 * Home screen that opens the name test, fingerprint and about screens, loads a banner ad and
 * creates the first shared interstitial so later screens find one in AdManager. Unless the "dg"
 * preferences hold "R" under "N", it starts a timer whose task hands each tick to the main thread
 * to show a rate-us dialog, first after 30 seconds and then every minute. The timer lives in a
 * static field so stoptimertask can be called from AboutActivity as well. Back press either
 * finishes at once, when the flag is stored, or offers a last rate-us dialog.
 */
package com.seltetro.lovetest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    private RelativeLayout nameTest, fingerPrint, mainMenu;
    private AdView adView;
    /**
     * Static so one timer exists across all instances and other screens can cancel it; null
     * whenever no timer runs.
     */
    static Timer timer;
    TimerTask timerTask;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the timer
     * thread run there and may build dialogs.
     */
    final Handler handler = new Handler();
    AlertDialog.Builder builder;
    SharedPreferences sharedPreferences;
    /**
     * True from the moment a rate-us prompt is shown until its dismiss listener runs.
     */
    private boolean dialogIsOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        nameTest = findViewById(R.id.name_test);
        fingerPrint = findViewById(R.id.fingerprint);
        mainMenu = findViewById(R.id.main_menu);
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
        // Creating the interstitial here means the other screens' getAd calls find an ad rather
        // than null.
        AdManager.createAd(this);
        sharedPreferences = getSharedPreferences("dg", Activity.MODE_PRIVATE);
        // A missing key reads as "", so the timer starts on first launch.
        if (sharedPreferences.getString("N", "").equals("R")) {
            stoptimertask();
        } else {
            startTimer();
        }
        nameTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NameTestActivity.class));
            }
        });
        fingerPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, fingerPrintActivity.class));
            }
        });
        mainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
        });
    }

    public void startTimer() {
        // A home screen created again, on rotation for example, drops the older one's timer,
        // which stoptimertask could no longer reach.
        stoptimertask();
        timer = new Timer();
        initializeTimerTask();
        // Delay 30000 ms, then period 60000 ms: prompts come at about 30 s, 90 s, 150 s and so on
        // until the timer is cancelled.
        timer.schedule(timerTask, 30000, 60 * 1000);
    }


    public void initializeTimerTask() {
        // A fresh TimerTask is built for each startTimer because a java.util TimerTask can be
        // scheduled only once.
        timerTask = new TimerTask() {

            public void run() {
                // The Timer runs tasks on its own thread, which must not touch views, so the
                // dialog is shown from the handler's thread.
                handler.post(new Runnable() {

                    public void run() {
                        AlertDialog();
                    }

                });
            }
        };
    }

    public void AlertDialog() {
        // A prompt still open is not stacked with another one.
        if (dialogIsOpen) {
            return;
        }
        dialogIsOpen = true;
        builder = new AlertDialog.Builder(this);
        // Fires on every way the dialog closes, a button or cancel, so a later tick can show a
        // prompt again.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                dialogIsOpen = false;
            }
        });
        builder.setTitle("Rate Love test!");
        builder.setMessage("if you enjoy using Love Test App. Please take a movement to rate it.thank you for your Support.");
        // Never and Rate Us both store the flag and stop the timer, so no more prompts come in
        // this run and onCreate skips startTimer on later launches.
        builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("N", "R");
                edit.commit();
                edit.apply();
                stoptimertask();
                dialog.dismiss();
            }
        });
        // Later only closes the dialog; the timer keeps running, so the prompt comes back on the
        // next tick.
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seltetro.lovetest")));
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("N", "R");
                edit.commit();
                edit.apply();
                stoptimertask();
            }
        });
        builder.create();
        builder.show();
    }

    public static void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Read again because AboutActivity or a prompt may have stored the flag after onCreate.
        sharedPreferences = getSharedPreferences("dg", Activity.MODE_PRIVATE);
        if (sharedPreferences.getString("N", "").equals("R")) {
            stoptimertask();
            finish();
        } else {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("Rate Love Test!");
            builder1.setMessage("if you enjoy using Love Test App. Please take a movement to rate it.thank you for your Support.");
            builder1.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Exit closes without storing the flag, so the dialog is offered again on a
                    // later back press. The timer stops, as it would post to a closed screen.
                    stoptimertask();
                    finish();
                }
            });
            // Rate Us stores the flag but leaves this screen open; the next back press then takes
            // the first branch and finishes without a dialog.
            builder1.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seltetro.lovetest")));
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("N", "R");
                    edit.commit();
                    edit.apply();
                    stoptimertask();
                }
            });
            builder1.create();
            builder1.show();
        }
    }
}
