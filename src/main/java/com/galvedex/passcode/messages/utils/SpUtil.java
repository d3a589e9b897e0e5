/*
 * Singleton over the "lock_sp" preferences file, kept apart from the file that
 * SharedPrefrencesData uses; init must run before the getters and setters.
 */
package com.galvedex.passcode.messages.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static final SpUtil instance = new SpUtil();
    /**
     * Null until init.
     */
    private SharedPreferences preferences;

    public static SpUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("lock_sp", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes asynchronously.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
