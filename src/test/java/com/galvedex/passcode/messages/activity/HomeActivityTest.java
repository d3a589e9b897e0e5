/*
 * Robolectric tests for the home screen: the lock toggle, the filtered app list and its lock
 * switch, syncing of the lock table with installed apps, the wizard picks, drawer and tile
 * navigation, ads, the lock service and alarm, the back dialogs and activity results. Each test
 * starts from TestApps.reset and three launcher apps.
 */
package com.galvedex.passcode.messages.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.passcode.messages.PrefManagerRateUs;
import com.galvedex.passcode.messages.Prefrancemanager;
import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.TestApps;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.db.CommLockInfoManager;
import com.galvedex.passcode.messages.modelapplock.CommLockInfo;
import com.galvedex.passcode.messages.services.LockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests read Constant.listFirstTimeGet directly, since the home list is drawn from it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        TestApps.reset();
        // Messaging and camera apps signed like the platform, so they count as system apps.
        TestApps.install("com.android.mms", TestApps.PLATFORM, true);
        TestApps.install("com.android.camera", TestApps.PLATFORM, true);
        // A chat app with a different signature, so it is not a system app.
        TestApps.install("com.example.chat", new android.content.pm.Signature("0b0b"), true);
    }

    static HomeActivity startHome() {
        // Builds the activity through resume.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Two seconds of main-looper time let the app load and posted work finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    private static List<String> packages(List<CommLockInfo> infos) {
        List<String> names = new ArrayList<>();
        for (CommLockInfo info : infos) {
            names.add(info.getPackageName());
        }
        return names;
    }

    private static CommLockInfo listed(String packageName) {
        // An unlisted package gives index -1, and get then throws.
        return Constant.listFirstTimeGet.get(packages(Constant.listFirstTimeGet).indexOf(packageName));
    }

    private static String nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void lockToggleFlipsTheFlagAndItsViews() {
        HomeActivity home = startHome();
        ImageView toggle = home.findViewById(R.id.img_onoff);
        TextView hint = home.findViewById(R.id.txt_text);
        // On by default.
        assertTrue(SharedPrefrencesData.getLockOn());

        // The first tap turns the lock off; the icon dims to alpha 90 and the hint and toast
        // change.
        toggle.performClick();
        assertFalse(SharedPrefrencesData.getLockOn());
        assertEquals(90, toggle.getImageAlpha());
        assertEquals("Tab to button to enable Lock.", hint.getText().toString());
        assertEquals("Lock Services stopped", ShadowToast.getTextOfLatestToast());

        // The second tap turns it back on at full alpha 255.
        toggle.performClick();
        assertTrue(SharedPrefrencesData.getLockOn());
        assertEquals(255, toggle.getImageAlpha());
    }

    @Test
    public void listKeepsMessagingAppsAndItsSwitchLocksThem() {
        HomeActivity home = startHome();
        CommLockInfoManager table = new CommLockInfoManager(home);
        // The table holds every launcher app, while the shown list is filtered.
        assertTrue(packages(table.getAllCommLockInfos()).containsAll(List.of("com.android.mms", "com.android.camera", "com.example.chat")));
        // The camera is no messaging app; the chat app is kept, as its store page can't be fetched here.
        assertFalse(packages(Constant.listFirstTimeGet).contains("com.android.camera"));
        // The shown list keeps the system messaging app and the chat app.
        assertTrue(packages(Constant.listFirstTimeGet).containsAll(List.of("com.android.mms", "com.example.chat")));

        RecyclerView appList = home.findViewById(R.id.appList);
        // The adapter shows exactly the shared list.
        assertEquals(Constant.listFirstTimeGet.size(), appList.getAdapter().getItemCount());
        int mms = packages(Constant.listFirstTimeGet).indexOf("com.android.mms");
        // Scrolling and idling bind the row, so its view holder exists.
        appList.scrollToPosition(mms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder row = appList.findViewHolderForAdapterPosition(mms);
        // mms is platform-signed, so its row is labelled as a system app.
        assertEquals("System application", ((TextView) row.itemView.findViewById(R.id.tvTopTitle)).getText().toString());
        ((Switch) row.itemView.findViewById(R.id.switchLock)).performClick();
        // The switch writes the lock into the table.
        assertTrue(table.getAllCommLockInfos().get(packages(table.getAllCommLockInfos()).indexOf("com.android.mms")).isLocked());
        // It also updates the object in the shared list.
        assertTrue(listed("com.android.mms").isLocked());
    }

    @Test
    public void laterRunsAddNewAndDropRemovedLauncherApps() {
        startHome();
        // Empties the static list that the first start filled before the next start.
        Constant.listFirstTimeGet.clear();
        TestApps.install("com.android.sms", TestApps.PLATFORM, true);
        TestApps.install("com.android.message", TestApps.PLATFORM, true);
        HomeActivity home = startHome();
        CommLockInfoManager table = new CommLockInfoManager(home);
        // Newly installed launcher apps get rows on the next start.
        assertTrue(packages(table.getAllCommLockInfos()).containsAll(List.of("com.android.sms", "com.android.message")));

        Constant.listFirstTimeGet.clear();
        for (String removed : List.of("com.android.camera", "com.example.chat")) {
            // Both the launcher activity and the package are removed, so neither the launcher
            // query nor the package lookup finds them.
            shadowOf(home.getPackageManager()).removeActivity(new ComponentName(removed, removed + ".Main"));
            shadowOf(home.getPackageManager()).removePackage(removed);
        }
        startHome();
        // The next start drops rows of removed apps; the earlier table object sees this because
        // all managers share one database.
        assertFalse(packages(table.getAllCommLockInfos()).contains("com.android.camera"));
        assertFalse(packages(table.getAllCommLockInfos()).contains("com.example.chat"));
    }

    @Test
    public void wizardPicksAreLockedOnceOnTheFirstShow() {
        // Stores a wizard pick before the first start.
        SharedPrefrencesData.SetTopAppLock("com.android.mms", "com.android.mms");
        HomeActivity home = startHome();
        CommLockInfoManager table = new CommLockInfoManager(home);
        assertTrue(listed("com.android.mms").isLocked());
        // After locking it, the home screen clears the pick to "".
        assertEquals("", SharedPrefrencesData.GetTopAppLock("com.android.mms"));

        table.unlockCommApplication("com.android.mms");
        Constant.listFirstTimeGet.clear();
        startHome();
        // With the pick cleared, a later start does not lock mms again, so the manual unlock
        // stays.
        assertFalse(listed("com.android.mms").isLocked());
    }

    /**
     * Robolectric draws nothing, so the drawer's slide is driven to its end here.
     */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Steps the drawer's scroller, which Robolectric would otherwise never advance.
        drawer.computeScroll();
        // Runs callbacks that the slide posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndCloseTheDrawer() {
        HomeActivity home = startHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.img_drawer).performClick();
        // The drawer must be fully open before its entries are tapped.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        home.findViewById(R.id.li_theme_dr).performClick();
        Intent theme = shadowOf(home).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), theme.getComponent().getClassName());
        // The drawer's theme entry passes "old" under "key".
        assertEquals("old", theme.getStringExtra("key"));
        settle(drawer);
        // Opening an entry also closes the drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.li_introdure_dr).performClick();
        // With only storage granted, the intro entry asks for the camera with request 122.
        assertEquals(122, shadowOf(home).getNextStartedActivityForResult().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.li_introdure_dr).performClick();
        // With the camera granted too, the selfie camera opens directly.
        assertEquals(SelfiCameraActivity.class.getName(), nextStarted(home));

        home.findViewById(R.id.li_share_dr).performClick();
        // The share entry starts a chooser that wraps the ACTION_SEND intent.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        home.findViewById(R.id.li_about_dr).performClick();
        assertEquals(AboutUs.class.getName(), nextStarted(home));

        home.findViewById(R.id.li_rate_dr).performClick();
        // Robolectric records the market intent without throwing, so the web fallback is not
        // taken.
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        // Rating also stores SETTING_OPEN as true in the AppLockData file.
        assertTrue(home.getSharedPreferences("AppLockData", Context.MODE_PRIVATE).getBoolean(Constant.SETTING_OPEN, false));

        home.findViewById(R.id.li_privacy_dr).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void entriesOpenTheirScreensOrAskForPermissionsFirst() {
        HomeActivity home = startHome();
        home.findViewById(R.id.llTheme).performClick();
        assertEquals(ThemeActivity.class.getName(), nextStarted(home));
        home.findViewById(R.id.img_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(home));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.llPhotoHide).performClick();
        // Photo hiding asks through PermissionRuntimeActivity even with the camera granted.
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PermissionRuntimeActivity.class.getName(), ask.getComponent().getClassName());
        // A successful result opens the photo list.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(PhotoUnHideListActivity.class.getName(), nextStarted(home));

        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.llVideoHide).performClick();
        ask = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PermissionRuntimeActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(home).clearNextStartedActivities();
        // A cancelled result opens nothing.
        shadowOf(home).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With read storage granted, video hiding opens its list without asking.
        home.findViewById(R.id.llVideoHide).performClick();
        assertEquals(VideoUnHideListActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void bannerServiceAndAlarmStartWithTheScreen() {
        // commit stores the ad choice before the screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdSetting", Context.MODE_PRIVATE).edit()
                .putString(Prefrancemanager.SHOW_PLATEFORM_AD, Constant.FACEBOOK_AD_KEY).commit();
        HomeActivity home = startHome();
        LinearLayout facebook = home.findViewById(R.id.banner_container);
        // The Facebook choice fills banner_container with a placeholder and leaves the AdMob
        // container empty.
        assertEquals("Ad (Facebook)", ((TextView) facebook.getChildAt(0)).getText().toString());
        assertEquals(0, ((android.widget.FrameLayout) home.findViewById(R.id.adContainer)).getChildCount());

        // The screen starts LockService.
        assertEquals(LockService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm's PendingIntent also targets LockService.
        assertEquals(LockService.class.getName(),
                shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void backShowsRateUsUntilRatedThenExit() {
        HomeActivity home = startHome();
        // The first back press shows the rate dialog; rating marks it as shown without closing the
        // screen.
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.action_rate).performClick();
        assertFalse(new PrefManagerRateUs(home).isFirstTimeRateUs());
        assertFalse(home.isFinishing());

        // Once rated, back shows the exit dialog; cancel keeps the screen and exit finishes it.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.action_cancel).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void resultsOfRequest100AndBackCode() {
        HomeActivity home = startHome();
        // Result code 100 sets the flag that holds back the lock screen.
        shadowOf(home).callOnActivityResult(100, Activity.RESULT_OK, null);
        assertTrue(Constant.LockScreenShowPermission);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The flag is cleared again within 800 ms.
        assertFalse(Constant.LockScreenShowPermission);

        // Result code 1000 sets the flag and opens the kept-notifications list.
        shadowOf(home).callOnActivityResult(1000, Activity.RESULT_OK, null);
        assertTrue(Constant.LockScreenShowPermission);
        assertEquals(ManageListAppNotificationActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void aboutShowsTheVersionAndPrivacyThePolicy() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The About screen shows its version text.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The privacy screen's first child shows the policy string.
        TextView policy = (TextView) ((android.view.ViewGroup) shadowOf(privacy).getContentView()).getChildAt(0);
        assertEquals(privacy.getString(R.string.privacy_policy_text), policy.getText().toString());
    }
}
