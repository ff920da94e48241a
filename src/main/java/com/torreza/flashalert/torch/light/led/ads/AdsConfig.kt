/*
 * Holds shared native ad slots and decides whether interstitial ads are shown. Interstitials go
 * through loadInterAdsFull, then one of two private loaders, then Admob. Each loader either calls
 * the caller's onNextAction at once or hands it to the ad callback's failure and next-action
 * hooks. The native loaders store their ads in companion fields that other code reads. Each field
 * is cleared when loading fails or the ad makes an impression, so a shown ad is not reused. Clicks
 * on the home and shared native ads are forwarded to onAdsCLicked when it is set.
 */
package com.torreza.flashalert.torch.light.led.ads

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.torreza.flashalert.torch.light.led.R
import com.torreza.flashalert.torch.light.led.extension.hasNetworkConnection
import com.torreza.flashalert.torch.light.led.utils.OnAdsCLicked
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.nlbn.ads.callback.AdCallback
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper

class AdsConfig {
    companion object {
        /**
         * Listener set from outside this class. The home and shared native ads report clicks to it
         * with an empty string, and while it is null those clicks are dropped.
         */
        var onAdsCLicked: OnAdsCLicked? = null

        var nativeAdsHome: NativeAd? = null
        var nativeAdsPermissionInApp: NativeAd? = null
        var nativeAdsAll: NativeAd? = null
        /**
         * Read once, when the companion object is first initialised, so a later change to Admob's
         * setting is not seen here.
         */
        val isFullAds =  Admob.getInstance().isLoadFullAds

        private fun loadInterAds(
            context: Activity,
            idAds: String,
            isRemote: Boolean,
            onNextAction: () -> Unit,
        ) {
            // Consent, the isRemote flag, a network connection and RemoteConfig.checkInterAll must
            // all pass. If any one fails, no ad is requested and the caller's action runs straight
            // away.
            val canRequestAds = ConsentHelper.getInstance(context).canRequestAds()
            if (isRemote && canRequestAds && context.hasNetworkConnection() && RemoteConfig.checkInterAll()) {
                Admob.getInstance()
                    .loadAndShowInter(context as AppCompatActivity, idAds, true, object : AdCallback() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                            super.onAdFailedToLoad(loadAdError)
                            // A failed load still runs the caller's action, so the flow continues
                            // without an ad.
                            onNextAction()
                        }

                        override fun onNextAction() {
                            super.onNextAction()
                            // The plain call resolves to the function-typed parameter rather than
                            // this override, so it runs the caller's action instead of calling
                            // itself.
                            onNextAction()
                        }
                    })
            } else {
                onNextAction()
            }
        }

        /**
         * Uses the same gating as loadInterAds, but passes both the interstitial id and a
         * full-screen native id to Admob's combined loader.
         */
        private fun loadInterAdsWithNativeFull(
            context: Activity,
            idAdsInter: String,
            idAdsNativeFull: String,
            isRemote: Boolean,
            onNextAction: () -> Unit,
        ) {
            val canRequestAds = ConsentHelper.getInstance(context).canRequestAds()
            if (isRemote && canRequestAds && context.hasNetworkConnection() && RemoteConfig.checkInterAll()) {
                Admob.getInstance()
                    .loadAndShowInterWithNativeFullScreen(context as AppCompatActivity, idAdsInter, idAdsNativeFull, true, object : AdCallback() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError?) {
                            super.onAdFailedToLoad(loadAdError)
                            onNextAction()
                        }

                        override fun onNextAction() {
                            super.onNextAction()
                            onNextAction()
                        }
                    })
            } else {
                onNextAction()
            }
        }

        /**
         * Entry point for interstitials. When isFullAds is true it takes the combined path with
         * the native_full_all id; otherwise it shows a plain interstitial.
         */
        fun loadInterAdsFull(
            context: Activity,
            idAdsInter: String,
            isRemote: Boolean,
            onNextAction: () -> Unit,
        ) {
            if (isFullAds) {
                loadInterAdsWithNativeFull(context, idAdsInter, context.getString(R.string.native_full_all), isRemote, onNextAction)
            } else {
                loadInterAds(context, idAdsInter, isRemote, onNextAction)
            }
        }

        /**
         * A single ad goes into nativeAdsAll when consent allows and at least one of the five
         * remote flags is on. With all five off, nothing is requested and the field keeps whatever
         * it already held.
         */
        fun loadNativeAdsAll(context: Context) {
            if (ConsentHelper.getInstance(context).canRequestAds() && (RemoteConfig.is_load_native_call || RemoteConfig.is_load_native_messenger || RemoteConfig.is_load_native_notice || RemoteConfig.is_load_native_success || RemoteConfig.is_load_native_light)
            ) {
                Admob.getInstance()
                    .loadNativeAd(context, context.getString(R.string.native_all), object : NativeCallback() {
                        override fun onAdClick() {
                            super.onAdClick()
                            onAdsCLicked?.onAdsClicked("")
                        }

                        override fun onAdFailedToLoad() {
                            super.onAdFailedToLoad()
                            nativeAdsAll = null
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            // The shared ad is cleared once it has been shown, and no replacement
                            // is requested here, so the slot stays empty until this method is
                            // called again.
                            nativeAdsAll = null
                        }

                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            nativeAdsAll = nativeAd
                        }
                    })
            }
        }

        fun loadNativeAdsHome(context: Context) {
            if (ConsentHelper.getInstance(context).canRequestAds() && RemoteConfig.is_load_native_home
            ) {
                Admob.getInstance()
                    .loadNativeAd(context, context.getString(R.string.native_home), object : NativeCallback() {
                        override fun onAdClick() {
                            super.onAdClick()
                            onAdsCLicked?.onAdsClicked("")
                        }

                        override fun onAdFailedToLoad() {
                            super.onAdFailedToLoad()
                            nativeAdsHome = null
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            nativeAdsHome = null
                            // Refills the home slot right after an ad is shown. Because this call
                            // re-checks consent and is_load_native_home, the refill chain stops as
                            // soon as either check fails.
                            loadNativeAdsHome(context)
                        }

                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            nativeAdsHome = nativeAd
                        }
                    })
            }
        }

        fun loadNativeAdsPermissionInApp(context: Context) {
            if (ConsentHelper.getInstance(context).canRequestAds() && RemoteConfig.is_load_native_permission_inapp
            ) {
                // Unlike the other two native loaders, this one overrides no click callback, so
                // clicks here never reach onAdsCLicked.
                Admob.getInstance().loadNativeAd(context, context.getString(R.string.native_permission_inapp), object : NativeCallback() {
                    override fun onAdFailedToLoad() {
                        super.onAdFailedToLoad()
                        nativeAdsPermissionInApp = null
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        nativeAdsPermissionInApp = null
                    }

                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        nativeAdsPermissionInApp = nativeAd
                    }
                })
            }
        }
    }

}
