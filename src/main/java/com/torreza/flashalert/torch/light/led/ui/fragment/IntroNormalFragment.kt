/*
 * Shows one page of a four-page intro flow. The page index comes from the fragment arguments and
 * becomes an INTRO_NATIVE_TYPE, which picks the title, text, image, highlighted dot, slider
 * visibility and whether a native ad fills flFieldIntroAds. The activity-scoped IntroViewModel
 * holds the current position shared by all pages. Tapping tvStart either moves that position
 * forward or, on the last page, may show an interstitial before opening the next activity and
 * finishing the host. initView must set type and fill introAdList before loadAds runs, because
 * both ad paths read them.
 */
package com.torreza.flashalert.torch.light.led.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.torreza.flashalert.torch.light.led.R
import com.torreza.flashalert.torch.light.led.base.BaseFragment
import com.torreza.flashalert.torch.light.led.databinding.IntroNormalFragmentBinding
import com.torreza.flashalert.torch.light.led.extension.gone
import com.torreza.flashalert.torch.light.led.extension.hasNetworkConnection
import com.torreza.flashalert.torch.light.led.extension.invisible
import com.torreza.flashalert.torch.light.led.extension.visible
import com.torreza.flashalert.torch.light.led.ui.activity.PermissionActivity
import com.torreza.flashalert.torch.light.led.ui.activity.WelcomeActivity
import com.torreza.flashalert.torch.light.led.ui.model.GuideModel
import com.torreza.flashalert.torch.light.led.utils.INTRO_NATIVE_TYPE
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig
import com.torreza.flashalert.torch.light.led.utils.SharePrefUtils
import com.torreza.flashalert.torch.light.led.viewmodel.IntroViewModel
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.callback.AdCallback
import com.nlbn.ads.callback.NativeCallback
import com.nlbn.ads.util.Admob
import com.nlbn.ads.util.ConsentHelper

class IntroNormalFragment : BaseFragment<IntroNormalFragmentBinding>() {
    companion object {
        private const val VALUE_INTRO_KEY = "VALUE_INTRO_KEY"
        /**
         * Puts the page index into the arguments bundle, so it is still there when the system
         * recreates the fragment; initView reads it back under the same key.
         */
        fun getInstance(value: Int): IntroNormalFragment {
            return IntroNormalFragment().apply {
                arguments = bundleOf(VALUE_INTRO_KEY to value)
            }
        }
    }

    /**
     * Set before an ad request starts and cleared in either load callback, so a second loadAds
     * call while a request is pending returns early.
     */
    private var isLoadingIntro = false
    /**
     * Scoped to the host activity, so every intro page reads and moves the same position.
     */
    private val viewModel: IntroViewModel by activityViewModels()
    /**
     * Stays INTRO1 until initView replaces it with the type decoded from the arguments.
     */
    private var type: INTRO_NATIVE_TYPE = INTRO_NATIVE_TYPE.INTRO1
    /**
     * Indexed by type.value and filled in initView; the single-id ad path reads from it.
     */
    private val introAdList = mutableListOf<String>()

    /**
     * Builds the four pages in display order, so the list index matches type.value. The images for
     * pages two and four change with isLoadFullAds. The list is rebuilt on each call, and initView
     * calls it three times.
     */
    private fun getData(): ArrayList<GuideModel> {
        val data: ArrayList<GuideModel> = ArrayList()
        data.add(
            GuideModel(
                R.drawable.img_intro1, getString(R.string.title_intro_1), getString(R.string.intro1)
            )
        )
        data.add(
            GuideModel(
                if (Admob.getInstance().isLoadFullAds) R.drawable.img_onr_2_full_ads else R.drawable.img_onr_2_normal,
                getString(R.string.title_intro_2), getString(R.string.intro2)
            )
        )
        data.add(
            GuideModel(
                R.drawable.img_onr_3,
                getString(R.string.title_intro_3),
                getString(R.string.intro3)
            )
        )
        data.add(
            GuideModel(
                if (Admob.getInstance().isLoadFullAds) R.drawable.img_onr_4_full_ads else R.drawable.img_onr_4_normal,
                getString(R.string.title_intro_4),
                getString(R.string.intro4)
            )
        )
        return data
    }

    /**
     * Opens WelcomeActivity when getFirstPer is true and PermissionActivity otherwise. It then
     * finishes the host activity, so Back does not return to the intro. It does nothing when
     * mContext is null.
     */
    private fun gotoNextScreen() {
        mContext?.run {
            if (SharePrefUtils.getFirstPer(this)) {
                this@IntroNormalFragment.startActivity(Intent(this, WelcomeActivity::class.java))
            } else {
                this@IntroNormalFragment.startActivity(Intent(this, PermissionActivity::class.java))
            }
            contextActivity?.finish()
        }
    }

