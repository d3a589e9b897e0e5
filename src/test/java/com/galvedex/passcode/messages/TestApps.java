package com.galvedex.passcode.messages;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.db.CommLockInfoManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Installs launcher apps on the Robolectric device, and resets the state that the app keeps in
 * static fields. App loads run at once on the calling thread.
 */
public class TestApps {

    public static final Signature PLATFORM = new Signature("0a0a");

    public static void reset() {
        Constant.listFirstTimeGet.clear();
        Constant.LockScreenShowPermission = false;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("android", PLATFORM, false);
    }

    /**
     * Installs two launcher apps, writes them into the lock table as the home screen does, and
     * locks the first one.
     */
    public static void installAndLock(String lockedPackage, String unlockedPackage) throws Exception {
        install(lockedPackage, PLATFORM, true);
        install(unlockedPackage, PLATFORM, true);
        CommLockInfoManager table = new CommLockInfoManager(RuntimeEnvironment.getApplication());
        table.instanceCommLockInfoTable(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
        table.lockCommApplication(lockedPackage);
    }

    /**
     * Installs a package, with a launcher activity when launcher is true.
     */
    public static void install(String packageName, Signature signature, boolean launcher) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.signatures = new Signature[]{signature};
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        if (launcher) {
            ComponentName component = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addActivityIfNotPresent(component);
            packageManager.addIntentFilterForActivity(component, filter);
        }
    }
}
