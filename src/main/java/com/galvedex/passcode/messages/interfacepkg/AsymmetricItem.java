/*
 * Parcelable contract for grid items that report how many columns and rows each one spans.
 */
package com.galvedex.passcode.messages.interfacepkg;

import android.os.Parcelable;

public interface AsymmetricItem extends Parcelable {
    int getColumnSpan();

    int getRowSpan();
}
