package com.galvedex.passcode.messages;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user has rated the app; until then the rate-us dialog is offered.
 */
public class PrefManagerRateUs {

    private static final String FIRST_TIME_RATE_US = "IsFirstTimeRateUs";
    private final SharedPreferences preferences;

    public PrefManagerRateUs(Context context) {
        preferences = context.getSharedPreferences("RateUs", Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeRateUs() {
        return preferences.getBoolean(FIRST_TIME_RATE_US, true);
    }

    public void setRateUs(boolean firstTime) {
        preferences.edit().putBoolean(FIRST_TIME_RATE_US, firstTime).apply();
    }
}
