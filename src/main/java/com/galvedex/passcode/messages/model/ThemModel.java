/*
 * Pairs a theme's name and background drawable with a selection flag. The constructor takes all
 * three, and each can be changed through a setter.
 */
package com.galvedex.passcode.messages.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ThemModel implements Serializable {

    private String ThemeName;
    private Drawable ThemeBg;
    private boolean IsSelected;

    /**
     * The selection state is passed in rather than defaulting, so the caller decides the starting
     * state of each instance.
     */
    public ThemModel(String themeName, Drawable themeBg, boolean selected) {
        ThemeName = themeName;
        ThemeBg = themeBg;
        IsSelected = selected;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public Drawable getThemeBg() {
        return ThemeBg;
    }

    public void setThemeBg(Drawable themeBg) {
        ThemeBg = themeBg;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
