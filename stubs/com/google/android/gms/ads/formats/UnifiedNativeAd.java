// Stand-in for the AdMob SDK's native ad type, which the home screen names; no ad service here.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
