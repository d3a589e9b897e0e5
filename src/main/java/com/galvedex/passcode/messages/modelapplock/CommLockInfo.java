/*
 * Holds one app for the list screens: identity and flags from the lock table, plus a subtitle and
 * ApplicationInfo that callers may set later.
 */
package com.galvedex.passcode.messages.modelapplock;

import android.content.pm.ApplicationInfo;

/**
 * One row of the lock table: a launcher app and whether it is locked.
 */
public class CommLockInfo {

    private String packageName;
    private String appName;
    private boolean isLocked;
    private boolean isSysApp;
    /**
     * Empty unless set; the home list shows text such as "System application" here.
     */
    private String topTitle = "";
    /**
     * Not filled by the constructor; null until setAppInfo.
     */
    private ApplicationInfo appInfo;

    public CommLockInfo(String packageName, String appName, boolean isLocked, boolean isSysApp) {
        this.packageName = packageName;
        this.appName = appName;
        this.isLocked = isLocked;
        this.isSysApp = isSysApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Changes only this object; the table changes only through CommLockInfoManager.
     */
    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isSysApp() {
        return isSysApp;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
