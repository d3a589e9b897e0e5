/*
 * Carries one notification's source package, title, message, optional image bytes and date text,
 * plus a selection flag that is toggled after construction. The constructor fills every field
 * except the flag, and each field has a matching getter and setter.
 */
package com.galvedex.passcode.messages.model;

import java.io.Serializable;

public class NotificationListModel implements Serializable {

    private String packageName;
    private String Title;
    private String Message;
    /**
     * Starts false and is left out of the constructor, so selection changes only through
     * setSelected.
     */
    private boolean isSelected = false;
    /**
     * The constructor overwrites both the null and the empty-string initializer below with
     * whatever it is passed, null included.
     */
    private byte[] byteArray = null;
    private String notificationDate = "";

    public NotificationListModel(String packageName, String title, String message, byte[] byteArray, String date) {
        this.packageName = packageName;
        Title = title;
        Message = message;
        this.byteArray = byteArray;
        notificationDate = date;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that edits it changes this
     * model's bytes.
     */
    public byte[] getByteArray() {
        return byteArray;
    }

    public void setByteArray(byte[] byteArray) {
        this.byteArray = byteArray;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }
}
