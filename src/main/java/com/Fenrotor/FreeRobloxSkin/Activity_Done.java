package com.Fenrotor.FreeRobloxSkin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells the user that the claim was received. Back returns to the claim screen, which clears its
 * fields on resume.
 */
public class Activity_Done extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
    }
}
