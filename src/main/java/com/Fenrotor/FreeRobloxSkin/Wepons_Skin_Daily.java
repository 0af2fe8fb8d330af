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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen with the same flow as UC_Earn_Daily. Its dialog text comes from
 * Scratch_Splash_Screen.loadingMessage and emailLoadingMessage, and its submit delay from
 * emailDelayMillis.
 */
public class Wepons_Skin_Daily extends AppCompatActivity {

    public ProgressDialog progressDialog ;
    public final Handler handler = new Handler();

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Scratch_Splash_Screen.restartIfConfigLost(this)) {
            return;
        }
        setContentView(R.layout.activity_wepons_skin);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(Scratch_Splash_Screen.loadingMessage);

        final Runnable r = new Runnable() {
            public void run() {
                progressDialog.dismiss();
                maybeShowInterstitial();



            }
        };
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The delay comes from the string form of splashDelayMillis, in milliseconds. Text that is
        // not a whole number throws NumberFormatException.
        handler.postDelayed(r, Long.parseLong(String.valueOf(Scratch_Splash_Screen.splashDelayMillis)));

        maybeShowInterstitial();
        SharedPreferences pref = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        usernameInput = findViewById(R.id.username_input);
        emailInput = findViewById(R.id.emailid);

        backButton = findViewById(R.id.btn_back);
        Button button = (Button) findViewById(R.id.button);

        TextView Notes = (TextView)findViewById(R.id.notes);
        ImageView iv_passType = (ImageView)findViewById(R.id.iv_pass_type);

        Picasso.get()
                .load(Scratch_Splash_Screen.weaponsSkinImageUrl)
                .into(iv_passType, null);

        Notes.setText(Scratch_Splash_Screen.notesText);




        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.adview);
        adContainer.addView(adView);
        adView.loadAd();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                maybeShowInterstitial();
                // Code here executes on main thread after user presses button
                Intent myIntent = new Intent(Wepons_Skin_Daily.this,
                        MainActivity.class);
                startActivity(myIntent);
                finish();
            }
        });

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

                    // The runnable below dismisses whichever dialog the field refers to when it
                    // fires.
                    progressDialog = new ProgressDialog(Wepons_Skin_Daily.this);
                    progressDialog.setMessage(Scratch_Splash_Screen.emailLoadingMessage);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    final Runnable r = new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            maybeShowInterstitial();



                            // Code here executes on main thread after user presses button
                            Intent myIntent = new Intent(Wepons_Skin_Daily.this,
                                    Activity_Done.class);
                            // The screen is not finished, so going back returns here and onResume
                            // clears the inputs.
                            startActivity(myIntent);

                        }
                    };
                    // This waits emailDelayMillis, not splashDelayMillis. For example, "3000"
                    // gives a three-second wait.
                    handler.postDelayed(r, Long.parseLong(String.valueOf(Scratch_Splash_Screen.emailDelayMillis)));
                }
                else {


                    maybeShowInterstitial();
                    Toast.makeText(getApplicationContext(), "Enter Proper Email ID", Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    /**
     * These fields are set in onCreate, which runs before onResume reads them.
     */
    public EditText usernameInput;
    public EditText emailInput;
    public Button backButton;
    public AdView adView;

    /**
     * Calls AdManager.showInterstitial() only when MainActivity.adsEnabled is true.
     */
    public static void maybeShowInterstitial() {
        if (MainActivity.adsEnabled) {
            AdManager.showInterstitial();
        }
    }
    @Override
    public void onBackPressed(){
        // Code here executes on main thread after user presses button
        maybeShowInterstitial();
        Intent myIntent = new Intent(Wepons_Skin_Daily.this,
                MainActivity.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Here maybeShowInterstitial runs before adView.destroy. Both run before
            // super.onDestroy.
            maybeShowInterstitial();
            adView.destroy();
            handler.removeCallbacksAndMessages(null);
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        maybeShowInterstitial();
        // Clears the inputs every time the screen comes to the foreground.
        usernameInput.setText("");
        emailInput.setText("");

    }

}
