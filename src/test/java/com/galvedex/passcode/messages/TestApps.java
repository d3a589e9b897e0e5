package com.galvedex.passcode.messages;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import com.galvedex.passcode.messages.common.Constant;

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
