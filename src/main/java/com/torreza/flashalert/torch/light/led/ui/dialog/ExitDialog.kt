/*
 * Presents a yes/no dialog with an optional native ad slot and forwards each button tap to the
 * OnPress object given through init. The ad unit comes from R.string.native_exit and is gated by
 * RemoteConfig.is_load_native_exit. onCreate builds the view and calls registerEvent, and onStart
 * makes the window fill the screen with a transparent background every time the dialog is shown.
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
import com.torreza.flashalert.torch.light.led.databinding.DialogExitBinding
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper

class ExitDialog(context: Context) : Dialog(context) {

    /**
     * Set only through init. The listeners use !!, so init is required before the user can tap yes
     * or no.
     */
    private var onPress: OnPress? = null

    private fun registerEvent(binding: DialogExitBinding) {
        binding.btnYes.setOnClickListener { onPress!!.yes() }
        binding.btnNo.setOnClickListener { onPress!!.no() }

        // All three conditions must hold for an ad request. Failing any one of them leaves the
        // slot empty and GONE.
        if (Admob.getInstance().isLoadFullAds && ConsentHelper.getInstance(context).canRequestAds() && RemoteConfig.is_load_native_exit) {
            Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(
                context,
                context.getString(R.string.native_exit),
                object : NativeCallback() {
                    // A failed load clears the slot but does not hide it.
                    override fun onAdFailedToLoad() {
                        binding.frNativeAds.removeAllViews()
                    }

                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        // The old content of the slot is removed before the new ad view is added.
                        // As a result, repeated loads never stack views.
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
        val binding = DialogExitBinding.inflate(layoutInflater)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // This is called before setContentView, since Android rejects feature requests once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        registerEvent(binding)
    }

    override fun onStart() {
        val params: WindowManager.LayoutParams
        // The returned params are edited, then assigned back to the window so the full-size width
        // and height apply.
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
