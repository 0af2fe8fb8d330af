/*
 * Shows the main menu screen. onCreate fills the screen from static values in
 * Scratch_Splash_Screen and sets up interstitial and banner ads through AdManager. It then wires
 * five cards that each open a confirm dialog. Pressing "Add Points" raises a points total kept
 * under key "a" in the "rupees" preferences, shows a progress dialog, and after a delay starts a
 * card-specific activity. The total on screen is read from storage, not updated by the award
 * itself, so it changes when onResume runs after that activity returns. Interstitials go through
 * showAdIfEnabled, which does nothing unless the static adsEnabled flag is true.
 */
package com.Fenrotor.FreeRobloxSkin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.squareup.picasso.Picasso;

import com.app.core.AppCountDownTimer;
import com.app.core.ads.AdManager;
import com.app.core.ads.BannerAdListener;
import com.app.core.ads.PrefHelper;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * In-memory points total. It is loaded from storage in onCreate and reloaded in onResume, so
     * it can fall behind storage while another activity writes the same key.
     */
    public int rupees = 0;
    /**
     * Captured while the object is built, before a base context is attached. It is only used from
     * onCreate on, when the activity is a working Context.
     */
    public final Context activityContext = this;
    public TextView rupeeText;
    public PrefHelper prefHelper;
    /**
     * Shared by all five cards and starting at 1 for each new activity instance; it is written
     * under "i" but never read back here. So only the first "Add Points" press on any card in this
     * instance gets the card's larger award.
     */
    public int clickCount = 1;
    // Shared Preferences for the rupees
    public SharedPreferences rupeesPrefs;

    /**
     * Static, so a new onCreate replaces the reference without stopping any timer started by an
     * earlier instance.
     */
    public static CountDownTimer countdownTimer;

    /**
     * Static copy of the stored total, refreshed by each read of key "a"; every instance writes
     * into this one field.
     */
    public static int savedRupees;

    /**
     * A static boolean defaults to false, so showAdIfEnabled shows nothing until some code sets
     * this.
     */
    public static boolean adsEnabled;

    /**
     * Copied from Scratch_Splash_Screen when this class is first initialised, then replaced in
     * onCreate by the stored "Pkg_Name1" value.
     */
    public static long pkgNameNumber = Scratch_Splash_Screen.defaultPkgNumber;

    /**
     * Copied once, at class initialisation. A later change to
     * Scratch_Splash_Screen.countdownDuration does not reach the timer started in onCreate.
     */
    public static long timerDuration = Scratch_Splash_Screen.countdownDuration;

    /**
     * Holds only the most recently created dialog; onDestroy dismisses that one.
     */
    public ProgressDialog progressDialog;

    /**
     * Runs the delayed callbacks; onDestroy drops those still pending with the dialog.
     */
    public final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // Any back press with the drawer open closes the drawer rather than leaving the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns true, onCreate stops before setContentView, so no views, preferences
        // or listeners are set up in this instance.
        if (Scratch_Splash_Screen.restartIfConfigLost(this)) {
            return;
        }
        // Window features must be requested before setContentView adds content, so this call and
        // the flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_main);
        prefHelper = new PrefHelper(activityContext);
        SharedPreferences settings = getSharedPreferences("ScratchtoeinPref", MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();


        LinearLayout visibility = (LinearLayout) findViewById(R.id.txtMoney);
        // Only the exact string "false" hides the money row; any other value, null included,
        // leaves it visible.
        visibility.setVisibility("false".equals(Scratch_Splash_Screen.moneyVisible) ? View.INVISIBLE : View.VISIBLE);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(Scratch_Splash_Screen.loadingMessage);
        progressDialog.setCancelable(false);

        // The dialog cannot be cancelled, so it blocks the screen until the delayed callback
        // dismisses it. The delay goes through String.valueOf and parseLong, so a non-numeric
        // value throws NumberFormatException here. For example, loadingDelay 3000 keeps it up for
        // about 3 s, then tries an interstitial.
        progressDialog.show();
        handler.postDelayed(() -> {
            progressDialog.dismiss();
            showAdIfEnabled();
        }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.loadingDelay)));

        Toolbar toolbar = findViewById(R.id.toolbar);

        // CardView extends FrameLayout, so each card can be held as a FrameLayout.
        FrameLayout uc_btn = (CardView) findViewById(R.id.uc_btn);
        FrameLayout pass_btn = (CardView) findViewById(R.id.pass_btn);
        FrameLayout skin_btn = (CardView) findViewById(R.id.skin_btn);
        FrameLayout wepons_btn = (CardView) findViewById(R.id.weponsskin_btn);
        FrameLayout crate_btn = (CardView) findViewById(R.id.crate_btn);

        TextView winnername = findViewById(R.id.winnerfirst);
        ImageView uc_imagee = findViewById(R.id.uc_image);
        ImageView royalpass_image = findViewById(R.id.royalpass_image);
        ImageView clothskin_image = findViewById(R.id.clothskin_image);
        ImageView weponsskin_image = findViewById(R.id.weponsskin_image);
        ImageView crateopen_image = findViewById(R.id.crateopen_image);

        // Loads run asynchronously; with a null callback, load success or failure is not reported
        // back to this code.
        Picasso.get().load(Scratch_Splash_Screen.ucImageUrl).into(uc_imagee, null);
        Picasso.get().load(Scratch_Splash_Screen.royalPassImageUrl).into(royalpass_image, null);
        Picasso.get().load(Scratch_Splash_Screen.clothSkinImageUrl).into(clothskin_image, null);
        Picasso.get().load(Scratch_Splash_Screen.weaponsSkinImageUrl).into(weponsskin_image, null);
        Picasso.get().load(Scratch_Splash_Screen.crateImageUrl).into(crateopen_image, null);
        winnername.setText(Scratch_Splash_Screen.winnerText);

        setSupportActionBar(toolbar);
        AdSettings.addTestDevice("TEST_DEVICE_HASH_1");
        prefHelper = new PrefHelper(activityContext);
        // Parsed with parseLong, so a stored value that is not a number throws and ends onCreate
        // here; with no stored value the default "1" gives 1.
        pkgNameNumber = Long.parseLong(prefHelper.preferences.getString("Pkg_Name1", "1"));
        AdSettings.addTestDevice("TEST_DEVICE_HASH_2");
        // Each onCreate puts a new interstitial into the static AdManager field, replacing
        // whatever an earlier instance left there.
        AdManager.interstitialAd = new InterstitialAd(this, Scratch_Splash_Screen.interstitialPlacementId);
        if (!AdManager.interstitialAd.isAdLoaded()) {
            AdManager.interstitialAd.loadAd();
        }

        // Banner ad inside the adviewnew container
        Context context = activityContext;
        View adContainer = findViewById(R.id.adviewnew);
        AdSettings.addTestDevice("TEST_DEVICE_HASH_2");
        // View.findViewById returns the view itself when its own id matches, so this is the same
        // container found above, cast to RelativeLayout.
        RelativeLayout bannerLayout = (RelativeLayout) adContainer.findViewById(R.id.adviewnew);
        AdSettings.addTestDevice("TEST_DEVICE_HASH_2");
        AdManager.prefHelper = new PrefHelper(context);
        // The placement id comes from preference key "banner_fb"; when that key is absent the
        // empty default string is passed.
        AdManager.bannerAdView = new AdView(context,
                AdManager.prefHelper.preferences.getString("banner_fb", ""), AdSize.BANNER_HEIGHT_50);
        bannerLayout.addView(AdManager.bannerAdView);
        AdManager.bannerAdView.loadAd();
        AdManager.bannerAdView.setAdListener(new BannerAdListener());

        //Starting the timer.
        countdownTimer = new AppCountDownTimer(timerDuration, 10);
        countdownTimer.start();

        // Restores the total before the listeners below can add to it; a missing key gives 0.
        rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
        savedRupees = rupeesPrefs.getInt("a", 0);
        rupees = savedRupees;

        // Each of the five card listeners follows the same pattern: try an interstitial, show the
        // confirm dialog, and only award points on the positive button.
        uc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdIfEnabled();
                final AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle1);
                dialog.setTitle("Important");
                dialog.setMessage(Scratch_Splash_Screen.pointsDialogMessage);
                dialog.setPositiveButton("Add Points", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Example: with a stored total of 10, a first press here gives 15 and
                        // clickCount 2, and each later press in this instance adds 1.
                        if (clickCount == 1) {
                            rupees += 5;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);

                            // This replaces the progressDialog field, so only this newest dialog
                            // is dismissed in onDestroy.
                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage(Scratch_Splash_Screen.progressMessage);
                            progressDialog.setCancelable(false);

                            progressDialog.show();
                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                Intent myIntent =
                                        new Intent(MainActivity.this, UC_Earn_Daily.class);
                                MainActivity.this.startActivity(myIntent);
                                showAdIfEnabled();
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));

                            // commit writes synchronously before this method returns. So even
                            // though it follows postDelayed, the new total is stored before the
                            // delayed callback starts UC_Earn_Daily.
                            edit.commit();


                        } else {
                            rupees += 1;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);


                            progressDialog = new ProgressDialog(MainActivity.this);
                            // This later-press branch shows the progress dialog with no message
                            // text.
                            progressDialog.setMessage(null);
                            progressDialog.setCancelable(false);
                            progressDialog.show();

                            showAdIfEnabled();

                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                showAdIfEnabled();
                                Intent myIntent =
                                        new Intent(MainActivity.this, UC_Earn_Daily.class);
                                MainActivity.this.startActivity(myIntent);
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));

                            // The screen label is not updated here; the new total appears through
                            // onResume when this activity comes back to the front.
                            edit.commit();
                        }
                    }
                });

                dialog.show();


            }
        });

        pass_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdIfEnabled();
                final AlertDialog.Builder dialog1 = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle1);
                dialog1.setTitle("Important");
                dialog1.setMessage(Scratch_Splash_Screen.pointsDialogMessage);
                dialog1.setPositiveButton("Add Points", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog1, int whichButton) {

                        showAdIfEnabled();
                        if (clickCount == 1) {
                            // First-press award for this card is 3, against 5 for the first card;
                            // every later press adds 1.
                            rupees += 3;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);
                            // Committed before the dialog and delay, unlike the later-press
                            // branch, which commits after scheduling.
                            edit.commit();


                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage(Scratch_Splash_Screen.progressMessage);
                            progressDialog.setCancelable(false);

                            progressDialog.show();
                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                Intent myIntent =
                                        new Intent(MainActivity.this, Royal_Pass.class);
                                MainActivity.this.startActivity(myIntent);
                                showAdIfEnabled();
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));


                        } else {

                            showAdIfEnabled();

                            rupees += 1;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);


                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage(Scratch_Splash_Screen.progressMessage);
                            progressDialog.setCancelable(false);

                            progressDialog.show();
                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                Intent myIntent =
                                        new Intent(MainActivity.this, Royal_Pass.class);
                                MainActivity.this.startActivity(myIntent);
                                showAdIfEnabled();
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));

                            edit.commit();
                        }
                    }
                });

                dialog1.show();

            }
        });

        skin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAdIfEnabled();
                final AlertDialog.Builder dialog2 = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle1);
                dialog2.setTitle("Important");
                dialog2.setMessage(Scratch_Splash_Screen.pointsDialogMessage);
                dialog2.setPositiveButton("Add Points", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog1, int whichButton) {

                        showAdIfEnabled();

                        if (clickCount == 1) {
                            // First-press award for this card is 2. Because clickCount is shared,
                            // a press here after any other card's first press takes the 1-point
                            // branch.
                            rupees += 2;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);
                            edit.commit();


                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage(Scratch_Splash_Screen.progressMessage);
                            progressDialog.setCancelable(false);

                            progressDialog.show();
                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                Intent myIntent =
                                        new Intent(MainActivity.this, Skin_Daily.class);
                                MainActivity.this.startActivity(myIntent);
                                showAdIfEnabled();
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));


                        } else {
                            showAdIfEnabled();
                            rupees += 1;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);

                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage(Scratch_Splash_Screen.progressMessage);
                            progressDialog.setCancelable(false);

                            progressDialog.show();
                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                Intent myIntent =
                                        new Intent(MainActivity.this, Skin_Daily.class);
                                MainActivity.this.startActivity(myIntent);
                                showAdIfEnabled();
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));

                            edit.commit();
                        }
                    }
                });

                dialog2.show();

            }
        });

        wepons_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAdIfEnabled();
                final AlertDialog.Builder dialog2 = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle1);
                dialog2.setTitle("Important");
                dialog2.setMessage(Scratch_Splash_Screen.pointsDialogMessage);
                dialog2.setPositiveButton("Add Points", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog1, int whichButton) {

                        showAdIfEnabled();

                        if (clickCount == 1) {
                            // Same awards as the skin card: 2 on the first press in this instance,
                            // 1 afterwards.
                            rupees += 2;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);
                            edit.commit();


                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage(Scratch_Splash_Screen.progressMessage);
                            progressDialog.setCancelable(false);

                            progressDialog.show();
                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                Intent myIntent =
                                        new Intent(MainActivity.this, Wepons_Skin_Daily.class);
                                MainActivity.this.startActivity(myIntent);
                                showAdIfEnabled();
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));



                        } else {
                            showAdIfEnabled();
                            rupees += 1;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);

                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage(Scratch_Splash_Screen.progressMessage);
                            progressDialog.setCancelable(false);

                            progressDialog.show();
                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                Intent myIntent =
                                        new Intent(MainActivity.this, Wepons_Skin_Daily.class);
                                MainActivity.this.startActivity(myIntent);
                                showAdIfEnabled();
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));

                            edit.commit();
                        }
                    }
                });

                dialog2.show();

            }
        });


        crate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdIfEnabled();
                final AlertDialog.Builder dialog2 = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialogStyle1);
                dialog2.setTitle("Important");
                dialog2.setMessage(Scratch_Splash_Screen.pointsDialogMessage);
                dialog2.setPositiveButton("Add Points", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog1, int whichButton) {


                        showAdIfEnabled();
                        if (clickCount == 1) {
                            // The one card whose later presses add 2 rather than 1. For example,
                            // starting from 0, a first press here gives 6 and a second gives 8.
                            rupees += 6;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);
                            edit.commit();


                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage(Scratch_Splash_Screen.progressMessage);
                            progressDialog.setCancelable(false);

                            progressDialog.show();
                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                Intent myIntent =
                                        new Intent(MainActivity.this, Lucky_Crates_Opening.class);
                                MainActivity.this.startActivity(myIntent);
                                showAdIfEnabled();
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));


                        } else {
                            showAdIfEnabled();

                            rupees += 2;
                            clickCount += 1;
                            rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
                            SharedPreferences.Editor edit = rupeesPrefs.edit();
                            edit.putInt("a", rupees);
                            edit.putInt("i", clickCount);


                            progressDialog = new ProgressDialog(MainActivity.this);
                            progressDialog.setMessage(Scratch_Splash_Screen.progressMessage);
                            progressDialog.setCancelable(false);

                            progressDialog.show();
                            handler.postDelayed(() -> {
                                progressDialog.dismiss();
                                Intent myIntent =
                                        new Intent(MainActivity.this, Lucky_Crates_Opening.class);
                                MainActivity.this.startActivity(myIntent);
                                showAdIfEnabled();
                            }, Long.parseLong(String.valueOf(Scratch_Splash_Screen.progressDelay)));

                            edit.commit();
                        }
                    }
                });

                dialog2.show();

            }
        });

        // The label is set here from the stored total, read after the restore above, and again on
        // each resume.
        rupeeText = findViewById(R.id.rupeetxt);
        // Reads storage again instead of using the rupees field; no award can have happened yet,
        // so both hold the same value.
        rupeesPrefs = getSharedPreferences("rupees", MODE_PRIVATE);
        savedRupees = rupeesPrefs.getInt("a", 0);
        rupeeText.setText("" + savedRupees);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = findViewById(R.id.nav_view);

        MenuItem item = navigationView.getMenu().findItem(R.id.recharge);
        // Hidden only when rechargeVisible is exactly "false".
        item.setVisible(!"false".equals(Scratch_Splash_Screen.rechargeVisible));
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list lets menu icons show in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the press, so the activity finishes
        // only through the dialog's Yes button. With the drawer open the press goes on to
        // onBackPressed, which closes the drawer.
        if (keyCode == KeyEvent.KEYCODE_BACK && !((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            // The "No" button has a null listener, so it only closes the dialog and the activity
            // stays open.
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Free Roblox Skin").setMessage("Are you sure! You want to quit?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            MainActivity.this.finish();
                        }
                    }).setNegativeButton("No", null).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Static, so card listeners and delayed callbacks can call it without an instance; the ad
     * itself comes from the shared AdManager.interstitialAd.
     */
    public static void showAdIfEnabled() {
        if (adsEnabled) {
            AdManager.showInterstitial();
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Only the recharge item starts an activity; any other item just closes the drawer.
        if (menuItem.getItemId() == R.id.recharge) {
            startActivity(new Intent(MainActivity.this, Recharge.class));
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the chosen item as selected.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }


    @Override
    public void onResume() {

        // onResume also runs right after the first onCreate, so an interstitial is attempted at
        // launch as well as after the loading delay.
        showAdIfEnabled();

        super.onResume();
        // Another instance may have saved awards since this one read the total.
        rupees = savedRupees = rupeesPrefs.getInt("a", 0);
        rupeeText.setText("" + savedRupees);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback, so a delayed dismiss-and-start cannot run
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            // Dismissing here stops a dialog still on screen from outliving its window.
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
