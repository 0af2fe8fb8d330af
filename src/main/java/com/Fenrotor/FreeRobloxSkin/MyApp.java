/*
 * Installs MultiDex when the base context attaches, before classes are loaded from secondary dex
 * files, then configures l0's builder with a listener and a flag.
 */
package com.Fenrotor.FreeRobloxSkin;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import c.d.l0;

public class MyApp extends Application {

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        l0.e_2 builder = l0.J(this);
        builder.c(new ConfigListener());
        builder.a(true);
        builder.b();
    }

    public class ConfigListener implements l0.l {
    }
}
