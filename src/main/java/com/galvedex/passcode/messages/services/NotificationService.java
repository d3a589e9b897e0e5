/*
 * Listener that cancels each posted notification of a locked app while the lock is on. It saves
 * the notification's package, title, text, small icon as PNG and post time through
 * NotificationListManager. Other notifications are left alone.
 */
package com.galvedex.passcode.messages.services;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.db.CommLockInfoManager;
import com.galvedex.passcode.messages.db.NotificationListManager;
import com.galvedex.passcode.messages.model.NotificationListModel;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * While the lock is on, takes the notifications of locked apps off the status bar and keeps them
 * for ManageListAppNotificationActivity.
 */
public class NotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Both conditions must hold; lock off or an unlocked package leaves the notification in
        // place. Managers are made per call but share DbHelper's database.
        if (!SharedPrefrencesData.getLockOn() || !new CommLockInfoManager(this).isLockedPackageName(sbn.getPackageName())) {
            return;
        }
        // Removed from the status bar before storing, so it is gone even if the insert fails.
        cancelNotification(sbn.getKey());
        Bundle extras = sbn.getNotification().extras;
        new NotificationListManager(this).addNotification(new NotificationListModel(sbn.getPackageName(),
                String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")),
                String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, "")),
                getSmallIconPng(sbn.getNotification().getSmallIcon()),
                DateFormat.getDateTimeInstance().format(new Date(sbn.getPostTime()))));
    }

    private byte[] getSmallIconPng(Icon icon) {
        // No icon, or one that won't load, stores a null blob.
        Drawable drawable = icon == null ? null : icon.loadDrawable(this);
        if (drawable == null) {
            return null;
        }
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1; for
        // example, a -1 by -1 drawable becomes a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
