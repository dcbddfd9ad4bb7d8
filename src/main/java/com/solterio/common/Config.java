/*
 * Keeps one ConnectivityManager in a static field. getMyContext must run with some Context before
 * anything reads connectivityManager, which stays null until then.
 */
package com.solterio.common;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Holds the ConnectivityManager that AppConstants.isNetworkAvailable reads.
 */
public class Config {
    public static ConnectivityManager connectivityManager;

    public static void getMyContext(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
