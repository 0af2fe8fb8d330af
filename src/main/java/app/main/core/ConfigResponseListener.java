package app.main.core;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.app.core.ads.PrefHelper;
import com.Fenrotor.FreeRobloxSkin.Scratch_Splash_Screen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the splash screen's settings from the config JSON, stores the banner placement and the
 * package number for MainActivity, then lets the splash check the daily bonus. A body that is not
 * valid config goes to ConfigErrorListener.
 */
public class ConfigResponseListener implements Response.Listener<String> {

    public final Scratch_Splash_Screen activity;

    public ConfigResponseListener(Scratch_Splash_Screen activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject config = new JSONObject(response);
            Scratch_Splash_Screen.openMode = config.getString("openMode");
            Scratch_Splash_Screen.dialogMessage = config.getString("dialogMessage");
            Scratch_Splash_Screen.marketPackageId = config.getString("marketPackageId");
            Scratch_Splash_Screen.notesText = config.getString("notesText");
            Scratch_Splash_Screen.shareText = config.getString("shareText");
            Scratch_Splash_Screen.referFirstText = config.getString("referFirstText");
            Scratch_Splash_Screen.referSecondText = config.getString("referSecondText");
            Scratch_Splash_Screen.loadingMessage = config.getString("loadingMessage");
            Scratch_Splash_Screen.emailLoadingMessage = config.getString("emailLoadingMessage");
            Scratch_Splash_Screen.progressMessage = config.getString("progressMessage");
            Scratch_Splash_Screen.pointsDialogMessage = config.getString("pointsDialogMessage");
            Scratch_Splash_Screen.winnerText = config.getString("winnerText");
            Scratch_Splash_Screen.passImageUrl = config.getString("passImageUrl");
            Scratch_Splash_Screen.skinImageUrl = config.getString("skinImageUrl");
            Scratch_Splash_Screen.ucImageUrl = config.getString("ucImageUrl");
            Scratch_Splash_Screen.royalPassImageUrl = config.getString("royalPassImageUrl");
            Scratch_Splash_Screen.clothSkinImageUrl = config.getString("clothSkinImageUrl");
            Scratch_Splash_Screen.weaponsSkinImageUrl = config.getString("weaponsSkinImageUrl");
            Scratch_Splash_Screen.crateImageUrl = config.getString("crateImageUrl");
            Scratch_Splash_Screen.interstitialPlacementId = config.getString("interstitialPlacementId");
            Scratch_Splash_Screen.moneyVisible = config.getString("moneyVisible");
            Scratch_Splash_Screen.rechargeVisible = config.getString("rechargeVisible");
            Scratch_Splash_Screen.emailDelayMillis = config.getInt("emailDelayMillis");
            Scratch_Splash_Screen.splashDelayMillis = config.getInt("splashDelayMillis");
            Scratch_Splash_Screen.loadingDelay = config.getInt("loadingDelay");
            Scratch_Splash_Screen.progressDelay = config.getInt("progressDelay");
            Scratch_Splash_Screen.defaultPkgNumber = config.getLong("defaultPkgNumber");
            Scratch_Splash_Screen.countdownDuration = config.getLong("countdownDuration");
            new PrefHelper(activity).preferences.edit()
                    .putString("banner_fb", config.getString("bannerPlacementId"))
                    .putString("Pkg_Name1", String.valueOf(Scratch_Splash_Screen.defaultPkgNumber))
                    .apply();
        } catch (JSONException e) {
            new ConfigErrorListener(activity).onErrorResponse(new ParseError(e));
            return;
        }
        activity.currentDate = activity.superDailyBonus.getDate();
        activity.pastDate = activity.currentDate;
        activity.checkDailyBonus();
    }
}
