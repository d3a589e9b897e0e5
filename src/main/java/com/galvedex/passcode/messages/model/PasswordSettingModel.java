/*
 * Pairs a lock type name with a selection flag, both set at construction and changeable through
 * setters.
 */
package com.galvedex.passcode.messages.model;

import java.io.Serializable;

public class PasswordSettingModel implements Serializable {

    private String LockType;
    /**
     * Unlike ApplockModel, the starting selection comes from the constructor instead of defaulting
     * to false.
     */
    private boolean IsSelected;

    public PasswordSettingModel(String lockType, boolean selected) {
        LockType = lockType;
        IsSelected = selected;
    }

    public String getLockType() {
        return LockType;
    }

    public void setLockType(String lockType) {
        LockType = lockType;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
