/*
 * Offers a choice between going back home, through the back image or any of three buttons, and
 * continuing through tvStillUninstall to UninstallReasonActivity. Continuing first tries an
 * interstitial with a native full-screen fallback. Both its load-failure and next-action callbacks
 * lead to the reason screen. A small native ad is placed in rlNative when the view is set up.
 */
package com.torreza.flashalert.torch.light.led.ui.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.torreza.flashalert.torch.light.led.R
import com.torreza.flashalert.torch.light.led.base.BaseActivity
import com.torreza.flashalert.torch.light.led.databinding.ActivityUninstallBinding
import com.torreza.flashalert.torch.light.led.extension.hasNetworkConnection
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.AdCallback
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper

class UninstallActivity : BaseActivity<ActivityUninstallBinding>() {

    private fun loadInterUninstall() {
        // All four checks must pass: full ads, the remote flag, a connection and consent to
        // request ads. If any check fails, the reason screen opens at once with no ad.
        if (isFullAds && RemoteConfig.is_load_inter_uninstall && hasNetworkConnection() && ConsentHelper.getInstance(
                this
            ).canRequestAds()
        )
            Admob.getInstance().loadAndShowInterWithNativeFullScreen(
                this, getString(R.string.inter_uninstall),
                getString(R.string.native_full_all), true,
                object : AdCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError?) {
                        super.onAdFailedToLoad(adError)
                        // A failed load is routed through onNextAction, so the user still reaches
                        // the reason screen.
                        onNextAction()
                    }

                    override fun onNextAction() {
                        super.onNextAction()
                        // Needs this@UninstallActivity because a plain this inside the callback
                        // object refers to the AdCallback.
                        startActivity(Intent(this@UninstallActivity, UninstallReasonActivity::class.java))
                    }
                })
        else
            startActivity(Intent(this, UninstallReasonActivity::class.java))
    }

    private fun loadNativeUninstall() {
        try {
            // Uses the same gate as the interstitial, but with the remote flag for the native
            // slot.
            if (RemoteConfig.is_load_native_uninstall && hasNetworkConnection() && isFullAds && ConsentHelper.getInstance(
                    this
                ).canRequestAds()
            ) {
                Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(
                    this, getString(R.string.native_uninstall),
                    object : NativeCallback() {
                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            try {
                                val mainLayout = LayoutInflater.from(this@UninstallActivity)
                                    .inflate(R.layout.layout_native_admod_custom_small_new, null)
                                // Clears old children first, so each loaded or reloaded ad leaves
                                // only one ad layout in the container.
                                binding.rlNative.removeAllViews()
                                binding.rlNative.addView(mainLayout)
                                Admob.getInstance().pushAdsToViewCustom(
                                    nativeAd,
                                    mainLayout as NativeAdView
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            } else {
                // With the gate closed, the container is emptied and collapsed so it takes no
                // space.
                binding.rlNative.removeAllViews()
                binding.rlNative.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startHome() {
        // CLEAR_TASK together with NEW_TASK makes Home the root of a fresh task, and
        // finishAffinity also finishes this activity and those below it in the task.
        startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        finishAffinity()
    }

    override fun initData() {

    }

    override fun initView() {
        // Only the native ad is loaded here. The buttons are wired in initListeners.
        loadNativeUninstall()

    }

    override fun initListeners() {
        binding.imgBack.setOnClickListener { startHome() }
        binding.btnRestart.setOnClickListener { startHome() }
        binding.btnExplore.setOnClickListener { startHome() }
        binding.btnDontUninstall.setOnClickListener { startHome() }
        binding.tvStillUninstall.setOnClickListener { loadInterUninstall() }
    }

    override fun setViewBinding(): ActivityUninstallBinding {
        return ActivityUninstallBinding.inflate(layoutInflater)
    }
}
