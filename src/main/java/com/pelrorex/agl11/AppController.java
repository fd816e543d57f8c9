package com.pelrorex.agl11;

import android.app.Application;

import com.pelrorex.agl11.models.Profile;

/**
 * The app's start code: hands the stored profile its context before any screen opens.
 */
public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Profile.init(this);
    }
}
