/*
 * Shows the onboarding pages in a ViewPager2. initViewPager builds the ordered page list, hands it
 * to IntroAdapter and styles the swipe, while IntroViewModel holds the last page index and the
 * current page. Page scrolls write the visible position into the view model. A collector started
 * in initView moves the pager whenever the view model emits a non-null position, then resets it.
 * The collector runs only while the activity is at least started.
 */
package com.torreza.flashalert.torch.light.led.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.torreza.flashalert.torch.light.led.base.BaseActivity
import com.torreza.flashalert.torch.light.led.databinding.ActivityIntroBinding
import com.torreza.flashalert.torch.light.led.extension.hasNetworkConnection
import com.torreza.flashalert.torch.light.led.ui.adapter.IntroAdapter
import com.torreza.flashalert.torch.light.led.ui.fragment.IntroFullFragment
import com.torreza.flashalert.torch.light.led.ui.fragment.IntroNormalFragment
import com.torreza.flashalert.torch.light.led.utils.INTRO_NATIVE_TYPE
import com.torreza.flashalert.torch.light.led.utils.NATIVE_FULL_TYPE
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig
import com.torreza.flashalert.torch.light.led.viewmodel.IntroViewModel
import com.nlbn.ads.util.Admob
import kotlinx.coroutines.launch
import kotlin.math.abs

class IntroActivity : BaseActivity<ActivityIntroBinding>() {

    private var adapter: IntroAdapter? = null
    /**
     * Activity-scoped, so its state survives configuration changes such as rotation.
     */
    private val viewModel by viewModels<IntroViewModel>()

    private fun initViewPager() {

        val fragments = ArrayList<Fragment>()

        // The intro 1, 2, 3 and 4 pages are always added, so the list holds four to six pages
        // depending on the two full-screen gates below.
        fragments.add(IntroNormalFragment.getInstance(INTRO_NATIVE_TYPE.INTRO1.value))
        fragments.add(IntroNormalFragment.getInstance(INTRO_NATIVE_TYPE.INTRO2.value))
        // The full-screen page after intro 2 is added only with full ads on, the remote flag set
        // and a connection present. Otherwise this page is left out.
        if (Admob.getInstance()
                .isLoadFullAds && RemoteConfig.is_load_native_intro2_fullscreen && hasNetworkConnection()
        )
            fragments.add(IntroFullFragment.getInstance(NATIVE_FULL_TYPE.INTRO_FULL_2.value))

        fragments.add(IntroNormalFragment.getInstance(INTRO_NATIVE_TYPE.INTRO3.value))
        // Gated by the intro-3 flag. With every condition met, the order is 1, 2, full 2, 3,
        // full 3, 4, which is six pages.
        if (Admob.getInstance()
                .isLoadFullAds && RemoteConfig.is_load_native_intro3_fullscreen && hasNetworkConnection()
        )
            fragments.add(IntroFullFragment.getInstance(NATIVE_FULL_TYPE.INTRO_FULL_3.value))

        fragments.add(IntroNormalFragment.getInstance(INTRO_NATIVE_TYPE.INTRO4.value))

        // Stores the last valid index, not the count: with all six pages it is 5, and with neither
        // full page it is 3.
        viewModel.maxSize = fragments.size - 1

        adapter = IntroAdapter(this, fragments)
        binding.viewPager.adapter = adapter
        binding.viewPager.clipToPadding = false
        binding.viewPager.clipChildren = false
        // Keeps up to three pages on each side attached, so neighbouring pages already exist when
        // the scale and fade transform reaches them.
        binding.viewPager.offscreenPageLimit = 3
        // The pager's first child is the view that actually scrolls, so the over-scroll glow is
        // set there and not on the pager.
        binding.viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_ALWAYS

        val compositePageTransformer = CompositePageTransformer()
        compositePageTransformer.addTransformer(MarginPageTransformer(0))
        compositePageTransformer.addTransformer(ViewPager2.PageTransformer { page, position ->
            val r = 1 - abs(position)
            page.scaleY = 0.8f + r * 0.2f
            page.alpha = 1.0f - abs(position) * (1 - 0.3f)
        })

        binding.viewPager.setPageTransformer(compositePageTransformer)

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                // Fires repeatedly during a swipe. position is the first page currently shown, so
                // mid-swipe it can be one lower than the page the user ends on.
                viewModel.currentItem = position
            }
        })
    }

    override fun initData() {

    }

    override fun initView() {
        // Builds the adapter first, so the collector below never sets currentItem on a pager with
        // no pages.
        initViewPager()

        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and starts again on start, so jumps
            // are applied only while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.positionState.collect {
                    if (it != null) {
                        binding.viewPager.currentItem = it
                    }

                    // Runs after every emission, including null ones, once any requested jump has
                    // been applied.
                    viewModel.resetPosition()
                }
            }
        }
    }

    override fun initListeners() {

    }

    override fun setViewBinding(): ActivityIntroBinding {
        return ActivityIntroBinding.inflate(layoutInflater)
    }
}
