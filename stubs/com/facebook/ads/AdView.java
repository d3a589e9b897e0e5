// Stand-in for the Facebook Audience Network banner view: it shows a plain placeholder banner; no ad
// service here.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd() {
        setText("Ad (Facebook)");
    }
}
