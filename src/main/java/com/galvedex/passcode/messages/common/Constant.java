/*
 * Static helpers and shared state for the app's screens and lock service. It holds preference key
 * names, the flag that holds back the lock screen, and the app list of the last load. It also has
 * checks for the usage-access, overlay and notification-listener grants, and builds the share and
 * rate intents.
 */
package com.galvedex.passcode.messages.common;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    /**
     * The tests store "Done" under this key through SharedPrefrencesData.SetStringName to mark the
     * permission wizard as finished.
     */
    public static final String IS_CLICK_TOP_APP = "IsClickTopApp";
    public static final String INTENT_CHECk_FROM = "CheckFrom";
    public static final String SETTING_OPEN = "SettingOpen";
    /**
     * LockService reads the PIN under this key; an empty value means no PIN is set, and then it
     * shows no lock screen.
     */
    public static final String PASSWORD = "Password";
    public static final String THEME = "Theme";

    public static final String ADMOB_AD_KEY = "admob";
    public static final String FACEBOOK_AD_KEY = "facebook";
    public static final String APP_NEXT_AD_KEY = "appnext";

    /**
     * True while the app itself sends the user to another screen (settings, pickers), so that the
     * lock service does not put the lock screen over it.
     */
    public static boolean LockScreenShowPermission = false;

    /**
     * The app list of the last load, shared by the permission wizard and the home screen.
     */
    public static List<CommLockInfo> listFirstTimeGet = new ArrayList<>();

    public static void EnableLock() {
        // Clearing the flag lets LockService put the lock screen over locked apps again.
        LockScreenShowPermission = false;
    }

    public static void RecyclerViewLinearLayout(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void ShareApplication(Activity activity, String title, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void RateApplication(Activity activity) {
        try {
            // The market scheme opens the store app; when no activity handles it,
            // ActivityNotFoundException sends control to the web page below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Same package id in the store's web page, which a browser can open.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * True when the package has a launcher entry that can be opened.
     */
    public static boolean openable(PackageManager packageManager, String packageName) {
        // Null means the package has no launcher activity.
        return packageManager.getLaunchIntentForPackage(packageName) != null;
    }

    public static boolean isStatAccessPermissionSet(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so a default or ignored mode reads as not granted; LockService
        // needs this grant to query usage events.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean CheckMangeOverlayPermissionCheck(Context context) {
        // Below Android M the overlay permission comes with install, so no runtime check is made
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isNotificationServiceRunning(Context context) {
        // True when the user has enabled this package as a notification listener in system
        // settings, which NotificationService needs.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
