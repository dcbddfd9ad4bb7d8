package com.crittercism.app;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Crittercism crash-report SDK, whose service can't be reached here. It only
 * notes that crash reporting was started.
 */
public class Crittercism {

    public static void initialize(Context context, String appId) {
        Log.i("Crittercism", "crash reporting started for " + context.getPackageName() + " (" + appId + ")");
    }
}
