/*
 * Holds display data for one entry: a number string, a second string, normal and clicked
 * background drawables, selected and visible-gone flags, and a theme name. The constructor sets
 * all of these. The two InputStream fields are filled only through setFirst and setSecond.
 */
package com.galvedex.passcode.messages.model;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.io.Serializable;

public class SetPasswordModel implements Serializable {

    private String Number;
    private String NumberOrBack;
    private boolean Selected;
    private boolean VisibleGone;
    private Drawable ImageBg, ImageBgClick;
    /**
     * The constructor does not set these, so both stay null until their setters run. This class
     * only stores the streams and never opens, reads or closes them.
     */
    private InputStream First, Second;

    private String themeName;

    /**
     * The makeGone argument goes into VisibleGone and numberOr into NumberOrBack. Parameter order
     * differs from field order, so check positions when calling.
     */
    public SetPasswordModel(String number, Drawable imageBg, Drawable imageBgClick, boolean selected, boolean makeGone, String numberOr, String themename) {
        Number = number;
        ImageBg = imageBg;
        ImageBgClick = imageBgClick;
        Selected = selected;
        VisibleGone = makeGone;
        NumberOrBack = numberOr;
        themeName = themename;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public Drawable getImageBg() {
        return ImageBg;
    }

    public void setImageBg(Drawable imageBg) {
        ImageBg = imageBg;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public boolean isVisibleGone() {
        return VisibleGone;
    }

    public void setVisibleGone(boolean visibleGone) {
        VisibleGone = visibleGone;
    }

    public String getNumberOrBack() {
        return NumberOrBack;
    }

    public void setNumberOrBack(String numberOrBack) {
        NumberOrBack = numberOrBack;
    }

    public Drawable getImageBgClick() {
        return ImageBgClick;
    }

    public void setImageBgClick(Drawable imageBgClick) {
        ImageBgClick = imageBgClick;
    }

    /**
     * Returns null if setFirst was never called, so callers must check before reading.
     */
    public InputStream getFirst() {
        return First;
    }

    public void setFirst(InputStream first) {
        First = first;
    }

    public InputStream getSecond() {
        return Second;
    }

    public void setSecond(InputStream second) {
        Second = second;
    }
}
