/*
 * Checks start-up routing and the permission wizard: SplashActivity picks the next screen from the
 * stored IS_CLICK_TOP_APP value, PermissionActivity builds its pages from the caller's extra and
 * the current usage-access and overlay state, and PermissionRuntimeActivity turns a runtime
 * permission answer into its result code. The wizard test passes the splash's own intent on, so
 * the extra it carries selects the pages. Permission state is changed through Robolectric shadows
 * between returns from the settings screens, standing in for the user granting access there.
 */
package com.galvedex.passcode.messages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.TestApps;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.view.NonSwipeableViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndPermissionTest {

    @Before
    public void setUp() {
        TestApps.reset();
        // Two installed packages under different signatures, one with TestApps.PLATFORM and one
        // with its own, so the wizard's final step has both kinds to sort.
        TestApps.install("com.android.mms", TestApps.PLATFORM, true);
        TestApps.install("com.example.chat", new android.content.pm.Signature("0b0b"), true);
    }

    private Intent start() {
        // Runs the splash through its lifecycle and returns the intent it started, or null if it
        // started none.
        return shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
    }

    @Test
    public void launcherRoutesOnTheStoredTopAppStep() {
        Intent next = start();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        // Until the top-app step is marked Done, the splash opens the wizard tagged
        // TopApplication.
        assertEquals("TopApplication", next.getStringExtra(Constant.INTENT_CHECk_FROM));

        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        assertEquals(HomeActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void wizardWalksTheMissingPagesThenStoresTheAppsAndOpensHome() {
        AppOpsManager appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Usage access is set to ignored and overlays are refused, so the wizard has both of those
        // pages to walk.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName, AppOpsManager.MODE_IGNORED);
        ShadowSettings.setCanDrawOverlays(false);

        PermissionActivity wizard = Robolectric.buildActivity(PermissionActivity.class, start()).setup().get();
        NonSwipeableViewPager pager = wizard.findViewById(R.id.vpPermission);
        // Two pages, usage access then overlay, for a TopApplication caller with neither granted.
        assertEquals(2, pager.getAdapter().getCount());

        wizard.findViewById(R.id.tvAllowPermission).performClick();
        Intent usage = shadowOf(wizard).getNextStartedActivityForResult().intent;
        // The allow button opens the usage access settings screen for a result; the wizard
        // rechecks access when that result comes back.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        // Coming back without the access keeps the page.
        shadowOf(wizard).receiveResult(usage, 0, null);
        assertEquals(0, pager.getCurrentItem());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName, AppOpsManager.MODE_ALLOWED);
        // Same result code 0 as before and only the app-op mode changed, so the wizard goes by the
        // actual access, not by the code.
        shadowOf(wizard).receiveResult(usage, 0, null);
        assertEquals(1, pager.getCurrentItem());

        wizard.findViewById(R.id.tvAllowPermission).performClick();
        Intent overlay = shadowOf(wizard).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // Granting overlays before the result comes back mimics the user enabling it on the
        // settings screen.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(wizard).receiveResult(overlay, 0, null);
        // Lets main-thread work posted within the next two seconds run before the stored apps and
        // the started screen are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The locked set is keyed by package name, and the platform-signed app is stored under its
        // own name.
        assertEquals("com.android.mms", SharedPrefrencesData.GetTopAppLock("com.android.mms"));
        // Its store page can't be fetched here, so the user app is kept.
        assertEquals("com.example.chat", SharedPrefrencesData.GetTopAppLock("com.example.chat"));
        // Marking the step Done is what makes the next launch skip the wizard, as the first test
        // shows.
        assertEquals("Done", SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP));
        assertEquals(HomeActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void anyOtherCallerGetsTheNotificationPage() {
        // Without the TopApplication extra the wizard holds only the notification access page.
        PermissionActivity wizard = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        assertEquals(1, ((NonSwipeableViewPager) wizard.findViewById(R.id.vpPermission)).getAdapter().getCount());
        wizard.findViewById(R.id.tvAllowPermission).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(wizard).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void runtimePermissionsAnswerOkOnlyWhenAllAreGranted() {
        // The three permissions the activity is expected to ask for; the answers below line up
        // with them by position.
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        PermissionRuntimeActivity granted = Robolectric.buildActivity(PermissionRuntimeActivity.class).setup().get();
        assertEquals(3, shadowOf(granted).getLastRequestedPermission().requestedPermissions.length);
        // Answered with request code 1 and all three results 0, which equals
        // PackageManager.PERMISSION_GRANTED.
        granted.onRequestPermissionsResult(1, asked, new int[]{0, 0, 0});
        assertEquals(PermissionRuntimeActivity.RESULT_OK, shadowOf(granted).getResultCode());

        PermissionRuntimeActivity denied = Robolectric.buildActivity(PermissionRuntimeActivity.class).setup().get();
        // A single denial in the middle is enough to give RESULT_CANCELED.
        denied.onRequestPermissionsResult(1, asked, new int[]{0, PackageManager.PERMISSION_DENIED, 0});
        assertEquals(PermissionRuntimeActivity.RESULT_CANCELED, shadowOf(denied).getResultCode());
        assertTrue(denied.isFinishing());
    }
}
