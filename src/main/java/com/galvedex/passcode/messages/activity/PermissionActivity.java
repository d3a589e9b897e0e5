/*
 * Walks the user through a pager of special-access settings, one page for each access still
 * missing, then builds the list of apps to lock and opens the home screen. InitComponant picks the
 * pages from the launching intent's extra. The Allow button either moves the pager on or opens the
 * matching system settings screen. onActivityResult re-checks the access, marks the current page
 * granted and presses Allow itself so the flow continues. Once nothing is left to grant,
 * onBackPressed starts LoadAppInfo, which filters the stored lock entries on a worker thread and
 * hands the result to CallPermissionDone.
 */
package com.galvedex.passcode.messages.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.adapter.CustomPagerAdapter;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.db.CommLockInfoManager;
import com.galvedex.passcode.messages.model.PermissionList;
import com.galvedex.passcode.messages.modelapplock.CommLockInfo;
import com.galvedex.passcode.messages.utils.SpUtil;
import com.galvedex.passcode.messages.view.NonSwipeableViewPager;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    /**
     * Request code for the usage-access screen; onActivityResult matches it, along with the
     * literals 1234 and 2323 and BACKGROUND for the other screens.
     */
    private static final int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 1;
    private ArrayList<PermissionList> permissionLists;
    private NonSwipeableViewPager vpPermission;
    private CustomPagerAdapter customPagerAdapter;
    private ImageView ivBackPermission;
    private TextView tvAllowPermission;
    /**
     * Index of the page being asked for, read by onActivityResult to choose which entry to mark
     * granted; the page listener and onClick both update it, so it must stay in step with the
     * visible page.
     */
    private int position = 0;
    private final int BACKGROUND = 3;
    /**
     * Holds the launcher's extra and stays empty when none is sent, which sends InitComponant down
     * the notification-access branch.
     */
    private String CheckFrom = "";
    /**
     * Gate for onBackPressed: while false, back rebuilds this screen instead of leaving; it turns
     * true only when no page is left to grant.
     */
    private boolean isGrantPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        permissionLists = new ArrayList<>();
        vpPermission = findViewById(R.id.vpPermission);
        ivBackPermission = findViewById(R.id.ivBackPermission);
        tvAllowPermission = findViewById(R.id.tvAllowPermission);
        ivBackPermission.setOnClickListener(this);
        tvAllowPermission.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Only the presence of the extra is checked before reading it.
            if (intent.hasExtra(Constant.INTENT_CHECk_FROM)) {
                CheckFrom = intent.getStringExtra(Constant.INTENT_CHECk_FROM);
            }
        }
        Log.e("HomeActivity", "" + CheckFrom);
        // "TopApplication" builds up to three pages (usage access, overlay, background start),
        // each only if not yet granted; any other value builds a single notification-access page,
        // which is added even when access is already on.
        if (CheckFrom.equalsIgnoreCase("TopApplication")) {
            final boolean statAccessPermissionSet = Constant.isStatAccessPermissionSet(activity);
            final boolean CheckOverlayPermission = Constant.CheckMangeOverlayPermissionCheck(activity);
            // While the "MAN" preference reads as empty, the background-start page may be offered;
            // once it is recorded, that page is never built again.
            final String stringName = SharedPrefrencesData.getStringName("MAN");
            if (!statAccessPermissionSet) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The title string doubles as the key CallPermissionOpenActivity matches on,
                    // so both places must change together.
                    permissionLists.add(new PermissionList("Usage access", R.drawable.ic_permission_image, getString(R.string.user_access_msg), statAccessPermissionSet));
                }
            }
            if (!CheckOverlayPermission) {
                permissionLists.add(new PermissionList("Floting windows management", R.drawable.ic_permission_image, getString(R.string.floting_windows_msg), CheckOverlayPermission));
            }
            final String deviceMan = Build.MANUFACTURER;
            Log.e("deviceMan", deviceMan);
            if (stringName.equalsIgnoreCase("")) {
                if (deviceMan.equalsIgnoreCase("Xiaomi")) {
                    try {
                        // Read the MIUI version through the hidden SystemProperties API
                        final Class<?> clazz = Class.forName("android.os.SystemProperties");
                        final Method method = clazz.getMethod("get", String.class);
                        // A non-empty version code adds the background-start page; an empty one
                        // records the "MAN" preference so this lookup is skipped on later
                        // launches.
                        final String miuiVersionCode = (String) method.invoke(clazz, "ro.miui.ui.version.code");
                        if (!miuiVersionCode.isEmpty()) {
                            Log.e("miuimiui", miuiVersionCode);
                            permissionLists.add(new PermissionList("Start in Background", R.drawable.ic_permission_image, getString(R.string.start_bg_msg), false));
                        } else {
                            Log.e("miuimiui", "Nulll");
                            SharedPrefrencesData.SetStringName("MAN", "MAN");
                        }
                    } catch (final ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (final NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (final IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (final InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            boolean isAccessNotification = Constant.isNotificationServiceRunning(activity);
            permissionLists.add(new PermissionList("Read App Notification", R.drawable.ic_permission_image, getString(R.string.read_noti_msg), isAccessNotification));
        }
        // With no pages, every access is already granted: isGrantPermission is set and
        // onBackPressed goes straight to LoadAppInfo.
        if (permissionLists.size() > 0) {
            customPagerAdapter = new CustomPagerAdapter(activity, permissionLists);
            vpPermission.setAdapter(customPagerAdapter);

            vpPermission.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps position equal to the page shown, which onClick and onActivityResult
                    // rely on.
                    position = i;
                    Log.e("position", "" + position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            isGrantPermission = true;
            onBackPressed();
            Log.e("Permission All", "Grant");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackPermission:
                onBackPressed();
                break;
            case R.id.tvAllowPermission:
                // With pages present, a granted current page advances the pager, and an ungranted
                // one opens its settings screen.
                if (permissionLists.size() > 0) {
                    Constant.LockScreenShowPermission = true;
                    int current = vpPermission.getCurrentItem();
                    // Example: with three pages and page 1 granted, position becomes 2 and the
                    // pager slides to the last page; when position reaches 3, the flow finishes
                    // through onBackPressed.
                    if (permissionLists.get(current).isGrant()) {
                        position = position + 1;
                        if (position < permissionLists.size()) {
                            Log.e("Next Ok", "Yes");
                            vpPermission.setCurrentItem(position, true);
                        } else {
                            isGrantPermission = true;
                            onBackPressed();
                        }
                    } else {
                        CallPermissionOpenActivity(permissionLists.get(position).getPermissionName());
                    }
                } else {
                    // With no pages, the screen is rebuilt so the grant state is read again.
                    recreate();
                }
                break;
        }
    }

    /**
     * Maps a page title to its settings intent; titles are compared ignoring case and must match
     * those built in InitComponant. An unknown title opens nothing.
     */
    private void CallPermissionOpenActivity(final String permissionName) {
        Log.e("permissionName", permissionName);
        if (permissionName.equalsIgnoreCase("Usage access")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), RESULT_ACTION_USAGE_ACCESS_SETTINGS);
            }
        } else if (permissionName.equalsIgnoreCase("Floting windows management")) {
            // The package URI opens the overlay screen directly for this app rather than the full
            // list.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1234);
        } else if (permissionName.equalsIgnoreCase("Start in Background")) {
            // Targets the vendor permission editor by explicit component, passing this app's
            // package name as an extra.
            final Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", "com.galvedex.passcode.messages");
            startActivityForResult(intent, BACKGROUND);
        } else if (permissionName.equalsIgnoreCase("Read App Notification")) {
            startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 2323);
        }
    }

    /**
     * Each branch re-checks the access itself rather than reading resultCode. When the access is
     * on, it marks the current page, refreshes the adapter and clicks Allow, which advances or
     * finishes. When it is still off, the page stays put so the user can press Allow again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of ACTION USAGE ACCESS SETTINGS
        if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
            if (Constant.isStatAccessPermissionSet(activity)) {
                Log.e("FirstPermission", "Enable");
                if (permissionLists.size() > 0) {
                    permissionLists.get(position).setGrant(true);
                    if (customPagerAdapter != null) {
                        customPagerAdapter.notifyDataSetChanged();
                    }
                    tvAllowPermission.performClick();
                } else {
                    recreate();
                }
            } else {
                Log.e("FirstPermission", "Not Enable");
            }
        } else if (requestCode == 1234) {
            if (Constant.CheckMangeOverlayPermissionCheck(activity)) {
                Log.e("FirstPermission Sec", "Enable");
                if (permissionLists.size() > 0) {
                    permissionLists.get(position).setGrant(true);
                    if (customPagerAdapter != null) {
                        customPagerAdapter.notifyDataSetChanged();
                    }
                    tvAllowPermission.performClick();
                } else {
                    recreate();
                }
            } else {
                Log.e("FirstPermission Sec", "No Enable");
            }
        } else if (requestCode == 2323) {
            if (Constant.isNotificationServiceRunning(activity)) {
                Log.e("FirstPermission Sec", "Enable" + requestCode);
                if (permissionLists.size() > 0) {
                    permissionLists.get(position).setGrant(true);
                    if (customPagerAdapter != null) {
                        customPagerAdapter.notifyDataSetChanged();
                    }
                    tvAllowPermission.performClick();
                } else {
                    recreate();
                }
            } else {
                Log.e("FirstPermission Sec", "No Enable");
            }
        } else if (requestCode == BACKGROUND) {
            if (permissionLists.size() > 0) {
                SharedPrefrencesData.SetStringName("MAN", "MAN");
                permissionLists.get(position).setGrant(true);
                if (customPagerAdapter != null) {
                    customPagerAdapter.notifyDataSetChanged();
                }
                tvAllowPermission.performClick();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Back only leaves once all pages are granted; before that, recreate rebuilds the pager from
     * the current grant state, so back never exits this screen early.
     */
    @Override
    public void onBackPressed() {
        if (isGrantPermission) {
            new LoadAppInfo().execute();
            Log.e("ALLLL PERMICSSS", "GRAAMSDNBS");
        } else {
            recreate();
        }
    }

    /**
     * Saves each kept package name as both key and value of a top-app lock entry, marks
     * IS_CLICK_TOP_APP as done, then replaces this screen with HomeActivity. An empty list still
     * completes these last steps.
     */
    private void CallPermissionDone(List<CommLockInfo> commLockInfos) {
        if (commLockInfos.size() > 0) {
            for (int i = 0; i < commLockInfos.size(); i++) {
                String packageName = commLockInfos.get(i).getPackageName();
                Log.e("AppLock==", packageName);
                SharedPrefrencesData.SetTopAppLock(packageName, packageName);
            }
        }
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        startActivity(new Intent(activity, HomeActivity.class));
        finish();
    }

    /**
     * Compares the package's first signature with the first signature of the "android" package; a
     * package that can't be found yields false.
     */
    public boolean isSystemApp(final String packageName) {
        boolean isSysApp = false;
        try {
            final PackageManager pm = getPackageManager();
            final PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            final PackageInfo sys = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            // An app signed with the platform key counts as a system app
            if (packageInfo != null && packageInfo.signatures != null) {
                isSysApp = sys.signatures[0].equals(packageInfo.signatures[0]);
            }
        } catch (final PackageManager.NameNotFoundException e) {
        }
        return isSysApp;
    }

    /**
     * onPreExecute runs on the UI thread, creating the manager and showing a progress dialog.
     * doInBackground filters the entries. onPostExecute waits 1.5 s, publishes the result to
     * Constant.listFirstTimeGet and finishes through CallPermissionDone.
     */
    private class LoadAppInfo extends AsyncTask<Void, String, List<CommLockInfo>> {
        private CommLockInfoManager mLockInfoManager;
        private PackageManager mPackageManager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mLockInfoManager = new CommLockInfoManager(activity);
            mPackageManager = getPackageManager();
            BaseLoaderActivity.ShowProgressDialog(activity, getString(R.string.please_wait));
        }

        @Override
        protected List<CommLockInfo> doInBackground(Void... voids) {
            // The first pass removes entries whose package can't be resolved, attaches app info to
            // the rest and counts the locked ones.
            List<CommLockInfo> list = mLockInfoManager.getAllCommLockInfos();
            int lockedAppCount = 0;
            Iterator<CommLockInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                CommLockInfo commLockInfo = iterator.next();
                try {
                    ApplicationInfo app_info = mPackageManager.getApplicationInfo(commLockInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    // Removing through the iterator lets the loop keep walking the same list that
                    // the second pass reads.
                    if (app_info == null || mPackageManager.getApplicationIcon(app_info) == null) {
                        iterator.remove();
                    } else {
                        commLockInfo.setAppInfo(app_info);
                        final String packgeName = commLockInfo.getPackageName();
                        Log.e("FinalPkg", packgeName);
                        // Only openable packages get a top title; the rest keep whatever title
                        // they already had.
                        if (Constant.openable(getPackageManager(), packgeName)) {

                            if (isSystemApp(packgeName)) {
                                commLockInfo.setTopTitle("System application");
                            } else {
                                commLockInfo.setTopTitle("User Application");
                            }
                        }
                        if (commLockInfo.isLocked()) {
                            lockedAppCount += 1;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("PackageNameNotFound==>", e.getMessage());
                    e.printStackTrace();
                    iterator.remove();
                }
            }
            // The count is stored before the second pass, so it can include locked apps that the
            // second pass then drops.
            SpUtil.getInstance().putInt("lock_faviter_num", lockedAppCount);
            // Keep messaging-like system apps and user apps listed under "communication" on the Play Store
            List<CommLockInfo> finalCheckList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (isSystemApp(list.get(i).getPackageName())) {
                    String pkgName = list.get(i).getPackageName();
                    // The matching is case-sensitive, hence both spellings; for example, a package
                    // containing "mms" is kept, while one named only for settings is dropped.
                    if (pkgName != null && (pkgName.contains("sms") || pkgName.contains("mms") || pkgName.contains("message")
                            || pkgName.contains("SMS") || pkgName.contains("MMS") || pkgName.contains("Message")
                            || pkgName.contains("media") || pkgName.contains("Media"))) {
                        finalCheckList.add(list.get(i));
                    }
                } else {
                    // Apps that are not system apps each cost one blocking Play Store page fetch,
                    // one after another. A page where the selector matches nothing, so text() is
                    // empty, leaves the app out; a page that can't be fetched keeps it.
                    final String url = "https://play.google.com/store/apps/details?id=" + list.get(i).getPackageName();
                    try {
                        // This is a blocking network call, which works here because doInBackground
                        // runs off the main thread.
                        Document doc = Jsoup.connect(url).get();
                        String category = doc.select("a[class=\"hrTbp R8zArc\"]").text();
                        Log.e("CATREREADSYTAFDACHSA", list.get(i).getAppName() + ":::" + category + ":");
                        // The category text is lowercased first, so "Communication" matches.
                        if (category.toLowerCase().contains("communication")) {
                            finalCheckList.add(list.get(i));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        finalCheckList.add(list.get(i));
                    }
                }
            }

            return finalCheckList;
        }

        @Override
        protected void onPostExecute(final List<CommLockInfo> commLockInfos) {
            super.onPostExecute(commLockInfos);
            // Handler() binds to the looper of the thread running onPostExecute, the main thread,
            // so the dialog and the screen change happen there after 1500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseLoaderActivity.hideProgressDialog();
                    Constant.listFirstTimeGet.clear();
                    Constant.listFirstTimeGet.addAll(commLockInfos);
                    Constant.LockScreenShowPermission = true;
                    CallPermissionDone(commLockInfos);
                }
            }, 1500);

        }
    }
}
