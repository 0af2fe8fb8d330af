package com.app.core;

import android.os.CountDownTimer;

import com.Fenrotor.FreeRobloxSkin.MainActivity;

/**
 * Holds interstitials back until it finishes, then opens MainActivity.adsEnabled.
 */
public class AppCountDownTimer extends CountDownTimer {

    public AppCountDownTimer(long millisInFuture, long interval) {
        super(millisInFuture, interval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        MainActivity.adsEnabled = true;
    }
}
