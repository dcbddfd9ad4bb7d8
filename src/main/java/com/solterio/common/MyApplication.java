package com.solterio.common;

import android.app.Application;
import android.util.Log;

/**
 * The application. Screens report their views through trackScreenView; analytics is an outside
 * service, so a view is only logged.
 */
public class MyApplication extends Application {
    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        Log.i("Analytics", "Screen: " + screenName);
    }
}
