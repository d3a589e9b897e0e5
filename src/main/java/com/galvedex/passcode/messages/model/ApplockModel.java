/*
 * Holds one app's display name, package name and icon together with a selection flag, as a plain
 * mutable bean with a getter and setter for every field.
 */
package com.galvedex.passcode.messages.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ApplockModel implements Serializable {

    private String ApplicationName;
    private String AppPackageName;
    private Drawable AppLogo;
    /**
     * The constructor never sets this, so every new instance starts unselected (false) until
     * setSelected is called.
     */
    private boolean IsSelected;

    public ApplockModel(String applicationName, String appPackageName, Drawable appLogo) {
        ApplicationName = applicationName;
        AppPackageName = appPackageName;
        AppLogo = appLogo;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getAppPackageName() {
        return AppPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        AppPackageName = appPackageName;
    }

    public Drawable getAppLogo() {
        return AppLogo;
    }

    public void setAppLogo(Drawable appLogo) {
        AppLogo = appLogo;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

}
