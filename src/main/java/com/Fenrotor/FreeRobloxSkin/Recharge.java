package com.Fenrotor.FreeRobloxSkin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.core.ads.AdManager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Recharge extends Activity {
    public Context context;
    public ProgressDialog progressDialog;
    public Button backButton;
    public AdView adView;
    public final Handler pdCanceller = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Scratch_Splash_Screen.restartIfConfigLost(this)) {
            return;
        }
        setContentView(R.layout.activity_refer_friend);
        maybeShowInterstitial();

        context = this;
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // Initialize progress dialog
        progressDialog = new ProgressDialog(Recharge.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Runnable progressRunnable = () -> {
            progressDialog.dismiss();
            maybeShowInterstitial();
        };

        pdCanceller.postDelayed(progressRunnable, Long.parseLong(String.valueOf(Scratch_Splash_Screen.splashDelayMillis)));

        Animation anime = AnimationUtils.loadAnimation(this, R.anim.anime);
        SharedPreferences preferences1 = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);

        final TextView notes = (TextView) findViewById(R.id.notes);
        TextView txtrefshare = (TextView) findViewById(R.id.refer_first);
        TextView txtviral = (TextView) findViewById(R.id.refer_sec);
        Button btnwhatsapp = (Button) findViewById(R.id.btn_whatsapp);
        backButton = (Button) findViewById(R.id.btn_back);
        Button btnshare = (Button) findViewById(R.id.btn_more_option);

        txtrefshare.setText(Scratch_Splash_Screen.referFirstText);
        txtviral.setText(Scratch_Splash_Screen.referSecondText);

        adView = new AdView(Recharge.this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout)findViewById(R.id.adview);

        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        btnwhatsapp.setOnClickListener(v -> {
            maybeShowInterstitial();

            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, Scratch_Splash_Screen.shareText);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                maybeShowInterstitial();
                Toast.makeText(getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
            }
        });

        btnshare.setOnClickListener(v -> {
            maybeShowInterstitial();
            Intent sharingIntent1 = new Intent();
            sharingIntent1.setAction(Intent.ACTION_SEND);
            sharingIntent1.putExtra(Intent.EXTRA_TEXT, Scratch_Splash_Screen.shareText);
           sharingIntent1.setType("text/plain");

            startActivity(sharingIntent1);
        });

        backButton.setOnClickListener(view -> {
            maybeShowInterstitial();
            startActivity(new Intent(Recharge.this, MainActivity.class));
            finish();
        });
    }

    public static void maybeShowInterstitial() {
        if (MainActivity.adsEnabled) {
            AdManager.showInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        maybeShowInterstitial();
        startActivity(new Intent(Recharge.this, MainActivity.class));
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
        maybeShowInterstitial();
        super.onResume();
    }
}
