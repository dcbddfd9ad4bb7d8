package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

/**
 * Stand-in for the AppUpdater library, which asks the Play Store for a newer version. The store
 * can't be reached here, so start() never finds one: with showAppUpdated(true) and
 * Display.DIALOG it says that the installed version is the latest.
 */
public class AppUpdater {
    private final Context context;
    private Display display = Display.DIALOG;
    private boolean showAppUpdated;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater showAppUpdated(boolean showAppUpdated) {
        this.showAppUpdated = showAppUpdated;
        return this;
    }

    public void start() {
        if (!showAppUpdated || display != Display.DIALOG) {
            return;
        }
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("No update available")
                .setMessage("You have the latest version available (" + version + ")")
                .setPositiveButton("OK", null)
                .show();
    }
}
