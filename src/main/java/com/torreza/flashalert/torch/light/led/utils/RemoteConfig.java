/*
 * Holds app-wide ad settings in static fields and wraps Firebase Remote Config. initRemoteConfig
 * resets the config, applies fetch settings and bundled defaults, then fetches and activates,
 * reporting to the caller's listener; the getters read the active values. Each loadNative method
 * preloads one native ad into its own static slot for other code to read, and clears the slot on
 * impression so a later call can load again. Clicks on these ads are passed, with a reload key, to
 * the single static OnAdsCLicked listener registered through setOnAdsCLicked. All of this state is
 * static and shared across the whole process.
 */
package com.torreza.flashalert.torch.light.led.utils;

import android.content.Context;
import android.util.Log;

import com.torreza.flashalert.torch.light.led.BuildConfig;
import com.torreza.flashalert.torch.light.led.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

import java.util.Arrays;
import java.util.List;

public class RemoteConfig {
    public static int cb_fetch_interval = 999;

    /**
     * Per-placement ad switches, each starting true so that the placement is enabled unless
     * something turns it off.
     */
    public static boolean is_load_inter_alert = true;
    public static boolean is_load_inter_light = true;
    public static boolean is_load_inter_uninstall = true;
    public static boolean is_load_inter_splash_uninstall = true;
    public static boolean is_load_inter_item = true;
    public static boolean is_load_inter_back = true;
    public static boolean is_load_native_intro1 = true;
    public static boolean is_load_native_intro2 = true;
    public static boolean is_load_native_intro2_fullscreen = true;
    public static boolean is_load_native_intro3 = true;
    public static boolean is_load_native_intro3_fullscreen = true;

    public static boolean is_load_native_intro4 = true;
    public static boolean is_load_native_alarm = true;
    public static boolean is_load_native_call= true;
    public static boolean is_load_native_uninstall = true;
    public static boolean is_load_native_exit = true;
    public static boolean is_load_native_messenger = true;
    public static boolean is_load_native_light = true;
    public static boolean is_load_native_home = true;
    public static boolean is_load_native_success = true;
    public static boolean is_load_native_back = true;
    public static boolean is_load_native_notice = true;
    public static boolean is_load_native_alert = true;
    public static boolean is_load_native_language_setting = true;
    public static boolean is_load_native_permission_inapp = true;
    public static boolean is_load_banner = true;

    public static boolean switch_bannerCollapse_bannerDefault = true;
    public static NativeAd nativeAdsLanguage;
    /**
     * Preloaded native ads: null until a load succeeds, and set back to null after an impression,
     * which reopens the slot for the next load call.
     */
    public static NativeAd nativeAdsLanguage1;
    public static NativeAd nativeAdsLanguage2;


    public static NativeAd nativeAdsLanguageSelect1;
    public static NativeAd nativeAdsLanguageSelect2;
    /**
     * Per-slot gates checked by the loadNative methods before requesting; setting one false stops
     * further loads for that slot.
     */
    public static boolean isLoadNativeLanguage1 = true;
    public static boolean isLoadNativeLanguage2 = true;
    public static boolean isLoadNativeLanguageSelect1 = true;
    public static boolean isLoadNativeLanguageSelect2 = true;
    public static boolean isLoadNativePermission = true;
    public static boolean isLoadNativePermissionNotice = true;
    public static boolean isLoadNativePermissionCall = true;
    public static boolean isLoadNativePermissionCamera = true;
    public static boolean isLoadInterIntro = true;
    /**
     * Epoch milliseconds compared by checkInterAll; it starts at 0, so the first check passes.
     */
    public static long timeLastInter;
    public static long time_load_inter_alert;
    public static long time_load_inter_light;

    /**
     * Returns true when more than 15000 ms have passed since timeLastInter. For example, if the
     * last one was at 100000 and now is 115000, the difference is exactly 15000, which is not
     * greater, so the result is false; at 115001 it becomes true.
     */
    public static boolean checkInterAll() {
        long currentTime = System.currentTimeMillis();
        long duration = 15 * 1000;
        return (currentTime - timeLastInter) > duration;
    }

    /**
     * Reads the active value for the key from the singleton. Before activation, or for a key the
     * server lacks, the bundled defaults apply, and an absent key gives the library's static
     * default.
     */
    public static String getRemoteConfigString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    /**
     * The primitive long from Firebase is autoboxed, so this never returns null.
     */
    public static Long getRemoteConfigLong(String key) {
        return FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public static boolean getRemoteConfigBoolean(String key) {
        return FirebaseRemoteConfig.getInstance().getBoolean(key);
    }

    public static void initRemoteConfig(OnCompleteListener onCompleteListener) {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Reset clears fetched and activated values and the settings, so each call starts from a
        // clean state before settings and defaults are applied again.
        mFirebaseRemoteConfig.reset();
        // The minimum fetch interval comes from BuildConfig, so it is fixed per build rather than
        // per call.
        mFirebaseRemoteConfig.setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(BuildConfig.Minimum_Fetch)
                        .build());
        // Defaults from the bundled XML resource answer the getters until activation and for keys
        // the server does not send.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // The two set calls above are asynchronous and not awaited. The listener is called when
        // fetch and activate complete, whether they succeed or fail, so it must check the task
        // result itself.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(onCompleteListener);
    }


