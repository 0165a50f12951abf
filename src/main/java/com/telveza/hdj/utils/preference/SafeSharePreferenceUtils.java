/*
 * Every getter and saver reopens the same file through App.getInstance() on each call, so nothing
 * is cached here, and a getter returns its default when the key is absent.
 */
package com.telveza.hdj.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.telveza.hdj.app.App;

/**
 * The app's settings (first-run flag, login tokenId) in one private SharedPreferences file.
 */
public class SafeSharePreferenceUtils {

    private static final String FILE_NAME = "hdj_preferences";

    private static SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