    /**
     * Skips the request and hides the ad container when safeLoadAds rejects this page. INTRO1 and
     * INTRO4 use a two-id list, and any other type that passes uses one id from introAdList.
     */
    private fun loadAds() {
        mContext?.apply {
            if (safeLoadAds()) {

                if (isLoadingIntro) {
                    return
                }

                // Set before the asynchronous call, so repeated calls cannot start overlapping
                // requests for the same container.
                isLoadingIntro = true
                binding.flFieldIntroAds.visible()
                // INTRO1 and INTRO4 pages pass two ad ids to loadNativeAd instead of the single id
                // from introAdList.
                if (type == INTRO_NATIVE_TYPE.INTRO1 || type == INTRO_NATIVE_TYPE.INTRO4) {
                    // Each list puts the id ending in _2 first and the page's base native id
                    // second.
                    val listId = if (type == INTRO_NATIVE_TYPE.INTRO1) {
                        listOf(
                            getString(R.string.native_intro1_2),
                            getString(R.string.native_intro1)
                        )
                    } else {
                        listOf(
                            getString(R.string.native_intro4_2),
                            getString(R.string.native_intro4)
                        )
                    }
                    Admob.getInstance()
                        .loadNativeAd(this, listId, object : NativeCallback() {
                            override fun onAdFailedToLoad() {
                                isLoadingIntro = false
                                binding.flFieldIntroAds.removeAllViews()
                            }

                            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                                // The callback can arrive after the fragment is detached, so the
                                // binding is left untouched then. Returning here also leaves
                                // isLoadingIntro set.
                                if (!isAdded) return
                                isLoadingIntro = false
                                // The full-ads layout is used when isLoadFullAds is true. The
                                // inflated root is cast to NativeAdView because
                                // pushAdsToViewCustom binds the ad into that view type.
                                val adView = if (Admob.getInstance().isLoadFullAds) {
                                    LayoutInflater.from(this@apply)
                                        .inflate(R.layout.layout_native_language_new, null)
                                } else {
                                    LayoutInflater.from(this@apply)
                                        .inflate(R.layout.layout_native_language, null)
                                } as NativeAdView
                                // Clearing first keeps at most one ad view in the container when a
                                // new ad replaces an old one.
                                binding.flFieldIntroAds.removeAllViews()
                                binding.flFieldIntroAds.addView(adView)
                                Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
                            }

                        })
                    return
                }
                // Given safeLoadAds and the early return above, only INTRO3 reaches this call, so
                // the id read is introAdList[2], native_intro3.
                Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(
                    this,
                    introAdList[type.value],
                    object : NativeCallback() {
                        override fun onAdFailedToLoad() {
                            isLoadingIntro = false
                            binding.flFieldIntroAds.removeAllViews()
                        }

                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            if (!isAdded) return
                            isLoadingIntro = false
                            val adView = if (Admob.getInstance().isLoadFullAds) {
                                LayoutInflater.from(this@apply)
                                    .inflate(R.layout.layout_native_language_new, null)
                            } else {
                                LayoutInflater.from(this@apply)
                                    .inflate(R.layout.layout_native_language, null)
                            } as NativeAdView
                            binding.flFieldIntroAds.removeAllViews()
                            binding.flFieldIntroAds.addView(adView)
                            Admob.getInstance().pushAdsToViewCustom(nativeAd, adView)
                        }

                    })

            } else {
                // GONE rather than INVISIBLE, so the empty container takes no layout space.
                binding.flFieldIntroAds.gone()
            }
        }
    }

    /**
     * Goes straight to the next screen when offline, when the remote flag is off, or when
     * isLoadFullAds is false. Both callbacks also navigate, so the flow continues whether the
     * interstitial fails to load or finishes.
     */
    private fun loadAndShowInterIntro() {
        mContext?.let {
            if (!it.hasNetworkConnection() || !RemoteConfig.isLoadInterIntro || !Admob.getInstance().isLoadFullAds) {
                gotoNextScreen()
                return
            }

            Admob.getInstance()
                .loadAndShowInterWithNativeFullScreen(
                    it as? AppCompatActivity,
                    getString(R.string.inter_intro),
                    getString(R.string.native_full_all),
                    true,
                    object : AdCallback() {
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            gotoNextScreen()
                        }

                        override fun onNextAction() {
                            gotoNextScreen()
                        }
                    })
        }
    }

    /**
     * INTRO1 follows its remote flag and INTRO2 always gives false. INTRO3 shows a native ad only without full
     * ads, INTRO4 only with full ads. Either way the device must be online and consent must allow
     * ad requests.
     */
    private fun safeLoadAds(): Boolean {
        return when (type) {
            INTRO_NATIVE_TYPE.INTRO1 -> RemoteConfig.is_load_native_intro1
            INTRO_NATIVE_TYPE.INTRO3 -> RemoteConfig.is_load_native_intro3 && !Admob.getInstance().isLoadFullAds
            INTRO_NATIVE_TYPE.INTRO4 -> RemoteConfig.is_load_native_intro4 && Admob.getInstance().isLoadFullAds
            else -> false
        } && mContext?.let {
            it.hasNetworkConnection() && ConsentHelper.getInstance(mContext)
                .canRequestAds()
        } == true
    }

    /**
     * Offline pages other than INTRO4 return early with the slider visible. So the INTRO1 branch
     * runs only while online and always sets GONE. Worked case: INTRO4 with full ads offline gives
     * INVISIBLE, and the same page online gives GONE.
     */
    private fun setUpAnimation() {
        mContext?.let {
            if (!it.hasNetworkConnection() && type != INTRO_NATIVE_TYPE.INTRO4) {
                binding.slider.visible()
                return
            }
            when (type) {
                INTRO_NATIVE_TYPE.INTRO1 -> {
                    binding.slider.visibility =
                        if (it.hasNetworkConnection()) View.GONE else View.VISIBLE
                }

                INTRO_NATIVE_TYPE.INTRO2 -> {
                    if (Admob.getInstance().isLoadFullAds) {
                        binding.slider.visibility = View.VISIBLE
                    } else {
                        binding.slider.invisible()
                    }
                }

                INTRO_NATIVE_TYPE.INTRO3 -> {
                    if (Admob.getInstance().isLoadFullAds) {
                        binding.slider.visibility = View.VISIBLE
                    } else {
                        binding.slider.gone()
                    }
                }

                INTRO_NATIVE_TYPE.INTRO4 -> {
                    if (Admob.getInstance().isLoadFullAds) {
                        if (!it.hasNetworkConnection()) {
                            binding.slider.invisible()
                        } else {
                            binding.slider.gone()
                        }
                    } else {
                        binding.slider.invisible()
                    }
                }
            }
        }
    }

    /**
     * Marks the dot for the current page as selected and the other three as not selected. Each
     * branch sets all four dots, so no stale highlight remains.
     */
    private fun setUpDot() {
        when (type) {
            INTRO_NATIVE_TYPE.INTRO1 -> {
                binding.view1.setImageResource(R.drawable.ic_dot_selected)
                binding.view2.setImageResource(R.drawable.ic_dot_not_select)
                binding.view3.setImageResource(R.drawable.ic_dot_not_select)
                binding.view4.setImageResource(R.drawable.ic_dot_not_select)
            }

            INTRO_NATIVE_TYPE.INTRO2 -> {
                binding.view1.setImageResource(R.drawable.ic_dot_not_select)
                binding.view2.setImageResource(R.drawable.ic_dot_selected)
                binding.view3.setImageResource(R.drawable.ic_dot_not_select)
                binding.view4.setImageResource(R.drawable.ic_dot_not_select)
            }

            INTRO_NATIVE_TYPE.INTRO3 -> {
                binding.view1.setImageResource(R.drawable.ic_dot_not_select)
                binding.view2.setImageResource(R.drawable.ic_dot_not_select)
                binding.view3.setImageResource(R.drawable.ic_dot_selected)
                binding.view4.setImageResource(R.drawable.ic_dot_not_select)
            }

            INTRO_NATIVE_TYPE.INTRO4 -> {
                binding.view1.setImageResource(R.drawable.ic_dot_not_select)
                binding.view2.setImageResource(R.drawable.ic_dot_not_select)
                binding.view3.setImageResource(R.drawable.ic_dot_not_select)
                binding.view4.setImageResource(R.drawable.ic_dot_selected)
            }
        }
    }

    /**
     * Decodes type and fills introAdList before loadAds, because the ad paths index introAdList by
     * type.value.
     */
    override fun initView() {
        type = INTRO_NATIVE_TYPE.getValueType(arguments?.getInt(VALUE_INTRO_KEY))
        println("type = $type")
        // Clearing before adding keeps exactly four entries if initView runs again on the same
        // instance, so the indices stay aligned with type.value.
        introAdList.apply {
            clear()
            add(getString(R.string.native_intro1))
            add(getString(R.string.native_intro1))
            add(getString(R.string.native_intro3))
            add(getString(R.string.native_intro4))
        }
        loadAds()
        setUpDot()
        setUpAnimation()
        // type.value indexes the four-element list from getData, so it has to stay between 0 and
        // 3.
        binding.tvTitle.text = getData()[type.value].title
        binding.tvContent.text = getData()[type.value].content
        binding.imgGuide.setImageResource(getData()[type.value].imageResource)
        binding.tvStart.setOnClickListener {
            // On the last position, tapping runs the interstitial-and-navigate step. Otherwise it
            // writes the next position into the shared view model.
            if (viewModel.currentItem == viewModel.maxSize) {
                loadAndShowInterIntro()
            } else viewModel.setPosition(viewModel.currentItem + 1)
        }
    }

    /**
     * Inflates the binding with the fragment's own layoutInflater; BaseFragment calls this to
     * create the view.
     */
    override fun getViewBinding(): IntroNormalFragmentBinding {
        return IntroNormalFragmentBinding.inflate(layoutInflater)
    }
}
