/*
 * Runs the home screen of an app-lock app: a switch that turns locking on and off, a navigation
 * drawer, shortcuts to the theme and photo/video hiding screens, an ad banner and a list of apps
 * that can be locked. In onCreate it starts the lock service if it is not running. It then either
 * reuses the app list cached in Constant.listFirstTimeGet, ordered locked-first, or syncs the lock
 * database with the launcher apps and builds the list in the background with LoadAppInfo.
 * LoadAppInfo keeps messaging-like system apps and user apps whose store page shows a
 * communication category, then passes them to loadAppInfoSuccess and refills the cache. The
 * adapter reports toggles back through the MainAdapter.AppLock callbacks, and CHeckFromClick
 * records which shortcut asked for a permission, so onActivityResult can open that screen when
 * request 122 returns OK.
 */
package com.galvedex.passcode.messages.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.galvedex.passcode.messages.PrefManagerRateUs;
import com.galvedex.passcode.messages.Prefrancemanager;
import com.galvedex.passcode.messages.R;
import com.galvedex.passcode.messages.applockadapter.MainAdapter;
import com.galvedex.passcode.messages.applockads.LoadAds;
import com.galvedex.passcode.messages.common.Constant;
import com.galvedex.passcode.messages.common.SharedPrefrencesData;
import com.galvedex.passcode.messages.db.CommLockInfoManager;
import com.galvedex.passcode.messages.modelapplock.CommLockInfo;
import com.galvedex.passcode.messages.services.BackgroundManager;
import com.galvedex.passcode.messages.services.LockService;
import com.galvedex.passcode.messages.utils.SpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Serves as the click listener for the three home shortcuts and as the MainAdapter.AppLock
 * callback target that CallAdapterData registers on each new adapter.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, MainAdapter.AppLock {

    ImageView img_drawer, img_onoff;
    TextView txt_text;

    DrawerLayout mDrawerLayout;
    NavigationView nav_view;

    /**
     * Rows of the navigation drawer; InitComponant binds each one and closes the drawer after its
     * action runs.
     */
    LinearLayout li_theme_dr, li_introdure_dr, li_share_dr, li_about_dr, li_rate_dr, li_privacy_dr;

    ImageView img_setting;

    private UnifiedNativeAd nativeAd;
    private LinearLayout llTheme;
    private LinearLayout llPhotoHide;
    private LinearLayout llVideoHide;
    /**
     * Set to this in onCreate; listeners and helper calls use it as the Context.
     */
    private Activity activity;

    PrefManagerRateUs prefManagerRateUs;

    /*Installed Packages RecyclerList */
    RecyclerView appList;
    private MainAdapter mMainAdapter;
    private LoadAppInfo mLoadAppInfo;
    /**
     * Reset to a fresh empty list each time CallAllAppsList runs.
     */
    private List<CommLockInfo> data;
    private PackageManager mPackageManager;
    private CommLockInfoManager mLockInfoManager;
    /**
     * Rows handed to the adapter. They are filled either from the cache, with locked apps first,
     * or by loadAppInfoSuccess appending to the empty list that CallAllAppsList creates before
     * starting the background load.
     */
    private List<CommLockInfo> list;
    /**
     * Request code 1000; an OK result with this code opens ManageListAppNotificationActivity in
     * onActivityResult.
     */
    private int BACK_CODE = 1000;
    /**
     * Holds whichever dialog was shown last, rate-us or exit, so the button listeners of that
     * dialog can dismiss it through this field.
     */
    private AlertDialog rateUsDialog = null;
    private LoadAds loadAds;
    /**
     * Ad platform key read from Prefrancemanager; loadBanner compares it, ignoring case, with the
     * three Constant ad keys to choose a banner container.
     */
    private String showPlateformAd;

    /**
     * Holds "Selfie", "llPhotoHide", "llVideoHide" or empty. It is set before a permission screen
     * opens with request 122, so the result handler knows which screen to open next; an empty
     * value opens nothing.
     */
    private String CHeckFromClick = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home1);

        /*OPen Drawer*/
        img_drawer = findViewById(R.id.img_drawer);
        img_onoff = findViewById(R.id.img_onoff);
        txt_text = findViewById(R.id.txt_text);


        // Both states use the same drawable and differ only in alpha: 255 (opaque) when locking is
        // on, 90 (dimmed) when it is off.
        if (SharedPrefrencesData.getLockOn()) {

            img_onoff.setImageResource(R.drawable.applock_on);
            img_onoff.setImageAlpha(255);
            txt_text.setText("Tab to button to disable Lock.");

        } else {
            txt_text.setText("Tab to button to enable Lock.");
            img_onoff.setImageResource(R.drawable.applock_on);
            img_onoff.setImageAlpha(90);
        }

        // Reads the stored flag at click time rather than keeping a copy, flips it, and updates
        // the alpha, the hint text and the toast so the view always matches the stored value.
        img_onoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefrencesData.getLockOn()) {

                    img_onoff.setImageResource(R.drawable.applock_on);
                    img_onoff.setImageAlpha(90);
                    SharedPrefrencesData.SetLockOn(false);
                    txt_text.setText("Tab to button to enable Lock.");
                    Toast.makeText(HomeActivity.this, "Lock Services stopped", Toast.LENGTH_SHORT).show();
                } else {

                    img_onoff.setImageResource(R.drawable.applock_on);
                    img_onoff.setImageAlpha(255);
                    SharedPrefrencesData.SetLockOn(true);
                    txt_text.setText("Tab to button to disable Lock.");
                    Toast.makeText(HomeActivity.this, "Lock Services start", Toast.LENGTH_SHORT).show();
                }
            }
        });
        img_setting = findViewById(R.id.img_setting);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);

        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SettingActivity.class));
            }
        });

        // A null tint list makes the drawer show its item icons in their own colours instead of a
        // tint.
        nav_view.setItemIconTintList(null);
        appList = findViewById(R.id.appList);
        Constant.RecyclerViewLinearLayout(activity, appList);

        activity = this;

        prefManagerRateUs = new PrefManagerRateUs(getApplicationContext());
        mPackageManager = getPackageManager();
        mLockInfoManager = new CommLockInfoManager(activity);

        // loadAds and showPlateformAd must be set before InitComponant, because InitComponant
        // calls loadBanner, which reads both.
        loadAds = LoadAds.getInstance(this);
        showPlateformAd = Prefrancemanager.getShowPlateformAd(this);

        InitComponant();


        // Asks BackgroundManager whether LockService is running, starts it only if not, and then
        // has the alarm scheduled through startAlarmManager.
        if (!BackgroundManager.getInstance().init(this).isServiceRunning(LockService.class)) {
            BackgroundManager.getInstance().init(this).startService(LockService.class);
        }
        BackgroundManager.getInstance().init(this).startAlarmManager();

        // A non-empty cache from an earlier LoadAppInfo run is copied and split so locked apps
        // come first, each group keeping its original order; for example [A unlocked, B locked, C
        // unlocked] becomes [B, A, C]. An empty cache runs the full database sync and background
        // load instead.
        if (Constant.listFirstTimeGet.size() > 0) {
            Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());
            list = new ArrayList<>();
            list.addAll(Constant.listFirstTimeGet);

            List<CommLockInfo> mListTrue = new ArrayList<>();
            List<CommLockInfo> mListFalse = new ArrayList<>();
            List<CommLockInfo> sortedList = new ArrayList<>();

            if (list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    CommLockInfo info = list.get(i);
                    if (info.isLocked()) {
                        mListTrue.add(list.get(i));
                    } else {
                        mListFalse.add(list.get(i));
                    }
                }
                sortedList.addAll(mListTrue);
                sortedList.addAll(mListFalse);
                list.clear();
                list.addAll(sortedList);
            }
            CallAdapterData();
        } else {
            CallAllAppsList();
        }

        // Logs which case applied: the service was started here, or it was already running.
        if (!BackgroundManager.getInstance().init(this).isServiceRunning(LockService.class)) {
            Log.e("ServiceChecker", "Start");

            BackgroundManager.getInstance().init(this).startService(LockService.class);
        } else {
            Log.e("ServiceChecker", "Running");
        }
        BackgroundManager.getInstance().init(this).startAlarmManager();

        Constant.EnableLock();
    }

    /**
     * Gets fresh PackageManager and CommLockInfoManager instances and runs the full sync and
     * background load; unlike loadData it ignores the cache.
     */
    private void reloadAppList() {
        mPackageManager = getPackageManager();
        mLockInfoManager = new CommLockInfoManager(activity);
        CallAllAppsList();

    }

    /**
     * Fills exactly one banner container chosen by the platform key; a key matching none of the
     * three constants leaves every container empty.
     */
    public void loadBanner() {

        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {

            FrameLayout frameLayout = findViewById(R.id.adContainer);
            loadAds.loadAdaptiveBanner(this, frameLayout);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {

            LinearLayout linearLayout = findViewById(R.id.banner_container);
            loadAds.loadFacebookBannerAd(linearLayout);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {

            BannerView bannerView = findViewById(R.id.app_next_banner);
            loadAds.loadAppNextBannerAd(bannerView);
        }
    }


    /**
     * Closes the drawer on the start edge and does nothing when the layout was not found; each
     * drawer item calls this after its action.
     */
    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(android.view.Gravity.START);
        }
    }

    /**
     * Binds the drawer rows and the three home shortcuts and attaches their listeners, then loads
     * the banner. It must run after setContentView because every view comes from findViewById.
     */
    private void InitComponant() {

        /*Drawer Items Initialisation*/
        li_theme_dr = findViewById(R.id.li_theme_dr);
        li_introdure_dr = findViewById(R.id.li_introdure_dr);
        li_share_dr = findViewById(R.id.li_share_dr);
        li_about_dr = findViewById(R.id.li_about_dr);
        li_rate_dr = findViewById(R.id.li_rate_dr);
        li_privacy_dr = findViewById(R.id.li_privacy_dr);

        /*open drawer*/
        img_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.openDrawer(android.view.Gravity.START);
                }
            }
        });

        /*Click first old theme Layout*/
        li_theme_dr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ThemeActivity.class);
                // The "key" extra "old" matches what the llTheme shortcut passes, so both entry
                // points open ThemeActivity the same way.
                intent.putExtra("key", "old");
                startActivity(intent);
                closeDrawer();
            }
        });

        /*Introduce function class call*/
        li_introdure_dr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the permission check, so if the permission screen returns OK
                // with request 122 the camera screen is opened from onActivityResult.
                CHeckFromClick = "Selfie";
                // The permission screen opens when the camera permission is missing; otherwise
                // the camera screen opens directly.
                if (!Constant.checkPermission(activity, Manifest.permission.CAMERA)) {
                    startActivityForResult(new Intent(activity, PermissionRuntimeActivity.class), 122);
                    closeDrawer();
                } else {
                    startActivity(new Intent(activity, SelfiCameraActivity.class));
                    closeDrawer();
                }
            }
        });

        /*Share Application developer*/
        li_share_dr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.ShareApplication(activity, getString(R.string.app_name_final), getString(R.string.share_app_message));
                closeDrawer();
            }
        });

        /*About us page */
        li_about_dr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, AboutUs.class));
                closeDrawer();
            }
        });

        /*Rate developer*/
        li_rate_dr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the SETTING_OPEN setting as true before handing off to
                // Constant.RateApplication.
                SharedPrefrencesData.setBoolenValueSetting(Constant.SETTING_OPEN, true);
                Constant.RateApplication(activity);
                closeDrawer();
            }
        });

        /*Privacy Policy developer*/
        li_privacy_dr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                closeDrawer();
            }
        });

        /*Click App Lock Theme modern Activity*/
        llTheme = findViewById(R.id.llTheme);
        llPhotoHide = findViewById(R.id.llPhotoHide);
        llVideoHide = findViewById(R.id.llVideoHide);
        loadBanner();
        llTheme.setOnClickListener(this);
        llPhotoHide.setOnClickListener(this);
        llVideoHide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; only the three shortcut layouts registered in InitComponant
        // reach this method.
        switch (v.getId()) {

            case R.id.llTheme:

                final Intent intent = new Intent(HomeActivity.this, ThemeActivity.class);
                intent.putExtra("key", "old");
                startActivity(intent);
                break;

            case R.id.llPhotoHide:
                CHeckFromClick = "llPhotoHide";
                // The list screen opens if a storage permission is granted; otherwise the
                // permission screen opens with request 122.
                if ((Constant.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
                        || (Constant.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    startActivity(new Intent(activity, PhotoUnHideListActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, PermissionRuntimeActivity.class), 122);

                }

                break;
            case R.id.llVideoHide:
                // Uses the same rule as the photo shortcut: either the read or the write storage
                // permission is enough to open the list directly.
                CHeckFromClick = "llVideoHide";
                if ((Constant.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE))
                        || (Constant.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    startActivity(new Intent(activity, VideoUnHideListActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, PermissionRuntimeActivity.class), 122);

                }

        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }


    /**
     * Performs the same locked-first refresh from the cache as onCreate, but when the cache is
     * empty it does nothing and does not start a load.
     */
    public void loadData() {

        Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());

        if (Constant.listFirstTimeGet.size() > 0) {
            Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());
            list = new ArrayList<>();
            list.addAll(Constant.listFirstTimeGet);

            List<CommLockInfo> mListTrue = new ArrayList<>();
            List<CommLockInfo> mListFalse = new ArrayList<>();
            List<CommLockInfo> sortedList = new ArrayList<>();

            if (list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    CommLockInfo info = list.get(i);
                    if (info.isLocked()) {
                        mListTrue.add(list.get(i));
                    } else {
                        mListFalse.add(list.get(i));
                    }
                }
                sortedList.addAll(mListTrue);
                sortedList.addAll(mListFalse);
                list.clear();
                list.addAll(sortedList);
            }
            CallAdapterData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /*--------On-Pause Implementation here ----------*/
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Acts only on RESULT_OK. Request BACK_CODE raises LockScreenShowPermission and opens the
     * notification list screen. Request 100 raises the flag and lowers it 750 ms later. Request
     * 122 opens the screen recorded in CHeckFromClick and then lowers the flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("HomeBACK_CODE", "" + BACK_CODE);
        if (resultCode == RESULT_OK) {
            if (requestCode == BACK_CODE) {
                Log.e("FinalGrant-==.", "Yes");
                Constant.LockScreenShowPermission = true;

                startActivity(new Intent(activity, ManageListAppNotificationActivity.class));

            } else if (requestCode == 100) {
                // The Handler is created on the main thread, so the reset runs on the main looper
                // after 750 ms; until then LockScreenShowPermission stays true.
                Constant.LockScreenShowPermission = true;
                Log.e("INTI", "Shiw");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constant.LockScreenShowPermission = false;
                    }
                }, 750);
            } else if (requestCode == 122) {
                Log.e("IntentCall", "Yes " + CHeckFromClick);
                // With an empty CHeckFromClick nothing happens. A value matching none of the three
                // still schedules the 750 ms reset. This branch only lowers
                // LockScreenShowPermission and never raises it.
                if (!TextUtils.isEmpty(CHeckFromClick)) {
                    if (CHeckFromClick.equalsIgnoreCase("llPhotoHide")) {
                        startActivity(new Intent(activity, PhotoUnHideListActivity.class));
                    } else if (CHeckFromClick.equalsIgnoreCase("llVideoHide")) {
                        startActivity(new Intent(activity, VideoUnHideListActivity.class));
                    } else if (CHeckFromClick.equalsIgnoreCase("Selfie")) {
                        startActivity(new Intent(activity, SelfiCameraActivity.class));
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constant.LockScreenShowPermission = false;
                        }
                    }, 750);
                }
            }
        }
    }

    @Override
    public void ClickAppLock(String status) {

        if (status.equalsIgnoreCase("Yes")) {
            appList.setVisibility(View.VISIBLE);
        } else {
            appList.setVisibility(View.GONE);
        }
    }

    @Override
    public void ClickSingleAppLock(String LockPackageName, boolean checkStatus) {
        Log.e("LockPackageName", LockPackageName + " Value " + checkStatus);
        if (Constant.listFirstTimeGet.size() > 0) {
            for (int j = 0; j < Constant.listFirstTimeGet.size(); j++) {
                String mPackageName = Constant.listFirstTimeGet.get(j).getPackageName();
                if (!TextUtils.isEmpty(LockPackageName) && !TextUtils.isEmpty(mPackageName) && TextUtils.equals(mPackageName, LockPackageName)) {
                    Constant.listFirstTimeGet.get(j).setLocked(checkStatus);
                    break;
                }
            }
        }
    }

    /**
     * Fetches the page with Jsoup and returns the combined text of the elements matching the
     * selector. On any exception it returns the exception message instead, so the caller always
     * gets a string.
     */
    private String getCategory(String url) {
        try {
            Document doc = Jsoup.connect(url).get();
            Elements elementTitle = doc.select("a[class=\"hrTbp R8zArc\"]");
            return elementTitle.text();
        } catch (Exception e) {
            Log.e("DOc", e.toString());
            return e.getMessage();
        }
    }

    /**
     * Takes the first span marked with itemprop=genre. If there is none, first() returns null, the
     * next line throws, and the catch returns the exception message in place of a genre.
     */
    private String getGenre(String url, String displayName) {
        try {

            Document doc = Jsoup.connect(url).get();
            Elements el = doc.select("span[itemprop=genre]");

            Element genre = el.first();
            Log.e("LINKKKKKKKK", displayName + ":::" + genre.toString());

            return genre.text();
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Treats a package as a system app when its first signing certificate equals that of the
     * "android" platform package. A package that can't be found, or one with no signatures, yields
     * false.
     */
    public boolean isSystemApp(String pkgName) {
        boolean isSystemApp = false;
        try {
            PackageInfo pkgInfo = mPackageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            PackageInfo sys = mPackageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if (pkgInfo != null && pkgInfo.signatures != null && sys.signatures[0].equals(pkgInfo.signatures[0])) {
                isSystemApp = true;
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        return isSystemApp;
    }

    /**
     * Appends only rows whose stored isSysApp flag is false to list, which CallAllAppsList reset
     * to empty, then rebuilds the adapter. This flag is separate from the signature check in
     * isSystemApp.
     */
    public void loadAppInfoSuccess(List<CommLockInfo> data) {

        for (CommLockInfo app : data) {
            if (!app.isSysApp()) {
                list.add(app);
            }
        }

        CallAdapterData();
    }

    /**
     * Builds a new adapter on every call and registers this activity as its callback. It then
     * applies pending locks stored through SetTopAppLock: when the stored value for a package
     * equals that package's name (say "x.y" → "x.y"), the row is marked locked, the stored value
     * is cleared to "" so this happens once, and the lock is written to the database. An empty
     * list hides the RecyclerView.
     */
    private void CallAdapterData() {

        mMainAdapter = new MainAdapter(activity);
        mMainAdapter.RegisterInterface(this);
        appList.setAdapter(mMainAdapter);

        if (mMainAdapter != null) {

            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String packageName = list.get(i).getPackageName();
                    String storedPackage = SharedPrefrencesData.GetTopAppLock(packageName);
                    if (!storedPackage.equalsIgnoreCase("")) {
                        if (TextUtils.equals(packageName, storedPackage)) {
                            Log.e("Store", storedPackage);
                            list.get(i).setLocked(true);
                            SharedPrefrencesData.SetTopAppLock(storedPackage, "");
                            mLockInfoManager.lockCommApplication(list.get(i).getPackageName());
                        }
                    } else {
                        Log.e("Store", "Nu;;");
                    }
                }
                appList.setVisibility(View.VISIBLE);
                mMainAdapter.setLockInfos(list);
            } else {
                appList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On the first run the "lock_is_init_db" flag is false: it is set, and every launcher activity
     * is inserted into the lock table. Later runs only bring the table up to date. Both paths then
     * reset data and list and start LoadAppInfo on the thread-pool executor, so the load can run
     * alongside other AsyncTasks.
     */
    private void CallAllAppsList() {

        boolean isInitComplete = SpUtil.getInstance().getBoolean(
                "lock_is_init_db", false);

        Intent filter = new Intent(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launcherApps = mPackageManager.queryIntentActivities(
                filter, 0);

        // Later runs only add rows for new launcher packages and remove rows whose package has no
        // launcher entry left.
        if (isInitComplete) {

            // Launcher entries with their own package removed; both diff steps below compare
            // against this filtered list.
            List<ResolveInfo> result = new ArrayList<ResolveInfo>();
            List<CommLockInfo> dbLockInfos = null;
            if (mLockInfoManager != null) {
                dbLockInfos = mLockInfoManager.getAllCommLockInfos();
            }
            // Launcher apps other than this app
            for (ResolveInfo info : launcherApps) {
                if (!info.activityInfo.packageName.equals("com.galvedex.passcode.messages")) {
                    result.add(info);
                }
            }
            // The package names are compared both ways, so an install and an uninstall together, or
            // a package with two launcher activities, still bring the table up to date.
            {
                // Add newly installed apps to the table
                Log.e("SORTING==>", "If");
                List<ResolveInfo> list = new ArrayList<ResolveInfo>();
                // Example: table {a, b} and launcher {b, c}; this step inserts c and the step
                // below deletes a.
                HashMap<String, CommLockInfo> hashMap = new HashMap<>();
                for (CommLockInfo info : dbLockInfos) {
                    hashMap.put(info.getPackageName(), info);
                }
                for (ResolveInfo info : result) {
                    if (!hashMap.containsKey(info.activityInfo.packageName)) {
                        list.add(info);
                    }
                }

                try {
                    if (list.size() != 0) {
                        mLockInfoManager.instanceCommLockInfoTable(list);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            {
                // Remove uninstalled apps from the table
                Log.e("SORTING==>", "Else If");

                List<CommLockInfo> list = new ArrayList<>();
                HashMap<String, ResolveInfo> hashMap = new HashMap<>();
                for (ResolveInfo info : result) {
                    hashMap.put(info.activityInfo.packageName, info);
                }
                for (CommLockInfo info : dbLockInfos) {
                    if (!hashMap.containsKey(info.getPackageName())) {
                        list.add(info);
                    }
                }
                if (list.size() != 0) {
                    mLockInfoManager.deleteCommLockInfoTable(list);
                }
            }

        } else {
            // The flag is stored before the insert, so the next call takes the update path even if
            // the insert throws.
            SpUtil.getInstance().putBoolean("lock_is_init_db", true);


            try {
                if (mLockInfoManager != null) {
                    mLockInfoManager.instanceCommLockInfoTable(launcherApps);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        data = new ArrayList<>();
        list = new ArrayList<>();
        mLoadAppInfo = new LoadAppInfo();
        mLoadAppInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows a progress dialog before starting, rebuilds the app list off the main thread, and
     * hides the dialog in onPostExecute after the result is applied.
     */
    private class LoadAppInfo
            extends
            AsyncTask<Void, String, List<CommLockInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BaseLoaderActivity.ShowProgressDialog(activity, getString(R.string.please_wait));
        }

        @Override
        protected List<CommLockInfo> doInBackground(Void... mList) {

            // Reads every row from the lock table. It drops rows whose package can't be found or
            // has a null icon, attaches ApplicationInfo to the rows it keeps, sets their title and
            // counts the locked ones.
            List<CommLockInfo> allCommLockInfos = mLockInfoManager.getAllCommLockInfos();

            final Iterator<CommLockInfo> mItr = allCommLockInfos.iterator();

            int lockedAppCount = 0;
            while (mItr.hasNext()) {
                CommLockInfo info = mItr.next();
                ApplicationInfo mAppInfo;

                try {
                    mAppInfo = mPackageManager.getApplicationInfo(info.getPackageName(),
                            PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (mAppInfo != null) {
                        if (mPackageManager.getApplicationIcon(mAppInfo) == null) {
                            mItr.remove();
                            continue;
                        }
                        info.setAppInfo(mAppInfo);

                        String packageName = info.getPackageName();
                        Log.e("FinalPkg", packageName);
                        // The title is set only for packages that Constant.openable accepts; other
                        // rows keep whatever title they already had.
                        if (Constant.openable(getPackageManager(), packageName)) {

                            if (isSystemApp(packageName)) {
                                info.setTopTitle("System application");
                            } else {
                                info.setTopTitle("User Application");
                            }
                        }

                        if (info.isLocked()) {
                            lockedAppCount++;
                        }

                    } else {
                        mItr.remove();
                    }
                } catch (PackageManager.NameNotFoundException e) {

                    Log.e("PackageNameNotFound==>", e.getMessage());
                    e.printStackTrace();
                    // Removing through the iterator lets rows be dropped during the loop without a
                    // ConcurrentModificationException.
                    mItr.remove();
                }
            }

            // Stores the count under "lock_faviter_num"; rows removed above are never counted,
            // because the locked check runs only for rows that are kept.
            SpUtil.getInstance().putInt("lock_faviter_num", lockedAppCount);

            List<CommLockInfo> finalCheckList = new ArrayList<>();

            // Keep messaging system apps and user apps in the Play Store communication category
            for (int i = 0; i < allCommLockInfos.size(); i++) {
                // A system app is kept when its package name contains one of the listed
                // substrings, for example "com.android.mms" through "mms"; "com.android.settings"
                // matches none and is dropped.
                if (isSystemApp(allCommLockInfos.get(i).getPackageName())) {
                    String pkgName = allCommLockInfos.get(i).getPackageName();

                    if (pkgName != null) {
                        if (pkgName.contains("sms") || pkgName.contains("mms") || pkgName.contains("message") || pkgName.contains("SMS") || pkgName.contains("MMS") || pkgName.contains("Message") || pkgName.contains("media") || pkgName.contains("Media")) {
                            finalCheckList.add(allCommLockInfos.get(i));
                        }
                    }
                } else {

                    // Each user app costs one blocking page fetch on this background thread, so
                    // the load takes longer the more user apps are installed.
                    String url = "https://play.google.com/store/apps/details?id=" + allCommLockInfos.get(i).getPackageName();
                    try {
                        Document doc = Jsoup.connect(url).get();
                        Elements elementTitle = doc.select("a[class=\"hrTbp R8zArc\"]");

                        String mCategory = elementTitle.text();
                        Log.e("CATREREADSYTAFDACHSA", allCommLockInfos.get(i).getAppName() + ":::" + mCategory + ":");
                        String categoryLower = mCategory.toLowerCase();
                        // The app is kept if the text of the matched elements, lowercased,
                        // contains "communication", or if the page can't be fetched.
                        if (categoryLower.contains("communication")) {
                            finalCheckList.add(allCommLockInfos.get(i));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        finalCheckList.add(allCommLockInfos.get(i));
                    }
                }
            }

            // Rows that pass neither filter are left out; the kept rows stay in the order the
            // table returned them.
            return finalCheckList;

        }

        @Override
        protected void onPostExecute(final List<CommLockInfo> result) {
            super.onPostExecute(result);
            // Runs 1500 ms later on the main thread. It appends the non-system rows to list and
            // refreshes the adapter, replaces the cache with the full result so onCreate and
            // loadData can reuse it, and closes the progress dialog.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAppInfoSuccess(result);
                    Constant.listFirstTimeGet.clear();
                    Constant.listFirstTimeGet.addAll(result);
                    BaseLoaderActivity.hideProgressDialog();
                }
            }, 1500);
        }

    }

    @Override
    public void onBackPressed() {
        if (prefManagerRateUs.isFirstTimeRateUs()) {
            showRateUsDailog();
        } else {
            showExitDailog();
        }
    }

    /**
     * The dialog can't be cancelled, so only its buttons close it. Rate clears the first-time
     * flag, so later back presses show the exit dialog, and keeps the activity open. Later closes
     * the activity without clearing the flag, so the rate-us dialog appears again next time.
     */
    public void showRateUsDailog() {
        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        final TextView Later = alertLayout.findViewById(R.id.action_later);
        TextView Rate = alertLayout.findViewById(R.id.action_rate);

        Rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManagerRateUs.setRateUs(false);
                Constant.RateApplication(activity);
                rateUsDialog.dismiss();
            }
        });

        Later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsDialog.dismiss();
                finish();
            }
        });

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(alertLayout);
        alertDialogBuilder.setCancelable(false);
        rateUsDialog = alertDialogBuilder.create();
        rateUsDialog.show();
    }

    /**
     * Stored in the same field as the rate-us dialog, so its Exit and Cancel handlers dismiss this
     * dialog; Exit also closes the activity, and Cancel only closes the dialog.
     */
    public void showExitDailog() {
        View alertLayout = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        TextView Cancel = alertLayout.findViewById(R.id.action_cancel);
        TextView Exit = alertLayout.findViewById(R.id.action_exit);

        Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsDialog.dismiss();
                finish();
            }
        });

        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsDialog.dismiss();
            }
        });

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(alertLayout);
        alertDialogBuilder.setCancelable(false);
        rateUsDialog = alertDialogBuilder.create();
        rateUsDialog.show();

    }

    public void loadNative() {
    }
}
