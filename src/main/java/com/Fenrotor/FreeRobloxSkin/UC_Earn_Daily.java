package com.Fenrotor.FreeRobloxSkin;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.core.ads.AdManager;
import com.squareup.picasso.Picasso;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen that shows a picture and notes from Scratch_Splash_Screen and checks an email address
 * before opening Activity_Done. Almost every user action also calls maybeShowInterstitial.
 */
public class UC_Earn_Daily extends AppCompatActivity {



    public Button backButton;
    public EditText usernameInput;
    public EditText emailInput;
    public AdView adView;

    public ProgressDialog progressDialog ;
    // A Handler made with no argument posts to this thread's looper. The activity is made on the
    // main thread, so the runnables may touch views.
    public final Handler handler = new Handler();

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Scratch_Splash_Screen.restartIfConfigLost(this)) {
            return;
        }
        setContentView(R.layout.activity_uc_daily);
        maybeShowInterstitial();

        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");


        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.adview);
        adContainer.addView(adView);
        adView.loadAd();
        final Runnable r = new Runnable() {
            public void run() {
                progressDialog.dismiss();
                maybeShowInterstitial();


            }
        };
        // The dialog cannot be cancelled, so it blocks the screen until the delayed runnable
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // This parses the string form of splashDelayMillis, in milliseconds. A value of 1500 gives
        // a 1500 ms wait. A value whose text is not a whole number throws NumberFormatException.
        handler.postDelayed(r, Long.parseLong(String.valueOf(Scratch_Splash_Screen.splashDelayMillis)));


        SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        usernameInput = findViewById(R.id.username_input);
        emailInput = findViewById(R.id.emailid);


        backButton = findViewById(R.id.btn_back);

        TextView Notes = (TextView)findViewById(R.id.notes);
        ImageView iv_passType = (ImageView)findViewById(R.id.iv_pass_type);

        Picasso.get()
                .load(Scratch_Splash_Screen.ucImageUrl)
                .into(iv_passType, null);

        maybeShowInterstitial();

        Notes.setText(Scratch_Splash_Screen.notesText);

        final Button button = (Button) findViewById(R.id.button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maybeShowInterstitial();


                // Code here executes on main thread after user presses button
                Intent myIntent = new Intent(UC_Earn_Daily.this,
                        MainActivity.class);
                startActivity(myIntent);
                finish();
            }
        });

        // Matching is case-sensitive only on the characters listed. An empty field fails and shows
        // the toast.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                maybeShowInterstitial();

                final String email=emailInput.getText().toString();


                final Pattern pattern;

                final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                pattern = Pattern.compile(EMAIL_PATTERN);
                final Matcher matcher = pattern.matcher(email);

                if (matcher.matches())
                {

                    // This replaces the field. The runnable reads the field when it runs, so it
                    // dismisses whichever dialog the field holds at that moment.
                    progressDialog = new ProgressDialog(UC_Earn_Daily.this);
                    progressDialog  .setMessage("Please Wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    final Runnable r = new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            maybeShowInterstitial();




                            // Code here executes on main thread after user presses button
                            Intent myIntent = new Intent(UC_Earn_Daily.this,
                                    Activity_Done.class);
                            // This activity is not finished here, so it stays on the back stack.
                            // Returning to it runs onResume, which clears both fields.
                            startActivity(myIntent);

                        }
                    };
                    handler.postDelayed(r, Long.parseLong(String.valueOf(Scratch_Splash_Screen.splashDelayMillis)));
                }
                else {


                    maybeShowInterstitial();

                    Toast.makeText(getApplicationContext(), "Enter Proper Email ID", Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    /**
     * Calls AdManager.showInterstitial() only while MainActivity.adsEnabled is true. Otherwise it
     * does nothing.
     */
    public static void maybeShowInterstitial() {
        if (MainActivity.adsEnabled) {
            AdManager.showInterstitial();
        }
    }
    /**
     * Back always opens MainActivity and finishes this screen, instead of returning to whatever
     * was below it.
     */
    @Override
    public void onBackPressed(){
        maybeShowInterstitial();
        Intent myIntent = new Intent(UC_Earn_Daily.this,
                MainActivity.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        // The adView is destroyed before super.onDestroy.
        if (adView != null) {
            adView.destroy();
            maybeShowInterstitial();
            handler.removeCallbacksAndMessages(null);
            progressDialog.dismiss();

        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        maybeShowInterstitial();

        // This runs on every return to the foreground, including the first one right after
        // onCreate, so the fields are always empty when shown.
        usernameInput.setText("");
        emailInput.setText("");

    }

}
