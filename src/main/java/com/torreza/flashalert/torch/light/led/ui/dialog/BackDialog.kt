/*
 * Shows a confirmation dialog that reports its two buttons to an OnPress callback and may also
 * hold a native ad. The caller creates it, passes a callback through init, then shows it. onCreate
 * inflates the binding and hands it to registerEvent, which wires the buttons and decides whether
 * to request the ad. onStart sizes the window each time the dialog becomes visible.
 */
package com.torreza.flashalert.torch.light.led.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.torreza.flashalert.torch.light.led.R
import com.torreza.flashalert.torch.light.led.databinding.DialogBackBinding
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper

class BackDialog(context: Context) : Dialog(context) {

    /**
     * Set only through init. Both button listeners dereference it with !!, so init must run before
     * either button is tapped.
     */
    private var onPress: OnPress? = null
    private fun registerEvent(binding: DialogBackBinding) {
        binding.btnYes.setOnClickListener { onPress!!.yes() }
        binding.btnNo.setOnClickListener { onPress!!.no() }
        // The ad is requested only when all three flags allow it. Otherwise the ad container is
        // emptied and set to GONE, so it takes no layout space.
        if (Admob.getInstance().isLoadFullAds && ConsentHelper.getInstance(context).canRequestAds() && RemoteConfig.is_load_native_back) {
            Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(
                context,
                context.getString(R.string.native_back),
                object : NativeCallback() {
                    // On failure the container is emptied but keeps its current visibility.
                    override fun onAdFailedToLoad() {
                        binding.frNativeAds.removeAllViews()
                    }

                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        // The ad view is inflated without a parent. Any earlier child is then
                        // removed before it is added, so the container holds one ad view at a
                        // time.
                        val adView =
                            LayoutInflater.from(context).inflate(R.layout.layout_native_admod_custom_small_new, null) as NativeAdView
                        binding.frNativeAds.removeAllViews()
                        binding.frNativeAds.addView(adView)
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
                    }
                })
        } else {
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.visibility = View.GONE
        }


    }

    fun init(onPress: OnPress?) {
        this.onPress = onPress
    }

    interface OnPress {
        fun yes()
        fun no()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogBackBinding.inflate(layoutInflater)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // This must come before setContentView, because a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        registerEvent(binding)
    }

    override fun onStart() {
        val params: WindowManager.LayoutParams
        // The width and height changed here take effect when the window attributes are reassigned
        // below.
        params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.attributes = params
        setCancelable(false)
        super.onStart()
    }
}
