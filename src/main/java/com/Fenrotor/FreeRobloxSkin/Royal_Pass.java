package com.Fenrotor.FreeRobloxSkin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.core.ads.AdManager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Royal_Pass extends AppCompatActivity {
    public Button backButton;
    public AdView adView;
    public EditText usernameInput, emailInput;
    public ProgressDialog progressDialog;
    public final Handler pdCanceller = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Scratch_Splash_Screen.restartIfConfigLost(this)) {
            return;
        }
        setContentView(R.layout.activity_royal_pass);
        maybeShowInterstitial();

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Initialize progress dialog
        progressDialog = new ProgressDialog(Royal_Pass.this);
        progressDialog.setMessage(Scratch_Splash_Screen.loadingMessage);
        progressDialog.setCancelable(false);
        progressDialog.show();

        Runnable progressRunnable = () -> {
            progressDialog.dismiss();
            maybeShowInterstitial();
        };

        pdCanceller.postDelayed(progressRunnable, Long.parseLong(String.valueOf(Scratch_Splash_Screen.splashDelayMillis)));

        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        usernameInput = (EditText) findViewById(R.id.username_input);
        emailInput = (EditText) findViewById(R.id.email);
        TextView notes = (TextView) findViewById(R.id.notes);
        notes.setText(Scratch_Splash_Screen.notesText);
        backButton = (Button) findViewById(R.id.btn_back);
        ImageView pass_type = (ImageView) findViewById(R.id.iv_pass_type);
        Picasso.get().load(Scratch_Splash_Screen.passImageUrl).into(pass_type, null);
        Button btnshare = (Button) findViewById(R.id.button);

        adView = new AdView(Royal_Pass.this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout)findViewById(R.id.adview);

        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        backButton.setOnClickListener(view -> {
            maybeShowInterstitial();
            startActivity(new Intent(Royal_Pass.this, MainActivity.class));
            maybeShowInterstitial();
            finish();
        });

        btnshare.setOnClickListener(v -> {
            maybeShowInterstitial();
            String email = emailInput.getText().toString();
            if (Validemail(email)) {
                progressDialog = new ProgressDialog(Royal_Pass.this);
                progressDialog.setMessage(Scratch_Splash_Screen.emailLoadingMessage);
                progressDialog.setCancelable(false);
                progressDialog.show();

                Runnable progressRunnable1 = () -> {
                    progressDialog.dismiss();
                    maybeShowInterstitial();
                    startActivity(new Intent(Royal_Pass.this, Activity_Done.class));
                };

                pdCanceller.postDelayed(progressRunnable1, Long.parseLong(String.valueOf(Scratch_Splash_Screen.emailDelayMillis)));
            } else {
                maybeShowInterstitial();
                Toast.makeText(getApplicationContext(), "Enter Proper Email ID", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void maybeShowInterstitial() {
        if (MainActivity.adsEnabled) {
            AdManager.showInterstitial();
        }
    }

    public boolean Validemail(String email) {
        Pattern p = Pattern
                .compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    public void onBackPressed() {
        maybeShowInterstitial();
        startActivity(new Intent(Royal_Pass.this, MainActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            maybeShowInterstitial();
            adView.destroy();
            pdCanceller.removeCallbacksAndMessages(null);
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        maybeShowInterstitial();

        usernameInput.setText("");
        emailInput.setText("");
    }
}
