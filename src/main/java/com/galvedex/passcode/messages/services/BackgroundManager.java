/*
 * Singleton that starts LockService and schedules a repeating alarm that sends LockService a start
 * command every minute. init must be called before the other methods, because they all use the
 * stored context.
 */
package com.galvedex.passcode.messages.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the lock service, and keeps an alarm that starts it again when it has stopped.
 */
public class BackgroundManager {

    private static final long ALARM_INTERVAL = 60 * 1000;
    /**
     * Built eagerly, so getInstance never returns null.
     */
    private static final BackgroundManager instance = new BackgroundManager();
    private Context context;

    public static BackgroundManager getInstance() {
        return instance;
    }

    public BackgroundManager init(Context context) {
        // The application context lets the singleton outlive the activity that called init.
        this.context = context.getApplicationContext();
        return this;
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by class name against the services that the system reports as running.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startService(Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public void startAlarmManager() {
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so
        // AlarmManager replaces the earlier alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, LockService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first start comes 60000 ms from now, then every 60000 ms; LockService's
        // onStartCommand removes its check before posting it, so repeated starts keep one loop.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL, ALARM_INTERVAL, pendingIntent);
    }
}
