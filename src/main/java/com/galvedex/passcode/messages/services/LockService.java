package com.galvedex.passcode.messages.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.galvedex.passcode.messages.activity.LockScreenActivity;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.db.CommLockInfoManager;

/**
 * Watches the foreground app about once a second, and puts the lock screen over a locked one while
 * the lock is on and a PIN is set.
 */
public class LockService extends Service {

    private static final long CHECK_INTERVAL = 1000;

    /**
     * The package that the right PIN let through, until another app comes to the front.
     */
    public static String unlockedPackage;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommLockInfoManager lockInfoManager;
    private String foregroundPackage;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        lockInfoManager = new CommLockInfoManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void checkForegroundApp() {
        String packageName = getForegroundPackage();
        // Acts only when another app comes to the front; the lock screen itself is this app.
        if (packageName == null || packageName.equals(foregroundPackage)) {
            return;
        }
        foregroundPackage = packageName;
        if (packageName.equals(getPackageName())) {
            return;
        }
        if (!packageName.equals(unlockedPackage)) {
            unlockedPackage = null;
        }
        if (unlockedPackage == null && SharedPrefrencesData.getLockOn() && !Constant.LockScreenShowPermission
                && !TextUtils.isEmpty(SharedPrefrencesData.getStringName(Constant.PASSWORD))
                && lockInfoManager.isLockedPackageName(packageName)) {
            startActivity(new Intent(this, LockScreenActivity.class)
                    .putExtra(LockScreenActivity.EXTRA_PACKAGE, packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The package of the last app that came to the front in the last ten seconds, or null.
     */
    private String getForegroundPackage() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usageStatsManager.queryEvents(now - 10 * CHECK_INTERVAL, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }
}
