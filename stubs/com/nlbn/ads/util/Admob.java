// Stand-in for the com.nlbn.ads ad library: no ad is ever served.
package com.nlbn.ads.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.banner.BannerPlugin;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;

import java.util.List;

/** Every load fails or moves on; callbacks are posted on the main looper, as a real load answers later. */
public class Admob {
    private static final Admob INSTANCE = new Admob();
    private boolean loadFullAds = true;

    public static Admob getInstance() {
        return INSTANCE;
    }

    public boolean isLoadFullAds() {
        return loadFullAds;
    }

    /** Test switch; true by default. */
    public void setLoadFullAds(boolean loadFullAds) {
        this.loadFullAds = loadFullAds;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void loadNativeAd(Context context, String id, NativeCallback callback) {
        // Native loads answer only onAdFailedToLoad here, never onNativeAdLoaded, whereas the
        // library requests an ad and can report either outcome.
        post(callback::onAdFailedToLoad);
    }

    public void loadNativeAd(Context context, List<String> ids, NativeCallback callback) {
        post(callback::onAdFailedToLoad);
    }

    public void loadNativeAdWithAutoReloadWhenClick(Context context, String id, NativeCallback callback) {
        post(callback::onAdFailedToLoad);
    }

    public void loadNativeAdFullScreen(Context context, String id, int mode, NativeCallback callback) {
        post(callback::onAdFailedToLoad);
    }

    public void pushAdsToViewCustom(NativeAd nativeAd, NativeAdView adView) {
    }

    public void loadAndShowInter(Activity activity, String id, boolean showLoading, AdCallback callback) {
        // onNextAction runs here with no interstitial shown, whereas the library shows a loaded
        // interstitial before moving on.
        post(callback::onNextAction);
    }

    public void loadAndShowInterWithNativeFullScreen(Activity activity, String interId, String nativeId, boolean showLoading, AdCallback callback) {
        post(callback::onNextAction);
    }

    public void loadInterSplash(Context context, List<String> ids, AdCallback callback) {
        post(callback::onNextAction);
    }

    public void loadInterSplashWithNativeFullScreen(Context context, String interId, String nativeId, AdCallback callback) {
        post(callback::onNextAction);
    }

    public void loadInterSplashWithNativeFullScreen(Context context, List<String> interIds, List<String> nativeIds, AdCallback callback) {
        post(callback::onNextAction);
    }

    /** Nothing is ever pending, so there is nothing to show. */
    public void onCheckShowSplashWhenFail(Activity activity, AdCallback callback, int delay) {
    }

    /** Banners stay empty. */
    public void loadBannerPlugin(Activity activity, ViewGroup adContainer, ViewGroup shimmer, BannerPlugin.Config config) {
    }
}
