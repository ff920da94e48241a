/*
 * Runs a language picker that leads into IntroActivity. The user must tap a language before the
 * choose button is enabled. That button saves the first-language flag and applies the chosen
 * locale. loadNative1 and loadNative2 fill the two native ad slots, frAds1 and frAds2, in an
 * initial phase when the view is built, then switch once to a post-selection phase on the first
 * tap. Reload ids sent after an ad click reach onAdsClicked, which reruns the matching slot and
 * phase.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityLanguageStartBinding;
import com.torreza.flashalert.torch.light.led.extension.ContextExtensionsKt;
import com.torreza.flashalert.torch.light.led.ui.adapter.LanguageStartAdapter;
import com.torreza.flashalert.torch.light.led.ui.model.LanguageModel;
import com.torreza.flashalert.torch.light.led.ui.utils.LocaleHelper;
import com.torreza.flashalert.torch.light.led.utils.OnAdsCLicked;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.torreza.flashalert.torch.light.led.utils.SharePrefUtils;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageStartActivity extends BaseActivity<ActivityLanguageStartBinding> implements OnAdsCLicked {
    /**
     * This code goes to LocaleHelper when the choose button is tapped. It starts as the device
     * language and is replaced by each tap in the list.
     */
    String selectedLanguage;

    List languages;

    private SharedPreferences.Editor editor;

    /**
     * True until the first list tap, where it is cleared. This makes both ad slots switch to their
     * after-selection units only once, however many languages are tapped.
     */
    private boolean isCheck=true;
    /**
     * Builds the same eight entries in fixed order, without moving the device language to the top.
     * It also resets selectedLanguage to the device language.
     */
    private void initLanguages() {
        selectedLanguage = Locale.getDefault().getLanguage();
        languages = new ArrayList<>();
        languages.add(new LanguageModel("Spanish", "es", "Español"));
        languages.add(new LanguageModel("English", "en", "English"));
        languages.add(new LanguageModel("Arabic", "ar", "عربي"));
        languages.add(new LanguageModel("French", "fr", "Français"));
        languages.add(new LanguageModel("Portuguese", "pt", "Português"));
        languages.add(new LanguageModel("Indonesian", "in", "Indonesian"));
        languages.add(new LanguageModel("German", "de", "Deutsch"));
        languages.add(new LanguageModel("Hindi", "hi", "हिन्दी"));

    }

    @Override
    protected ActivityLanguageStartBinding setViewBinding() {
        return ActivityLanguageStartBinding.inflate(LayoutInflater.from(this));
    }


    /**
     * afterSelection true picks the select flag, unit id and cached ad; false picks the initial
     * ones. Slot 1 shows only when full ads
     * are allowed. A cached ad from RemoteConfig is shown at once. Otherwise a shimmer placeholder
     * holds the slot until the load ends, and a failed load hides the slot.
     */
    public void loadNative1(boolean afterSelection) {

        boolean isLoadNative = true;

        if (afterSelection) {
            isLoadNative = RemoteConfig.isLoadNativeLanguageSelect1;
        } else {
            isLoadNative = RemoteConfig.isLoadNativeLanguage1;
        }

        String key = afterSelection ? getString(R.string.native_language_select_1) : getString(R.string.native_language_1);

        if (ContextExtensionsKt.hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds()
                && Admob.getInstance().isLoadFullAds() && isLoadNative) {

            // The no-media layout is inflated before the branch, so the cached-ad path and the
            // load callback fill the same view.
            @SuppressLint("InflateParams") NativeAdView adView =
                    (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_language_no_media, null);

            binding.frAds1.setVisibility(View.VISIBLE);

            if (afterSelection && RemoteConfig.nativeAdsLanguageSelect1 != null) {

                binding.frAds1.removeAllViews();
                binding.frAds1.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(RemoteConfig.nativeAdsLanguageSelect1, adView);

            } else if (!afterSelection && RemoteConfig.nativeAdsLanguage1 != null) {

                binding.frAds1.removeAllViews();
                binding.frAds1.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(RemoteConfig.nativeAdsLanguage1, adView);

            } else {

                @SuppressLint("InflateParams") ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout)
                        LayoutInflater.from(this).inflate(R.layout.layout_native_shimmer_no_media_language, null);

                binding.frAds1.removeAllViews();
                binding.frAds1.addView(shimmerFrameLayout);

                // The callback swaps the shimmer placeholder for adView and pushes the loaded ad
                // into it.
                Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(this, key, new NativeCallback() {
                    @Override
                    public void onAdFailedToLoad() {
                        binding.frAds1.removeAllViews();
                        binding.frAds1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNativeAdLoaded(@Nullable NativeAd nativeAd) {
                        binding.frAds1.removeAllViews();
                        binding.frAds1.addView(adView);
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                    }
                });
            }

        } else {
            binding.frAds1.removeAllViews();
            binding.frAds1.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the second slot like loadNative1, with two differences. isLoadFullAds does not gate
     * the slot; it only picks between two small layouts. After selection with no cached ad, the
     * request uses a two-id list rather than the single key. afterSelection true picks the select
     * flag, cached ad and unit ids; false picks the initial ones.
     */
    public void loadNative2(boolean afterSelection) {
        NativeAdView adView;
        boolean isLoadNative = true;

        if (afterSelection) {
            isLoadNative = RemoteConfig.isLoadNativeLanguageSelect2;
        } else {
            isLoadNative = RemoteConfig.isLoadNativeLanguage2;
        }

        String key = afterSelection ?
                getString(R.string.native_language_select_2) :
                getString(R.string.native_language_2);

        // Without network, consent or the remote flag, the else branch below empties and hides the
        // slot.
        if (ContextExtensionsKt.hasNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds() && isLoadNative) {

            // Full-ads mode uses the _new small layout, otherwise the plain small layout. Both are
            // cast to NativeAdView.
            if (Admob.getInstance().isLoadFullAds()) {
                adView = (NativeAdView) LayoutInflater.from(this)
                        .inflate(R.layout.layout_native_admod_custom_small_new, null);
            } else {
                adView = (NativeAdView) LayoutInflater.from(this)
                        .inflate(R.layout.layout_native_admod_custom_small, null);
            }


            binding.frAds2.setVisibility(View.VISIBLE);

            // A cached ad held in RemoteConfig for this phase is shown at once, with no network
            // request.
            if (afterSelection && RemoteConfig.nativeAdsLanguageSelect2 != null) {

                binding.frAds2.removeAllViews();
                binding.frAds2.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(RemoteConfig.nativeAdsLanguageSelect2, adView);

            } else if (!afterSelection && RemoteConfig.nativeAdsLanguage2 != null) {

                binding.frAds2.removeAllViews();
                binding.frAds2.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(RemoteConfig.nativeAdsLanguage2, adView);

            } else {

                // The shimmer placeholder keeps the slot visible while the request runs, and both
                // callbacks below replace it.
                @SuppressLint("InflateParams") ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout)
                        LayoutInflater.from(this).inflate(R.layout.layout_native_shimer_small, null);

                binding.frAds2.removeAllViews();
                binding.frAds2.addView(shimmerFrameLayout);

                if (afterSelection) {
                    // After selection, loadNativeAd gets two unit ids, select_2_2 before select_2,
                    // instead of the auto-reload variant. key is not used on this path.
                    List<String> nativeLanguagesSelect2 = Arrays.asList(
                            getString(R.string.native_language_select_2_2),
                            getString(R.string.native_language_select_2)
                    );

                    Admob.getInstance().loadNativeAd(this, nativeLanguagesSelect2, new NativeCallback() {
                        @Override
                        public void onAdFailedToLoad() {
                            binding.frAds2.removeAllViews();
                            binding.frAds2.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNativeAdLoaded(@Nullable NativeAd nativeAd) {
                            binding.frAds2.removeAllViews();
                            binding.frAds2.addView(adView);
                            Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                        }
                    });

                } else {
                    Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(this, key, new NativeCallback() {
                        @Override
                        public void onAdFailedToLoad() {
                            binding.frAds2.removeAllViews();
                            binding.frAds2.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNativeAdLoaded(@Nullable NativeAd nativeAd) {
                            binding.frAds2.removeAllViews();
                            binding.frAds2.addView(adView);
                            Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                        }
                    });
                }

            }

        } else {
            binding.frAds2.removeAllViews();
            binding.frAds2.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        initLanguages();
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(this);
        // Each tap hides the finger hint, enables the choose button at full opacity and records
        // the code. Only the first tap also reloads both slots with their after-selection units.
        LanguageStartAdapter languageAdapter = new LanguageStartAdapter(languages, code -> {
            if (isCheck){
                isCheck=false;
               loadNative1(true);
                loadNative2(true);
            }
            binding.animFinger.setVisibility(View.GONE);

            binding.imgChooseLanguage.setEnabled(true);
            binding.imgChooseLanguage.setAlpha(1f);
            selectedLanguage = code;
        },this);
        editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        // Before any tap, the finger hint shows and the choose button is disabled and half
        // transparent, so selectedLanguage cannot be applied until the user picks. The
        // initial-phase ads are requested last.
        binding.animFinger.setVisibility(View.VISIBLE);
        binding.rvLanguageStart.setLayoutManager(mLayoutMgr);
        binding.rvLanguageStart.setAdapter(languageAdapter);
        binding.imgChooseLanguage.setEnabled(false);
        binding.imgChooseLanguage.setAlpha(0.5f);
        loadNative1(false);
        loadNative2(false);

    }

    /**
     * Maps each reload id to the slot and phase it belongs to. Any other id matches no case and
     * does nothing.
     */
    @Override
    public void onAdsClicked(String adId) {
        switch (adId) {
            case "reload_native_lang_select_1":
                loadNative1(true);
                break;
            case "reload_native_lang_select_2":
                loadNative2(true);
                break;
            case "reload_native_lang_1":
                loadNative1(false);
                break;
            case "reload_native_lang_2":
                loadNative2(false);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen to receive the reload ids sent after an ad click, until it is
        // destroyed.
        RemoteConfig.setOnAdsCLicked(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared only if it still points here. A registration made meanwhile by
        // another instance is kept.
        if (RemoteConfig.onAdsCLicked == this) RemoteConfig.setOnAdsCLicked(null);
    }


    @Override
    protected void initListeners() {
        // Back finishes this activity and those below it in the task, instead of returning to a
        // previous screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishAffinity();
            }
        });
        // Saves the first-language flag and applies selectedLanguage as the locale. It then opens
        // IntroActivity and finishes this screen, so the picker is not left in the back stack.
        binding.imgChooseLanguage.setOnClickListener(v -> {
            SharePrefUtils.Companion.setFirstLang(this,true);
            LocaleHelper.INSTANCE.setLocale(this, selectedLanguage);

                    Intent intent = new Intent(this, IntroActivity.class);

                    startActivity(intent);
                    finish();


        });

    }


}
