/*
 * Callback pair that passes the clicked ImagesData item directly, plus a long-press signal
 * carrying no item or position.
 */
package com.galvedex.passcode.messages.interfacepkg;

import com.galvedex.passcode.messages.modelphotovideo.ImagesData;

public interface OnLocationItemClickListner {

    public void onItemClick(ImagesData item);

    public void onLongPress();
}
