/*
 * Runs a four-page onboarding pager. Each page selection swaps the title and body text, and remote
 * flags decide whether the shared ad frame is shown and filled with a native ad for that page. The
 * Next button moves forward through the pages. On the last page it may show an interstitial before
 * routing on through onNext. isLoadingIntro keeps at most one intro native request in flight, and
 * isLoadingNativeHome makes the home native request fire only once per activity instance.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsConfig;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityOnboardingBinding;
import com.torreza.flashalert.torch.light.led.ui.adapter.OnboardAdapter;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.torreza.flashalert.torch.light.led.utils.SharePrefUtils;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

import java.util.ArrayList;

public class OnboardActivity extends BaseActivity<ActivityOnboardingBinding> {


    private OnboardAdapter viewPagerAdapter;

    /**
     * Holds ad unit ids indexed by pager position 0 to 3, so loadNative reads the entry at the
     * current page's position.
     */
    private ArrayList<String> introAdList = new ArrayList<>();
    /**
     * Set while an intro native request is pending; it is cleared in both the loaded and failed
     * callbacks.
     */
    private Boolean isLoadingIntro = false;
    private Boolean isLoadingNativeHome = false;

    @Override
    protected ActivityOnboardingBinding setViewBinding() {
        return ActivityOnboardingBinding.inflate(LayoutInflater.from(this));
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        // Filled in page order, which keeps list index and page position aligned for
        // introAdList.get(position).
        introAdList.add(getString(R.string.native_intro1));
        introAdList.add(getString(R.string.native_intro1));
        introAdList.add(getString(R.string.native_intro3));
        introAdList.add(getString(R.string.native_intro4));

        // The first page's ad is requested here because ViewPager does not report the initial page
        // through onPageSelected.
        if (RemoteConfig.is_load_native_intro1) {
            binding.frAds.setVisibility(View.VISIBLE);
            loadNative(0);
        } else {
            binding.frAds.setVisibility(View.GONE);
        }

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page's fragment in the
        // resumed state.
        viewPagerAdapter = new OnboardAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        binding.viewpager.setAdapter(viewPagerAdapter);
        binding.dotsIndicator.attachTo(binding.viewpager);
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The separate if blocks each test one position, so exactly one runs for a given
                // selection. Each block sets the text and then decides the ad frame's visibility.
                if (position == 0) {

                    binding.tvContent.setText(getResources().getString(R.string.intro1));
                    binding.tvTitle.setText(getResources().getString(R.string.title_intro_1));
                    binding.tvNext.setText(getResources().getString(R.string.next));

                    if (RemoteConfig.is_load_native_intro1) {
                        binding.frAds.setVisibility(View.VISIBLE);
                        loadNative(position);
                    } else {
                        binding.frAds.setVisibility(View.GONE);
                    }

                }
                if (position == 1) {
                    binding.tvContent.setText(getResources().getString(R.string.intro2));
                    binding.tvTitle.setText(getResources().getString(R.string.title_intro_2));
                    binding.tvNext.setText(getResources().getString(R.string.next));

                    // Pages 1 and 3 need the full-ads mode as well as their remote flag. Pages 0
                    // and 2 check only their flag.
                    if (RemoteConfig.is_load_native_intro2 && Admob.getInstance().isLoadFullAds()) {
                        binding.frAds.setVisibility(View.VISIBLE);
                        loadNative(position);
                    } else {
                        binding.frAds.setVisibility(View.GONE);
                    }

                }

                if (position == 2) {
                    binding.tvContent.setText(getResources().getString(R.string.intro3));
                    binding.tvTitle.setText(getResources().getString(R.string.title_intro_3));
                    binding.tvNext.setText(getResources().getString(R.string.next));

                    if (RemoteConfig.is_load_native_intro3) {
                        binding.frAds.setVisibility(View.VISIBLE);
                        loadNative(position);
                    } else {
                        binding.frAds.setVisibility(View.GONE);
                    }

                }

                if (position == 3) {
                    binding.tvContent.setText(getResources().getString(R.string.intro4));
                    binding.tvTitle.setText(getResources().getString(R.string.title_intro_4));
                    binding.tvNext.setText(getResources().getString(R.string.next));

                    if (RemoteConfig.is_load_native_intro4 && Admob.getInstance().isLoadFullAds()) {
                        binding.frAds.setVisibility(View.VISIBLE);
                        loadNative(position);
                    } else {
                        binding.frAds.setVisibility(View.GONE);
                    }

                    //load native_home when go to last viewpager
                    if (!isLoadingNativeHome) {
                        isLoadingNativeHome = true;
                        AdsConfig.Companion.loadNativeAdsHome(OnboardActivity.this);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests the native ad for a page only when a network connection exists and consent allows
     * ad requests. Otherwise it empties the frame and leaves its visibility unchanged.
     */
    private void loadNative(int position) {

        if (NetUtils.haveNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds()) {
            // While an earlier request is pending, this one is dropped. For example, swiping from
            // page 0 to page 1 before page 0's ad arrives skips page 1's request, and page 0's ad
            // then fills the frame shown on page 1.
            if (isLoadingIntro) return;
            isLoadingIntro = true;
            Admob.getInstance()
                    .loadNativeAdWithAutoReloadWhenClick(OnboardActivity.this, introAdList.get(position), new NativeCallback() {
                        @Override
                        public void onAdFailedToLoad() {
                            super.onAdFailedToLoad();
                            // Clearing the flag on failure lets the next page selection try again.
                            isLoadingIntro = false;
                            binding.frAds.removeAllViews();
                        }

                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            isLoadingIntro = false;
                            NativeAdView adView;
                            // The layout for the ad view follows the same full-ads mode that gates
                            // pages 1 and 3.
                            if (Admob.getInstance().isLoadFullAds()) {
                                adView =
                                        (NativeAdView)
                                                LayoutInflater.from(OnboardActivity.this).inflate(R.layout.layout_native_language_new, null);
                            } else {
                                adView =
                                        (NativeAdView)
                                                LayoutInflater.from(OnboardActivity.this).inflate(R.layout.layout_native_language, null);
                            }

                            // Old views are removed first, so the frame holds only the most recent
                            // ad view.
                            binding.frAds.removeAllViews();
                            binding.frAds.addView(adView);
                            Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                        }

                    });

        } else {
            binding.frAds.removeAllViews();
        }

    }

    /**
     * A true getFirstPer value leads to WelcomeActivity, and false leads to PermissionActivity.
     * finish() removes onboarding from the back stack, so Back does not return here.
     */
    private void onNext() {

        if (SharePrefUtils.Companion.getFirstPer(this)) {

            startActivity(new Intent(this, WelcomeActivity.class));

        } else {
            startActivity(new Intent(this, PermissionActivity.class));
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initListeners() {
        binding.tvNext.setOnClickListener(v -> {
            // Position 3 is the last page, so lower positions just advance one page and only the
            // last page leaves the flow.
            if (binding.viewpager.getCurrentItem() < 3) {
                binding.viewpager.setCurrentItem(binding.viewpager.getCurrentItem() + 1);
            } else {
                // The interstitial is tried only when all four conditions hold: the intro flag,
                // full-ads mode, the global inter check and ad consent. If any of them is false,
                // the flow goes straight to onNext.
                if (RemoteConfig.isLoadInterIntro && Admob.getInstance().isLoadFullAds() && RemoteConfig.checkInterAll() && ConsentHelper.getInstance(OnboardActivity.this).canRequestAds()) {
                    Admob.getInstance()
                            .loadAndShowInterWithNativeFullScreen(
                                    OnboardActivity.this,
                                    getString(R.string.inter_intro),
                                    getString(R.string.native_fullscreen),
                                    true,
                                    new AdCallback() {
                                        // On a load failure the user is sent onward instead of
                                        // being left on the last page.
                                        @Override
                                        public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                                            onNext();
                                        }

                                        // onNextAction leads to the same navigation as the failure
                                        // path, so both outcomes end in onNext.
                                        @Override
                                        public void onNextAction() {
                                            super.onNextAction();
                                            onNext();
                                        }

                                    });
                } else {
                    onNext();
                }
            }
        });

    }
}
