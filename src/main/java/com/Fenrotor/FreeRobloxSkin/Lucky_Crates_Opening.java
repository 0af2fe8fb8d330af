package com.Fenrotor.FreeRobloxSkin;

import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * The crate card's claim screen: Skin_Daily's flow with the crate picture.
 */
public class Lucky_Crates_Opening extends Skin_Daily {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        Picasso.get().load(Scratch_Splash_Screen.crateImageUrl).into((ImageView) findViewById(R.id.iv_pass_type), null);
    }
}