    /**
     * Skips loading while nativeAdsLanguage1 is still held, or when consent, full ads or the flag
     * disallow it.
     */
    public static void loadNativeLanguage1(Context context) {
        if (nativeAdsLanguage1 == null && ConsentHelper.getInstance(context).canRequestAds()
                && Admob.getInstance().isLoadFullAds() && isLoadNativeLanguage1) {
            // The load is asynchronous, so the slot stays null until onNativeAdLoaded runs. A load
            // that never succeeds leaves the slot null, and a later call tries again.
            Admob.getInstance().loadNativeAd(context, context.getString(R.string.native_language_1), new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    nativeAdsLanguage1 = nativeAd;
                }

                @Override
                public void onAdClick() {
                    super.onAdClick();
                    // Passes a reload key to the registered listener so it can request a
                    // replacement; with no listener only a log line is written.
                    if(onAdsCLicked!=null){
                        onAdsCLicked.onAdsClicked("reload_native_lang_1");
                        Log.e("dncAdsClick", "onAdClick: RELOAD_NATIVE_LANG_1" );

                    }else{
                        Log.e("dncAdsClick", "onAdClick: RELOAD_NATIVE_LANG_1" );
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    // Clearing on impression marks the ad as used up, letting the next
                    // loadNativeLanguage1 call fetch a fresh one.
                    nativeAdsLanguage1 = null;
                }
            });
        }
    }
    /**
     * One shared click listener for every slot. Setting a new one replaces the previous listener,
     * and null turns forwarding off. Being static, it keeps the passed object referenced until it
     * is replaced.
     */
    public static OnAdsCLicked onAdsCLicked;
    public static void setOnAdsCLicked(OnAdsCLicked onAdsCLicked) {
        RemoteConfig.onAdsCLicked = onAdsCLicked;
    }
    /**
     * Same slot life cycle as loadNativeLanguage1, but without the isLoadFullAds check, so it
     * loads whenever consent and the flag allow.
     */
    public static void loadNativeLanguage2(Context context) {
        if (nativeAdsLanguage2 == null && ConsentHelper.getInstance(context).canRequestAds()
                && isLoadNativeLanguage2) {
            Admob.getInstance().loadNativeAd(context, context.getString(R.string.native_language_2), new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    nativeAdsLanguage2 = nativeAd;
                }

                @Override
                public void onAdClick() {
                    super.onAdClick();
                    if(onAdsCLicked!=null){
                        onAdsCLicked.onAdsClicked("reload_native_lang_2");
                        Log.e("dncAdsClick", "onAdClick: RELOAD_NATIVE_LANG_2" );
                    }else{
                        Log.e("dncAdsClick", "onAdClick: NULLL RELOAD_NATIVE_LANG_2" );
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    nativeAdsLanguage2 = null;
                }
            });
        }
    }

    /**
     * Mirrors loadNativeLanguage1 for the select slot, including the isLoadFullAds check.
     */
    public static void loadNativeLanguageSelect1(Context context) {
        if (nativeAdsLanguageSelect1 == null && ConsentHelper.getInstance(context).canRequestAds() && Admob.getInstance().isLoadFullAds() && isLoadNativeLanguageSelect1) {
            Admob.getInstance().loadNativeAd(context, context.getString(R.string.native_language_select_1), new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    nativeAdsLanguageSelect1 = nativeAd;
                }

                @Override
                public void onAdClick() {
                    super.onAdClick();
                    if(onAdsCLicked!=null){
                        onAdsCLicked.onAdsClicked("reload_native_lang_select_1");
                        Log.e("dncAdsClick", "onAdClick: PRELOAD LANG SELECT" );
                    }else{
                        Log.e("dncAdsClick", "onAdClick: NULLL LANG SELECT" );
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    nativeAdsLanguageSelect1 = null;
                }
            });
        }
    }

    public static void loadNativeLanguageSelect2(Context context) {
        // Like loadNativeLanguage2, this skips the full-ads check, but it passes two ad unit ids
        // to the list overload instead of one.
        if (nativeAdsLanguageSelect2 == null && ConsentHelper.getInstance(context).canRequestAds() && isLoadNativeLanguageSelect2) {
            // The list keeps the order written here: the _2_2 id first, then the base id. How they
            // are tried is up to that overload of loadNativeAd.
            List<String> listIDAdsNativeShort = Arrays.asList(context.getString(R.string.native_language_select_2_2), context.getString(R.string.native_language_select_2));
            Admob.getInstance().loadNativeAd(context,listIDAdsNativeShort, new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    nativeAdsLanguageSelect2 = nativeAd;
                }

                @Override
                public void onAdClick() {
                    super.onAdClick();
                    if(onAdsCLicked!=null){
                        onAdsCLicked.onAdsClicked("reload_native_lang_select_2");
                        Log.e("dncAdsClick", "onAdClick: PRELOAD LANG SELECT" );
                    }else{
                        Log.e("dncAdsClick", "onAdClick: NULLL LANG SELECT" );
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    // Resets the slot on impression, as the other slots do, so the next call can
                    // preload again.
                    nativeAdsLanguageSelect2 = null;
                }
            });
        }
    }

}
