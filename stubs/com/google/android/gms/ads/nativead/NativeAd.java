// Stand-in for the Google Mobile Ads type handed over by the ad library: no ad is ever served, so none exists.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
