package com.solterio.common;

import android.graphics.Bitmap;

import com.solterio.PlannerActivity;

/**
 * Loads a picture from the network; PlannerActivity.getBitmapFromURL does the work. Must not run
 * on the main thread.
 */
public class BitmapUtils {

    public static Bitmap loadBitmap(String url) {
        return PlannerActivity.getBitmapFromURL(url);
    }
}
