package com.Fenrotor.FreeRobloxSkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.core.ads.AdManager;
import com.google.android.material.navigation.NavigationView;
import host.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Application app;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("rupees", 0).edit().putInt("a", 40).commit();
        StartApp.prepare();
        StartApp.launch();
        main = (MainActivity) StartApp.next();
        MainActivity.adsEnabled = false;
    }

    @After
    public void tearDown() {
        StartApp.server.stop();
    }

    /** Runs the drawer's slide, which a real screen advances as it draws each frame. */
    static void settle(DrawerLayout drawer) {
        for (int frame = 0; frame < 20; frame++) {
            StartApp.idle(50);
            drawer.computeScroll();
        }
    }

    int saved() {
        return app.getSharedPreferences("rupees", 0).getInt("a", 0);
    }

    /** Clicks a card, checks the confirm dialog and presses Add Points. */
    void award(MainActivity activity, int card) {
        activity.findViewById(card).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(0);
    }

    @Test
    public void mainScreenShowsConfigPicturesBalanceAndAds() {
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        StartApp.idle(1500);
        assertFalse(loading.isShowing());

        for (int id : new int[] {R.id.uc_image, R.id.royalpass_image, R.id.clothskin_image, R.id.weponsskin_image, R.id.crateopen_image}) {
            StartApp.waitUntil(() -> ((ImageView) main.findViewById(id)).getDrawable() != null);
        }
        assertEquals("40", ((TextView) main.findViewById(R.id.rupeetxt)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtMoney).getVisibility());
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.recharge).isVisible());
        assertSame(main.findViewById(R.id.adviewnew), AdManager.bannerAdView.getParent());
        assertEquals("banner_main", AdManager.bannerAdView.placementId);
        assertEquals(50 * main.getResources().getDisplayMetrics().density, AdManager.bannerAdView.getHeight(), 0.5);
        assertTrue(main.findViewById(R.id.uc_btn).getGlobalVisibleRect(new Rect()));
        assertEquals("interstitial_main", AdManager.interstitialAd.placementId);
        assertTrue(AdManager.interstitialAd.isAdLoaded());
    }

    @Test
    public void configFalseHidesTheMoneyRowAndTheRechargeItem() {
        // Values as the JSON parser gives them, not the interned literal.
        Scratch_Splash_Screen.moneyVisible = new String("false");
        Scratch_Splash_Screen.rechargeVisible = new String("false");
        MainActivity hidden = (MainActivity) StartApp.start(new Intent(app, MainActivity.class));
        Scratch_Splash_Screen.moneyVisible = "true";
        Scratch_Splash_Screen.rechargeVisible = "true";
        assertEquals(View.INVISIBLE, hidden.findViewById(R.id.txtMoney).getVisibility());
        assertFalse(((NavigationView) hidden.findViewById(R.id.nav_view)).getMenu().findItem(R.id.recharge).isVisible());
    }

    @Test
    public void eachCardAddsItsFirstAwardSavesItAndOpensItsScreen() {
        Object[][] cards = {{R.id.uc_btn, 5, UC_Earn_Daily.class}, {R.id.pass_btn, 3, Royal_Pass.class},
                {R.id.skin_btn, 2, Skin_Daily.class}, {R.id.weponsskin_btn, 2, Wepons_Skin_Daily.class},
                {R.id.crate_btn, 6, Lucky_Crates_Opening.class}};
        int total = 40;
        MainActivity activity = main;
        for (Object[] card : cards) {
            award(activity, (Integer) card[0]);
            total += (Integer) card[1];
            assertEquals(total, saved());
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            Activity opened = StartApp.next();
            assertFalse(progress.isShowing());
            assertEquals(card[2], opened.getClass());
            activity = (MainActivity) StartApp.start(new Intent(app, MainActivity.class));
            assertEquals(String.valueOf(total), ((TextView) activity.findViewById(R.id.rupeetxt)).getText().toString());
        }
    }

    @Test
    public void destroyedMainScreenClosesItsDialogAndOpensNoScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());

        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        StartApp.idle(1500);
        award(controller.get(), R.id.uc_btn);
        Dialog progress = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
        StartApp.idle(3000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyTheFirstAwardOfAnActivityIsLargeAndLaterCratesGiveTwo() {
        award(main, R.id.pass_btn);
        award(main, R.id.uc_btn);
        award(main, R.id.crate_btn);
        award(main, R.id.skin_btn);
        assertEquals(40 + 3 + 1 + 2 + 1, saved());
    }

    @Test
    public void drawerRechargeOpensReferScreenAndBackClosesAnOpenDrawer() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.recharge, 0);
        assertEquals(Recharge.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backAsksBeforeQuittingAndOnlyYesFinishes() {
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure! You want to quit?", ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.idle(0);
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void interstitialsShowOnlyAfterTheCountdownAndFromEveryScreensHook() {
        main.findViewById(R.id.uc_btn).performClick();
        assertTrue(AdManager.interstitialAd.isAdLoaded());

        StartApp.idle(60_000);
        assertTrue(MainActivity.adsEnabled);
        main.findViewById(R.id.uc_btn).performClick();
        assertFalse(AdManager.interstitialAd.isAdLoaded());

        AdManager.interstitialAd.loadAd();
        UC_Earn_Daily.maybeShowInterstitial();
        assertFalse(AdManager.interstitialAd.isAdLoaded());
        AdManager.interstitialAd.loadAd();
        Royal_Pass.maybeShowInterstitial();
        assertFalse(AdManager.interstitialAd.isAdLoaded());
    }
}
