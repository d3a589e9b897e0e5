/*
 * Creates the lock table and the kept-notifications table, and hands the one writable database to
 * both managers. The helper is cached in a static field under a lock, and the application context
 * is always used.
 */
package com.galvedex.passcode.messages.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, opened once for the application.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final String TABLE_LOCK = "commlockinfo";
    public static final String TABLE_NOTIFICATION = "notifications";
    /**
     * Cached helper; replaced only when the application context changes.
     */
    private static DbHelper instance;
    private final Context context;

    private DbHelper(Context context) {
        super(context, "applock.db", null, 1);
        this.context = context;
    }

    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // Comparing with the application context means that calls from different activities of one
        // app share a helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DbHelper(context.getApplicationContext());
        }
        // SQLiteOpenHelper opens the database on the first call and returns the same open instance
        // after that.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key on packageName is what makes the insert with CONFLICT_IGNORE skip known
        // apps.
        db.execSQL("CREATE TABLE " + TABLE_LOCK + " (packageName TEXT PRIMARY KEY, appName TEXT, isLocked INTEGER, isSysApp INTEGER)");
        // The autoincrement id records insert order, which the notification list sorts by; date is
        // text and can't order rows.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " (id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT, title TEXT, message TEXT, icon BLOB, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
