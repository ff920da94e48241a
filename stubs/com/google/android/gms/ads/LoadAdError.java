// Stand-in for the Google Mobile Ads type handed over by the ad library: no ad is ever served.
package com.google.android.gms.ads;

public class LoadAdError {
}
