/*
 * Describes one permission entry: a name, an int image value and a message, all fixed after
 * construction, plus a grant flag that is the only field with a setter.
 */
package com.galvedex.passcode.messages.model;

import java.io.Serializable;

public class PermissionList implements Serializable {

    private String PermissionName;
    private int PermissionImage;
    private String PermissionMessage;
    /**
     * The constructor always replaces this false initializer with its isGrant argument, so
     * afterwards only setGrant changes it.
     */
    private boolean isGrant = false;

    public PermissionList(String permissionName, int permissionImage, String permissionMessage, boolean isGrant) {
        PermissionName = permissionName;
        PermissionImage = permissionImage;
        PermissionMessage = permissionMessage;
        this.isGrant = isGrant;
    }

    public String getPermissionName() {
        return PermissionName;
    }

    public int getPermissionImage() {
        return PermissionImage;
    }

    public String getPermissionMessage() {
        return PermissionMessage;
    }

    public boolean isGrant() {
        return isGrant;
    }

    public void setGrant(boolean grant) {
        this.isGrant = grant;
    }
}
