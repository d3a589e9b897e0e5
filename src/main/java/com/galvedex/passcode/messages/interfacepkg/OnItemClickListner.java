/*
 * Click callback that receives only the clicked position, so the implementer must look up the item
 * itself.
 */
package com.galvedex.passcode.messages.interfacepkg;

public interface OnItemClickListner {

    public void onItemClick(int position);
}
