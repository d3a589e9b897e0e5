// Stand-in for the Appnext SDK's banner view, which the home layout holds: it shows a plain
// placeholder banner; no ad service here.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BannerView extends TextView {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        setText("Ad (Appnext)");
    }
}
