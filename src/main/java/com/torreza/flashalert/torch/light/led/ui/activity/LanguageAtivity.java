/*
 * Shows a language settings screen. An eight-language list, with the device's language moved to
 * the top, feeds a LanguageStartAdapter. A tap applies that locale through LocaleHelper and, after
 * 300 ms, opens HomeActivity. Separately, onCreate decides whether a native ad goes into frAds.
 * initLanguages, initView and the click callback all write the shared selectedLanguage field.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityLanguageBinding;
import com.torreza.flashalert.torch.light.led.ui.adapter.LanguageStartAdapter;
import com.torreza.flashalert.torch.light.led.ui.interfaces.ILanguageItem;
import com.torreza.flashalert.torch.light.led.ui.model.LanguageModel;
import com.torreza.flashalert.torch.light.led.ui.utils.LocaleHelper;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageAtivity extends BaseActivity<ActivityLanguageBinding> {
    String selectedLanguage;

    List languages;

    private SharedPreferences.Editor editor;
    /**
     * Fills languages with eight fixed entries, then moves the entry whose code equals the device
     * language to index 0. If no code matches, the written order stays.
     */
    private void initLanguages() {
        selectedLanguage = Locale.getDefault().getLanguage();
        languages = new ArrayList<>();
        String defaultLanguage = Locale.getDefault().getLanguage();
        languages.add(new LanguageModel("Spanish", "es", "Español"));
        languages.add(new LanguageModel("English", "en", "English"));
        languages.add(new LanguageModel("Arabic", "ar", "عربي"));
        languages.add(new LanguageModel("French", "fr", "Français"));
        languages.add(new LanguageModel("Portuguese", "pt", "Português"));
        languages.add(new LanguageModel("Indonesian", "in", "Indonesian"));
        languages.add(new LanguageModel("German", "de", "Deutsch"));
        languages.add(new LanguageModel("Hindi", "hi", "हिन्दी"));


        // Move the device's default language to the top of the list
        for (int i = 0; i< this.languages.size(); i++){
            if(((LanguageModel) this.languages.get(i)).getCode().equals(defaultLanguage)){
                languages.add(0, languages.get(i));
                this.languages.remove(i+1);

            }
        }

    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        initLanguages();
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(this);
        // A tap stores the code and applies it as the locale at once, then waits 300 ms on the
        // main looper before opening HomeActivity. finishAffinity closes this screen and the
        // activities below it in the task, so none are left in the back stack.
        LanguageStartAdapter languageAdapter = new LanguageStartAdapter(languages, new ILanguageItem() {
            @Override
            public void onClickItemLanguage(String code) {
                selectedLanguage = code;
                LocaleHelper.INSTANCE.setLocale(LanguageAtivity.this, code);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(LanguageAtivity.this, HomeActivity.class));
                        finishAffinity();
                    }
                }, 300);
            }
        },this);
        // When the stored language is not in this code list, selectedLanguage falls back to "en".
        // setCheck still receives the stored value unchanged.
        String currentLang = LocaleHelper.INSTANCE.getLanguage(this);
        List<String> supportedLanguages = Arrays.asList("en", "hi", "ar", "es", "fr", "pt", "id", "de");
        if (!supportedLanguages.contains(currentLang)) {
            selectedLanguage = "en";
        }
        languageAdapter.setCheck(currentLang);
        binding.rvLanguageStart.setLayoutManager(mLayoutMgr);
        binding.rvLanguageStart.setAdapter(languageAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.languageback.setOnClickListener(v -> {
            onBackPressed();
        });
        editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        // Offline or remotely disabled, frAds is emptied and hidden. Online and enabled but
        // without consent, frAds is left as it is.
        if (NetUtils.haveNetworkConnection(this) && RemoteConfig.is_load_native_language_setting) {
            if (ConsentHelper.getInstance(this).canRequestAds()) {
                loadNativeAd();
            }
        } else {
            binding.frAds.removeAllViews();
            binding.frAds.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListeners() {

    }
    /**
     * Requests a native ad for the language-setting unit with the auto-reload-on-click variant. If
     * the load fails, or an exception is thrown while starting the request, the container is only
     * emptied, not hidden.
     */
    void loadNativeAd() {

        try {

            Admob
                    .getInstance()
                    .loadNativeAdWithAutoReloadWhenClick(
                            this, getString(R.string.native_language_setting), new NativeCallback() {
                                @Override
                                public void onAdFailedToLoad() {
                                    super.onAdFailedToLoad();
                                    binding.frAds.removeAllViews();



                                }

                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd) {
                                    super.onNativeAdLoaded(nativeAd);

                                    // The view is inflated with a null parent because it is added
                                    // to frAds by hand. removeAllViews runs first so repeated
                                    // loads do not stack views.
                                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) LayoutInflater.from(LanguageAtivity.this)
                                            .inflate(R.layout.layout_native_admod_custom_small, null);

                                    binding.frAds.removeAllViews();
                                    binding.frAds.addView(adView);
                                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);

                                }

                            });

        } catch (Exception e) {
            e.printStackTrace();

            binding.frAds.removeAllViews();
        }


    }

    @Override
    protected ActivityLanguageBinding setViewBinding() {
        return ActivityLanguageBinding.inflate(LayoutInflater.from(this));
    }
}
