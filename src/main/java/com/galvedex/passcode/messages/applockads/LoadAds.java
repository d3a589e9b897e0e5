/*
 * Process-wide singleton with one loader per ad network. AdMob and Facebook banners are created
 * and placed into the given container, replacing anything already in it. AppNext loads into a
 * banner view that the screen supplies.
 */
package com.galvedex.passcode.messages.applockads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner of one ad platform into the view that the screen gives for it.
 */
public class LoadAds {

    private static LoadAds instance;

    public static LoadAds getInstance(Context context) {
        // Created on the first call; the context parameter is not read.
        if (instance == null) {
            instance = new LoadAds();
        }
        return instance;
    }

    public void loadAdaptiveBanner(Activity activity, FrameLayout adContainer) {
        AdView adView = new AdView(activity);
        // Clearing first keeps one banner in the container across repeated calls.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.loadAd();
    }

    public void loadFacebookBannerAd(LinearLayout bannerContainer) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(bannerContainer.getContext());
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    public void loadAppNextBannerAd(BannerView bannerView) {
        bannerView.loadAd();
    }
}
