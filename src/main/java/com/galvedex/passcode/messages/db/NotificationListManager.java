/*
 * Writes and reads the notifications that were taken from locked apps, in the table that DbHelper
 * created.
 */
package com.galvedex.passcode.messages.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvedex.passcode.messages.model.NotificationListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications that NotificationService took away from locked apps.
 */
public class NotificationListManager {

    private final SQLiteDatabase db;

    public NotificationListManager(Context context) {
        db = DbHelper.getDatabase(context);
    }

    public void addNotification(NotificationListModel notification) {
        ContentValues values = new ContentValues();
        values.put("packageName", notification.getPackageName());
        values.put("title", notification.getTitle());
        values.put("message", notification.getMessage());
        // PNG bytes of the small icon, or null when it could not be drawn.
        values.put("icon", notification.getByteArray());
        // A formatted date string for display only.
        values.put("date", notification.getNotificationDate());
        db.insert(DbHelper.TABLE_NOTIFICATION, null, values);
    }

    /**
     * Newest first.
     */
    public List<NotificationListModel> getAllNotifications() {
        List<NotificationListModel> notifications = new ArrayList<>();
        try (Cursor cursor = db.query(DbHelper.TABLE_NOTIFICATION, new String[]{"packageName", "title", "message", "icon", "date"},
                null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order.
                notifications.add(new NotificationListModel(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getBlob(3), cursor.getString(4)));
            }
        }
        return notifications;
    }
}
