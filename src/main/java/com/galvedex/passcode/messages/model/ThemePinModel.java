/*
 * Holds two drawables, one for the normal state and one for the clicked state, both set by the
 * constructor and replaceable through setters.
 */
package com.galvedex.passcode.messages.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ThemePinModel implements Serializable {

    /**
     * Neither drawable is checked for null, so a missing image is stored exactly as given.
     */
    private Drawable Display, DisplayClick;

    public ThemePinModel(Drawable display, Drawable displayClick) {
        Display = display;
        DisplayClick = displayClick;
    }

    public Drawable getDisplay() {
        return Display;
    }

    public void setDisplay(Drawable display) {
        Display = display;
    }

    public Drawable getDisplayClick() {
        return DisplayClick;
    }

    public void setDisplayClick(Drawable displayClick) {
        DisplayClick = displayClick;
    }
}
