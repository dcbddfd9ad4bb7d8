package com.solterio.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.solterio.Model.Times;
import com.google.gson.Gson;

import java.util.List;

/**
 * The app's stored values ("email", "user_name", "planner", "isplanner", "issound") in one
 * SharedPreferences file.
 */
public class Preferences {
    private static final String PREFS_NAME = "solterio";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getValue_String(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static boolean getValue_Boolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Stores the list as Gson JSON, which getList returns.
     */
    public static void saveplanner(Context context, String key, List<Times> list) {
        setValue(context, key, new Gson().toJson(list));
    }

    /**
     * Returns the JSON that saveplanner stored, or null when nothing is stored.
     */
    public static String getList(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }
}
