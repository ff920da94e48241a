/*
 * Displays one intro page made of a native ad area, and tapping the page moves the activity-scoped
 * IntroViewModel to the next item. getInstance stores an integer in the arguments, and initView
 * turns it into a NATIVE_FULL_TYPE. That type chooses the ad units and the loading call. loadAds
 * requests the ad only after safeLoadAds checks remote flags, network and consent. isLoadingIntro
 * is shared by loadAds and its callbacks so that one request runs at a time, and a click on a
 * shown ad starts a fresh request.
 */
package com.torreza.flashalert.torch.light.led.ui.fragment

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.torreza.flashalert.torch.light.led.R
import com.torreza.flashalert.torch.light.led.base.BaseFragment
import com.torreza.flashalert.torch.light.led.databinding.IntroFullFragmentBinding
import com.torreza.flashalert.torch.light.led.extension.hasNetworkConnection
import com.torreza.flashalert.torch.light.led.utils.NATIVE_FULL_TYPE
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig
import com.torreza.flashalert.torch.light.led.viewmodel.IntroViewModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper

class IntroFullFragment : BaseFragment<IntroFullFragmentBinding>() {
    private val viewModel: IntroViewModel by activityViewModels()
    /**
     * True from the start of a request until its callback reports a load or a failure. While it is
     * true, loadAds returns without requesting again.
     */
    private var isLoadingIntro = false
    /**
     * This default is used until initView reads the argument.
     */
    private var type: NATIVE_FULL_TYPE = NATIVE_FULL_TYPE.INTRO_FULL_2

    companion object {
        private const val VALUE_INTRO_KEY = "VALUE_INTRO_KEY"
        /**
         * The value is kept under VALUE_INTRO_KEY and decoded by NATIVE_FULL_TYPE.getValueType
         * when the view is set up.
         */
        fun getInstance(value: Int): IntroFullFragment {
            val fragment = IntroFullFragment()
            val args = bundleOf(VALUE_INTRO_KEY to value)
            fragment.arguments = args
            return fragment
        }
    }

    private fun loadAds() {
        // Nothing happens while mContext is null. Ad views are inflated from this context.
        mContext?.let { ctx ->
            if (!safeLoadAds()) {
                // When ads are not allowed, the container is only emptied and its visibility is
                // left unchanged.
                binding.flFieldIntroAds.removeAllViews()
                return
            } else {
                val adID = if (this.type == NATIVE_FULL_TYPE.INTRO_FULL_2) {
                    getString(R.string.native_intro2_fullscreen)
                } else {
                    getString(R.string.native_intro3_fullscreen)
                }
                // The guard comes before the container is made visible. A repeated call during a
                // pending request therefore changes nothing.
                if (isLoadingIntro) {
                    return
                }
                binding.flFieldIntroAds.isVisible = true
                isLoadingIntro = true
                if (this.type == NATIVE_FULL_TYPE.INTRO_FULL_2) {
                    // The INTRO_FULL_2 page passes two ad unit ids as a list in this order, while
                    // the other type uses the single adID.
                    val listId = listOf(getString(R.string.native_intro2_fullscreen_2), getString(R.string.native_intro2_fullscreen))
                    Admob.getInstance().loadNativeAd(ctx, listId, object : NativeCallback() {
                        override fun onAdClick() {
                            super.onAdClick()
                            // A click on the ad requests a new one. If a request is still pending,
                            // the isLoadingIntro guard makes this call do nothing.
                            loadAds()
                        }

                        override fun onAdFailedToLoad() {
                            // Resetting the flag lets a later click or call try again.
                            isLoadingIntro = false
                            binding.flFieldIntroAds.removeAllViews()
                        }

                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            // Drops a result that arrives after the fragment is detached from its
                            // activity.
                            if (!isAdded) return
                            isLoadingIntro = false
                            val adView = LayoutInflater.from(ctx)
                                .inflate(R.layout.custom_native_full, null) as NativeAdView
                            binding.flFieldIntroAds.removeAllViews()
                            binding.flFieldIntroAds.addView(adView)
                            Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
                        }
                    })
                } else {
                    Admob.getInstance()
                        .loadNativeAdFullScreen(ctx, adID, 1, object : NativeCallback() {
                            override fun onAdClick() {
                                super.onAdClick()
                                loadAds()
                            }

                            override fun onAdFailedToLoad() {
                                isLoadingIntro = false
                                binding.flFieldIntroAds.removeAllViews()
                            }

                            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                                if (!isAdded) return
                                isLoadingIntro = false
                                val adView = LayoutInflater.from(ctx)
                                    .inflate(R.layout.custom_native_full, null) as NativeAdView
                                binding.flFieldIntroAds.removeAllViews()
                                binding.flFieldIntroAds.addView(adView)
                                Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
                            }
                        })

                }

            }
        }


    }

    private fun safeLoadAds(): Boolean {
        // Picks the remote flag for the page type. Only INTRO_FULL_3 also requires Admob's
        // isLoadFullAds.
        val canLoadFullAd = when (type) {
            NATIVE_FULL_TYPE.INTRO_FULL_2 -> RemoteConfig.is_load_native_intro2_fullscreen
            NATIVE_FULL_TYPE.INTRO_FULL_3 -> RemoteConfig.is_load_native_intro3_fullscreen && Admob.getInstance().isLoadFullAds
        }
        // Returns true only when the flag holds, mContext is non-null, the device has a network
        // connection and consent permits requests. For example, INTRO_FULL_2 with its flag on but
        // no network gives false, and loadAds then clears the container.
        return mContext?.takeIf { canLoadFullAd }?.run {
            hasNetworkConnection() && ConsentHelper.getInstance(this).canRequestAds()
        } ?: false
    }

    override fun initView() {
        // If the fragment has no arguments, getValueType receives null. If the arguments exist but
        // lack the key, getInt yields 0.
        this.type = NATIVE_FULL_TYPE.getValueType(arguments?.getInt(VALUE_INTRO_KEY))
        binding.root.setOnClickListener {
            // Moves the shared position one past currentItem. Because the view model is scoped to
            // the activity, every intro page reads the same value.
            viewModel.setPosition(viewModel.currentItem + 1)
        }
        loadAds()
    }

    override fun getViewBinding(): IntroFullFragmentBinding {
        return IntroFullFragmentBinding.inflate(layoutInflater)
    }
}
