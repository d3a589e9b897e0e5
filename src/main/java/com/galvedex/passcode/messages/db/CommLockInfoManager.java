/*
 * Keeps the lock table in the shared database in step with the device's launcher apps and answers
 * whether a package is locked. Rows are added with the lock off, then switched by
 * lockCommApplication or unlockCommApplication. isLockedPackageName is the one query that
 * LockService and NotificationService use to decide whether to act.
 */
package com.galvedex.passcode.messages.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.galvedex.passcode.messages.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock table: one row a launcher package, with its lock flag.
 */
public class CommLockInfoManager {

    private final PackageManager packageManager;
    private final SQLiteDatabase db;

    public CommLockInfoManager(Context context) {
        packageManager = context.getPackageManager();
        // Uses the one database that DbHelper keeps, so every manager sees the same rows.
        db = DbHelper.getDatabase(context);
    }

    public List<CommLockInfo> getAllCommLockInfos() {
        List<CommLockInfo> infos = new ArrayList<>();
        // Sorted by appName; the cursor closes when the block ends.
        try (Cursor cursor = db.query(DbHelper.TABLE_LOCK, new String[]{"packageName", "appName", "isLocked", "isSysApp"},
                null, null, null, null, "appName")) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order; flags are stored as 0 or 1.
                infos.add(new CommLockInfo(cursor.getString(0), cursor.getString(1), cursor.getInt(2) == 1, cursor.getInt(3) == 1));
            }
        }
        return infos;
    }

    /**
     * Adds a row, unlocked, for each package not in the table yet.
     */
    public void instanceCommLockInfoTable(List<ResolveInfo> resolveInfos) throws PackageManager.NameNotFoundException {
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Throws NameNotFoundException for a package that is gone since the query, which ends
            // the loop with earlier rows already inserted.
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            ContentValues values = new ContentValues();
            values.put("packageName", packageName);
            values.put("appName", packageManager.getApplicationLabel(appInfo).toString());
            values.put("isLocked", 0);
            values.put("isSysApp", (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0);
            // packageName is the primary key, so CONFLICT_IGNORE leaves an existing row and its
            // lock flag untouched; a second run with the same list adds nothing.
            db.insertWithOnConflict(DbHelper.TABLE_LOCK, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void deleteCommLockInfoTable(List<CommLockInfo> infos) {
        for (CommLockInfo info : infos) {
            // A package with no row is a no-op.
            db.delete(DbHelper.TABLE_LOCK, "packageName = ?", new String[]{info.getPackageName()});
        }
    }

    public boolean isLockedPackageName(String packageName) {
        // packageName is the primary key, so the count is 0 or 1; a package not in the table reads
        // as unlocked.
        return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM " + DbHelper.TABLE_LOCK + " WHERE packageName = ? AND isLocked = 1",
                new String[]{packageName}) > 0;
    }

    public void lockCommApplication(String packageName) {
        setLocked(packageName, true);
    }

    public void unlockCommApplication(String packageName) {
        setLocked(packageName, false);
    }

    private void setLocked(String packageName, boolean locked) {
        ContentValues values = new ContentValues();
        values.put("isLocked", locked ? 1 : 0);
        // Updates no row when the package is not in the table yet, so instanceCommLockInfoTable
        // must add it first.
        db.update(DbHelper.TABLE_LOCK, values, "packageName = ?", new String[]{packageName});
    }
}
