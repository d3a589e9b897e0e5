/*
 * Static wrapper over the "AppLockData" preferences file; init must run before any other call, or
 * the null field throws. Writes use apply, so they land in memory at once and reach disk later.
 */
package com.galvedex.passcode.messages.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the lock flag, the packages that the permission wizard picked for locking,
 * and named strings such as the PIN and the theme.
 */
public class SharedPrefrencesData {

    private static final String LOCK_ON = "LockOn";
    private static final String TOP_APP_LOCK = "TopAppLock_";
    /**
     * Null until init.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("AppLockData", Context.MODE_PRIVATE);
    }

    public static boolean getLockOn() {
        // Defaults to true, so the lock is on after a fresh install.
        return preferences.getBoolean(LOCK_ON, true);
    }

    public static void SetLockOn(boolean lockOn) {
        preferences.edit().putBoolean(LOCK_ON, lockOn).apply();
    }

    public static void setBoolenValueSetting(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static String GetTopAppLock(String packageName) {
        // Key is the prefix plus the package, for example "TopAppLock_com.android.mms"; an unset
        // key returns "".
        return preferences.getString(TOP_APP_LOCK + packageName, "");
    }

    public static void SetTopAppLock(String packageName, String value) {
        preferences.edit().putString(TOP_APP_LOCK + packageName, value).apply();
    }

    public static String getStringName(String key) {
        // An empty string stands for both unset and empty, for example no PIN.
        return preferences.getString(key, "");
    }

    public static void SetStringName(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
