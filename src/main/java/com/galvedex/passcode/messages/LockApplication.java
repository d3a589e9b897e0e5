package com.galvedex.passcode.messages;

import android.app.Application;

import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.utils.SpUtil;

/**
 * Gives the static preference helpers their context before any screen or service runs.
 */
public class LockApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SpUtil.getInstance().init(this);
        SharedPrefrencesData.init(this);
    }
}
