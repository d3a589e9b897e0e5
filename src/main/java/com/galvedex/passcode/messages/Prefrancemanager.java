package com.galvedex.passcode.messages;

import android.content.Context;

import com.galvedex.passcode.messages.common.Constant;

/**
 * Names the ad platform whose banner is shown; AdMob unless another one is stored.
 */
public class Prefrancemanager {

    public static final String SHOW_PLATEFORM_AD = "ShowPlateformAd";

    public static String getShowPlateformAd(Context context) {
        return context.getSharedPreferences("AdSetting", Context.MODE_PRIVATE)
                .getString(SHOW_PLATEFORM_AD, Constant.ADMOB_AD_KEY);
    }
}
