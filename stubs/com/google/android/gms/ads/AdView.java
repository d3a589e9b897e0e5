// Stand-in for the AdMob SDK's banner view: it shows a plain placeholder banner; no ad service here.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd() {
        setText("Ad (AdMob)");
    }
}
