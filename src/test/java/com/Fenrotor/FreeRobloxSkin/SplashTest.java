/*
 * Tests the app's start under Robolectric, with StartApp acting as the host and the local config
 * server supplying the settings. setUp starts a new server and points the app at it before each
 * test, and tearDown stops that server afterwards. Each test launches the launcher activity and
 * then either follows the next started activity or hands ConfigResponseListener an edited copy of
 * the server's JSON. That edited copy is what reaches the install, error and daily-reset paths,
 * which are checked through the newest dialog or the stored preferences.
 */
package com.Fenrotor.FreeRobloxSkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import app.main.core.ConfigResponseListener;
import app.main.core.util.AppUrls;
import app.main.core.util.PrefManager;
import app.main.core.util.SuperDailyBonus;
import c.d.l0;
import com.app.core.ads.PrefHelper;
import host.StartApp;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Set again in setUp before each test, so no test reads an Application object from an earlier
     * test.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Must run before any launch: it sets AppUrls.adsUrl to the server's /config address and
        // registers Picasso's provider.
        StartApp.prepare();
    }

    @After
    public void tearDown() {
        // The server listens on a port picked at start, so stopping it after each test lets the
        // next setUp start a fresh one.
        StartApp.server.stop();
    }

    /** The stub server's config, with one text replaced. */
    static String config(String from, String to) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/configserver/com.Fenrotor.FreeRobloxSkin.json"))).replace(from, to);
    }

    static TextView dialogText(int id) {
        // getLatestDialog gives null when no dialog has shown, which would throw here, so callers
        // first make sure that a dialog is up.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void startFetchesTheConfigAndOpensTheMainScreen() {
        assertTrue(app instanceof MyApp);
        // started is set only by b(), so this shows that the app started push notifications with
        // itself as the context.
        assertSame(app, l0.started.context);
        assertTrue(l0.started.listener instanceof MyApp.ConfigListener);

        Scratch_Splash_Screen splash = (Scratch_Splash_Screen) StartApp.launch();
        MainActivity main = (MainActivity) StartApp.next();
        assertTrue(splash.isFinishing());
        assertEquals(StartApp.server.url("/images/crate.png"), Scratch_Splash_Screen.crateImageUrl);
        assertEquals("Today's winner: Alex, 500 points", ((TextView) main.findViewById(R.id.winnerfirst)).getText().toString());
        assertEquals(1500, (int) Scratch_Splash_Screen.loadingDelay);
        assertEquals(60000, Scratch_Splash_Screen.countdownDuration);
        assertEquals("banner_main", new PrefHelper(app).preferences.getString("banner_fb", null));
        assertEquals(7, MainActivity.pkgNameNumber);
    }

    @Test
    public void openModeShowsInstallNowWhoseButtonOpensTheStorePage() throws Exception {
        Scratch_Splash_Screen splash = (Scratch_Splash_Screen) StartApp.launch();
        // Turning the "close" mode value into "open" drives the install-now path.
        new ConfigResponseListener(splash).onResponse(config("\"close\"", "\"open\""));

        assertEquals("A new version is out. Install it to go on.", dialogText(R.id.txtmsg).getText().toString());
        TextView install = dialogText(R.id.btnGetMoney);
        assertEquals("INSTALL NOW", install.getText().toString());
        install.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.newversion", store.getDataString());
    }

    @Test
    public void offlineAsksToCheckTheConnectionAndTryAgainGoesOnOnceConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept here so that it can be restored at the retry step.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartApp.launch();
        assertEquals("please check your internet connection", dialogText(R.id.msg).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        Dialog offline = ShadowDialog.getLatestDialog();
        // Connectivity is restored before the click, so the retry finds a network and goes on to
        // MainActivity.
        offline.findViewById(R.id.savemoney).performClick();
        assertFalse(offline.isShowing());
        assertTrue(StartApp.next() instanceof MainActivity);
    }

    @Test
    public void serverErrorOrBadConfigIsToldAndTryAgainRetries() throws Exception {
        // The server answers 404 to any path other than /config and /images/, so the config
        // request fails.
        AppUrls.adsUrl = StartApp.server.url("/unknown");
        Scratch_Splash_Screen splash = (Scratch_Splash_Screen) StartApp.launch();
        // The request runs off the main thread, so the looper is run until the error dialog
        // appears.
        StartApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("could not load the app settings, please try again", dialogText(R.id.msg).getText().toString());

        // Renaming the openMode key makes the config unreadable, and this must show the same
        // message as a server error.
        new ConfigResponseListener(splash).onResponse(config("\"openMode\"", "\"mode\""));
        Dialog badConfig = ShadowDialog.getLatestDialog();
        assertEquals("could not load the app settings, please try again", dialogText(R.id.msg).getText().toString());

        // The server answers again.
        splash.preferenceManager.prefs.edit().putString("ADS_URL_F", StartApp.server.url("/config")).apply();
        // The retry is expected to use the address just stored under ADS_URL_F, which now points
        // at a working /config.
        badConfig.findViewById(R.id.savemoney).performClick();
        assertTrue(StartApp.next() instanceof MainActivity);
    }

    @Test
    public void dailyCountersResetOnTheFirstStartAndOnANewDayOnly() throws Exception {
        Scratch_Splash_Screen splash = (Scratch_Splash_Screen) StartApp.launch();
        StartApp.next();
        SharedPreferences daily = new SuperDailyBonus(app).prefs;
        assertEquals(10, daily.getInt("coupan", 0));
        assertEquals(5, daily.getInt("share_ccount", 0));
        assertEquals(0, daily.getInt("sharepluse_count", -1));

        // On the same day these edited counters must survive a further config response.
        daily.edit().putInt("coupan", 3).putInt("share_ccount", 1).commit();
        new ConfigResponseListener(splash).onResponse(config("", ""));
        assertEquals(3, daily.getInt("coupan", 0));

        // 86,400,000 ms is 24 hours, so with the same MM/dd/yyyy pattern the stored date reads as
        // the day before.
        String yesterday = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000));
        daily.edit().putString("pastdate", yesterday).putInt("sharepluse_count", 4).commit();
        new PrefManager(app).prefs.edit().putInt("Total_creatch", 20).commit();
        new ConfigResponseListener(splash).onResponse(config("", ""));
        // After a day change, coupan takes the Total_creatch value (20) and share_ccount returns
        // to 5.
        assertEquals(20, daily.getInt("coupan", 0));
        assertEquals(5, daily.getInt("share_ccount", 0));
        assertEquals(0, daily.getInt("sharepluse_count", -1));
        assertEquals(splash.superDailyBonus.getDate(), daily.getString("pastdate", null));
    }
}
