package com.Fenrotor.FreeRobloxSkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import host.StartApp;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClaimScreensTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StartApp.prepare();
        StartApp.launch();
        StartApp.next();
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        StartApp.server.stop();
    }

    String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void claimScreensShowPictureAndNotesAndSendAValidEmailToTheDoneScreen() {
        // Screen, email field, centre colour of its picture, submit delay.
        Object[][] screens = {{UC_Earn_Daily.class, R.id.emailid, 0xffe6a000, 1500}, {Royal_Pass.class, R.id.email, 0xff285ac8, 2000},
                {Skin_Daily.class, R.id.emailid, 0xffc8283c, 2000}, {Wepons_Skin_Daily.class, R.id.emailid, 0xff3c3c3c, 2000},
                {Lucky_Crates_Opening.class, R.id.emailid, 0xff1e9646, 2000}};
        for (Object[] screen : screens) {
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(app, type)).setup();
            Activity claim = controller.get();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            StartApp.idle(1500);
            assertFalse(loading.isShowing());
            assertEquals(Scratch_Splash_Screen.notesText, ((TextView) claim.findViewById(R.id.notes)).getText().toString());
            ImageView picture = claim.findViewById(R.id.iv_pass_type);
            StartApp.waitUntil(() -> picture.getDrawable() != null);
            assertEquals(type.getName(), screen[2], ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(24, 24));

            EditText username = claim.findViewById(R.id.username_input);
            EditText email = claim.findViewById((Integer) screen[1]);
            username.setText("player1");
            email.setText("player1@example.com");
            claim.findViewById(R.id.button).performClick();
            StartApp.idle((Integer) screen[3] - 100);
            assertNull(nextStarted());
            StartApp.idle(100);
            assertEquals(Activity_Done.class.getName(), nextStarted());

            controller.pause().stop().restart().resume();
            assertEquals("", username.getText().toString());
            assertEquals("", email.getText().toString());

            claim.findViewById(R.id.btn_back).performClick();
            assertEquals(MainActivity.class.getName(), nextStarted());
            assertTrue(claim.isFinishing());
            ActivityController<? extends Activity> again = Robolectric.buildActivity(type, new Intent(app, type)).setup();
            again.get().onBackPressed();
            assertEquals(MainActivity.class.getName(), nextStarted());
        }
    }

    @Test
    public void screensOpenedWithoutConfigGoBackToTheSplash() {
        // As after the process was restarted on a screen: the splash never filled the config.
        Scratch_Splash_Screen.splashDelayMillis = null;
        Scratch_Splash_Screen.loadingDelay = null;
        for (Class<? extends Activity> type : Arrays.asList(MainActivity.class, UC_Earn_Daily.class, Royal_Pass.class,
                Skin_Daily.class, Wepons_Skin_Daily.class, Lucky_Crates_Opening.class, Recharge.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent(app, type)).create();
            assertEquals(type.getName(), Scratch_Splash_Screen.class.getName(), nextStarted());
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        }
    }

    @Test
    public void destroyedScreensCloseTheirDialogAndDropTheirPendingStep() {
        Object[][] screens = {{UC_Earn_Daily.class, R.id.emailid}, {Royal_Pass.class, R.id.email}, {Skin_Daily.class, R.id.emailid},
                {Wepons_Skin_Daily.class, R.id.emailid}, {Recharge.class, 0}};
        for (Object[] screen : screens) {
            Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
            ActivityController<? extends Activity> loading = Robolectric.buildActivity(type, new Intent(app, type)).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            loading.pause().stop().destroy();
            assertFalse(type.getName(), dialog.isShowing());
            if ((Integer) screen[1] == 0) {
                continue;
            }
            ActivityController<? extends Activity> sending = Robolectric.buildActivity(type, new Intent(app, type)).setup();
            StartApp.idle(1500);
            ((EditText) sending.get().findViewById((Integer) screen[1])).setText("player1@example.com");
            sending.get().findViewById(R.id.button).performClick();
            dialog = ShadowDialog.getLatestDialog();
            sending.pause().stop().destroy();
            assertFalse(type.getName(), dialog.isShowing());
            StartApp.idle(3000);
            assertNull(type.getName(), nextStarted());
        }
    }

    @Test
    public void emptyOrMalformedEmailIsRefused() {
        Activity claim = StartApp.start(new Intent(app, Skin_Daily.class));
        EditText email = claim.findViewById(R.id.emailid);
        for (String text : new String[] {"", "player1@example", "player 1@example.com", "player1.example.com"}) {
            ShadowToast.reset();
            email.setText(text);
            claim.findViewById(R.id.button).performClick();
            StartApp.idle(3000);
            assertEquals(text, "Enter Proper Email ID", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
    }

    @Test
    public void rechargeShowsReferTextsAndSharesToWhatsAppOrAnyApp() {
        Activity recharge = StartApp.start(new Intent(app, Recharge.class));
        assertEquals("Invite your friends to earn more points.", ((TextView) recharge.findViewById(R.id.refer_first)).getText().toString());
        assertEquals("Every friend who joins gives you 10 points.", ((TextView) recharge.findViewById(R.id.refer_sec)).getText().toString());

        recharge.findViewById(R.id.btn_whatsapp).performClick();
        Intent whatsapp = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(Scratch_Splash_Screen.shareText, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        recharge.findViewById(R.id.btn_more_option).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNull(share.getPackage());
        assertEquals("text/plain", share.getType());
        assertEquals(Scratch_Splash_Screen.shareText, share.getStringExtra(Intent.EXTRA_TEXT));

        recharge.findViewById(R.id.btn_back).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void missingWhatsAppIsToldAndNothingOpens() {
        shadowOf(app).checkActivities(true);
        Activity recharge = StartApp.start(new Intent(app, Recharge.class));
        recharge.findViewById(R.id.btn_whatsapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
