package com.Fenrotor.FreeRobloxSkin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.main.core.ConfigErrorListener;
import app.main.core.ConfigRequest;
import app.main.core.ConfigResponseListener;
import app.main.core.util.AppUrls;
import app.main.core.util.PrefManager;
import app.main.core.util.SuperDailyBonus;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Date;

public class Scratch_Splash_Screen extends AppCompatActivity {

    public RequestQueue requestQueue;
    public SuperDailyBonus superDailyBonus;

    public PrefManager preferenceManager;
    public static String dialogMessage, appVersion, marketPackageId;
   public static String helpUrl, privacyUrl, termsUrl, rateUrl;
    public static String shareSubject, supportEmail, appName;

    public static String shareText, footerText;
    public static String notesText, followText,emailLoadingMessage,loadingMessage;
    public static String rewardUrl,rewardText,facebookUrl,instagramUrl;
    public static Integer emailDelayMillis,splashDelayMillis,loadingDelay,progressDelay;
    public static String dialogTitle, referFirstText, referSecondText, extraText,passImageUrl,skinImageUrl,titleText,subtitleText;
     public static String statusCode="0",openMode;
    public static String ucImageUrl, royalPassImageUrl, clothSkinImageUrl, weaponsSkinImageUrl, crateImageUrl;
    public static String winnerText, interstitialPlacementId, pointsDialogMessage, progressMessage;
    public static String moneyVisible, rechargeVisible;
    public static long defaultPkgNumber, countdownDuration;

    public int redirectDelay = 100;


    public static long dailyStartMillis, dailyEndMillis;
    public String currentDate;
    public String pastDate;
public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scretch_splash__screen);

        context=this;
        preferenceManager = new PrefManager(this);
         superDailyBonus = new SuperDailyBonus(this);

         SharedPreferences preferences = getSharedPreferences(getString(R.string.pref_File), Context.MODE_PRIVATE);

         preferenceManager.prefs.edit().putString("ADS_URL_F", AppUrls.adsUrl).apply();
         preferenceManager.prefs.edit().putString("More_Apps_URL_F", AppUrls.moreAppsUrl).apply();
        fetchConfig();
}

    public void checkDailyBonus() {

        superDailyBonus.editor.putString("currdate", currentDate);
        superDailyBonus.editor.commit();

        if (!superDailyBonus.prefs.getBoolean("Isdatecheck", false)) {
            superDailyBonus.editor.putString("pastdate", pastDate);
            superDailyBonus.editor.commit();
            if (superDailyBonus.getDate().contentEquals(superDailyBonus.prefs.getString("pastdate",""))) {
                superDailyBonus.editor.putInt("coupan", preferenceManager.prefs.getInt("Total_creatch", 10));
                superDailyBonus.editor.commit();
                superDailyBonus.editor.putInt("share_ccount", 5);
                superDailyBonus.editor.commit();
                superDailyBonus.editor.putInt("sharepluse_count", 0);
                superDailyBonus.editor.commit();
                superDailyBonus.editor.putBoolean("Isdatecheck", true);
                superDailyBonus.editor.commit();
                superDailyBonus.editor.putBoolean("IsVideoOver", true);
                superDailyBonus.editor.commit();
                preferenceManager.prefs.edit().putBoolean("daily_bouns", true).apply();
                preferenceManager.setBonusFlag("false");
                preferenceManager.setDailyFlag("false");
                superDailyBonus.editor.putBoolean("IS_SECONDShare", true);
                superDailyBonus.editor.commit();

            }
        }else {

            if (new Date(superDailyBonus.getDate()).after(new Date(superDailyBonus.prefs.getString("pastdate","")))) {
                superDailyBonus.editor.putInt("coupan", preferenceManager.prefs.getInt("Total_creatch", 10));
                superDailyBonus.editor.commit();
                superDailyBonus.editor.putInt("share_ccount", 5);
                superDailyBonus.editor.commit();
                superDailyBonus.editor.putInt("sharepluse_count", 0);
                superDailyBonus.editor.commit();
                preferenceManager.setBonusFlag("false");
                preferenceManager.prefs.edit().putBoolean("daily_bouns", true).apply();
                preferenceManager.setDailyFlag("false");
                superDailyBonus.editor.putString("pastdate", superDailyBonus.getDate()+"");
                superDailyBonus.editor.commit();

                superDailyBonus.editor.putBoolean("IsVideoOver", true);
                superDailyBonus.editor.commit();

            }


        }


            if(openMode.matches("open")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View layout = getLayoutInflater().inflate(R.layout.scratchdialoggetmoney, null);
                builder.setView(layout);
                builder.setCancelable(false);

                TextView txtmsg = (TextView) layout.findViewById(R.id.txtmsg);
                final Button savemoney = (Button) layout.findViewById(R.id.btnGetMoney);
                savemoney.setText("INSTALL NOW");
                txtmsg.setText(dialogMessage);
                final AlertDialog alertDialog = builder.create();
                savemoney.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketPackageId));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + marketPackageId)));
                    }

                });
                alertDialog.show();
            }
            else
            {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        startActivity(new Intent(context, MainActivity.class));
                        finish();


                    }
                }, redirectDelay);

            }


    }

    public void fetchConfig() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
             requestQueue = Volley.newRequestQueue(context);
            ConfigRequest stringRequest = new ConfigRequest(this, Request.Method.POST, preferenceManager.prefs.getString("ADS_URL_F", ""), new ConfigResponseListener(this),
                    new ConfigErrorListener(this));

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
            requestQueue.add(stringRequest);
        } else {

            new ConfigErrorListener(this).showRetryDialog("please check your internet connection");
        }

    }

    @Override
    public void onBackPressed() {

    }

    /**
     * The settings live only as long as the process: a screen that the system brings back after a
     * restart finds them unset, so it goes back through this screen, which fetches them anew.
     */
    public static boolean restartIfConfigLost(Activity screen) {
        if (splashDelayMillis != null) {
            return false;
        }
        screen.startActivity(new Intent(screen, Scratch_Splash_Screen.class));
        screen.finish();
        return true;
    }


}
