/*
 * Runs the app's home screen. It restores two alert switches from the default shared preferences
 * and opens the flashlight, flash-alert, guide and settings screens through one result launcher.
 * Native and banner ads are gated behind consent, network, remote flags and a full-ads check.
 * onCreate sets the first ad-frame visibility, then asks for consent, and only in that callback
 * loads the banner, the home native ad and the shared native ad. Each return from a launched
 * screen, and each ad click reported through the listener registered in initView, redraws the home
 * native ad. Back presses choose between a rating dialog and a quit dialog by a stored open count.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.torreza.flashalert.torch.light.led.BackgroundManager;
import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsConfig;
import com.torreza.flashalert.torch.light.led.ads.AdsSharePrefUtils;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityHomeBinding;
import com.torreza.flashalert.torch.light.led.ui.dialog.ExitDialog;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.utils.OnAdsCLicked;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.torreza.flashalert.torch.light.led.utils.Util;
import com.torreza.flashalert.torch.light.led.utils.YadavCameraManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.nlbn.ads.banner.BannerPlugin;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

/**
 * Implements OnAdsCLicked so the ads config can call back into this screen when an ad is clicked;
 * initView registers it and onDestroy removes it.
 */
public class HomeActivity extends BaseActivity<ActivityHomeBinding> implements OnAdsCLicked {
    /**
     * Other code can reach the live home screen through this field; onDestroy clears it only if it
     * still points at the instance being destroyed.
     */
    public static Activity instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Holds the stored "application_enable" value read before initView overwrites that key with
     * true, so it reflects the state from the previous run.
     */
    private boolean isPowerOn;

    /**
     * Every screen opened from here goes through this launcher, so each return refreshes the home
     * native ad and, if the shared native ad is still null, starts loading it.
     */
    ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                showNativeAdsHome();

                if (AdsConfig.Companion.getNativeAdsAll() == null) {
                    AdsConfig.Companion.loadNativeAdsAll(this);
                }
            });

    /**
     * All four gates (network, ad consent, the remote banner flag, full ads) must pass; if any
     * fails, the banner frame is emptied so no stale banner stays visible.
     */
    private void loadBannerHome() {
        if (NetUtils.haveNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds() && RemoteConfig.is_load_banner && Admob.getInstance().isLoadFullAds()) {
            if (RemoteConfig.switch_bannerCollapse_bannerDefault) {
                BannerPlugin.Config config = new BannerPlugin.Config();
                config.setDefaultAdUnitId(getString(R.string.banner));
                config.setDefaultBannerType(BannerPlugin.BannerType.Adaptive);
                // The same remote value sets both the banner refresh rate and the fetch interval.
                int refreshTime = RemoteConfig.cb_fetch_interval;
                // Example: if the remote value is 30, the banner refreshes every 30 seconds and
                // the same 30 is used as the fetch interval.
                config.setDefaultRefreshRateSec(refreshTime);
                config.setDefaultCBFetchIntervalSec(refreshTime);

                Admob.getInstance().
                        loadBannerPlugin(this,
                                findViewById(R.id.fr_banner),
                                findViewById(R.id.shimmer),
                                config);
            } else {
                BannerPlugin.Config config = new BannerPlugin.Config();
                config.setDefaultAdUnitId(getString(R.string.banner));
                config.setDefaultBannerType(BannerPlugin.BannerType.Adaptive);
                int refreshTime = RemoteConfig.cb_fetch_interval;
                config.setDefaultRefreshRateSec(refreshTime);
                config.setDefaultCBFetchIntervalSec(refreshTime);

                Admob.getInstance().
                        loadBannerPlugin(this,
                                findViewById(R.id.fr_banner),
                                findViewById(R.id.shimmer),
                                config);
            }
        } else {
            // Only the views are removed here; the frame's visibility is left as onCreate set it.
            binding.frBanner.removeAllViews();
        }
    }

    /**
     * Shows a preloaded home native ad when one is cached, otherwise requests one, and hides the
     * frame whenever any of the four gates fails.
     */
    private void showNativeAdsHome() {
        if (RemoteConfig.is_load_native_home && NetUtils.haveNetworkConnection(this) && ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds()) {
            // The frame is made visible before any ad is ready, so it stays visible during loading
            // and is hidden only on failure.
            binding.frAds.setVisibility(View.VISIBLE);
            if (AdsConfig.Companion.getNativeAdsHome() != null) {
                NativeAdView adView;
                if (Admob.getInstance().isLoadFullAds()) {
                    adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                } else {
                    adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
                }
                // Removing the old views first keeps at most one ad view in the frame when this
                // method runs again after an ad click or a return from another screen.
                binding.frAds.removeAllViews();
                binding.frAds.addView(adView);
                // The cached ad is rendered as is and is not cleared here, so later calls reuse
                // the same cached ad.
                Admob.getInstance().pushAdsToViewCustom(AdsConfig.Companion.getNativeAdsHome(), adView);
            } else {
                // The library reloads this ad after a click; the callbacks below only rebuild or
                // hide the frame.
                Admob.getInstance().
                        loadNativeAdWithAutoReloadWhenClick(this, getString(R.string.native_home), new NativeCallback() {
                            @Override
                            public void onAdFailedToLoad() {
                                super.onAdFailedToLoad();
                                // On failure the frame is emptied and collapsed, so no empty ad
                                // space remains on the screen.
                                binding.frAds.removeAllViews();
                                binding.frAds.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                NativeAdView adView;
                                if (Admob.getInstance().isLoadFullAds()) {
                                    adView = (NativeAdView) LayoutInflater.from(HomeActivity.this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                                } else {
                                    adView = (NativeAdView) LayoutInflater.from(HomeActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                                }
                                binding.frAds.removeAllViews();
                                binding.frAds.addView(adView);
                                Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                            }
                        });
            }
        } else {
            binding.frAds.removeAllViews();
            binding.frAds.setVisibility(View.GONE);
        }
    }

    /**
     * Both ad frames are hidden while the exit dialog is open. On dismiss they come back as they
     * were, and only when full ads are enabled.
     */
    private void showQuitDialog() {
        ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.init(new ExitDialog.OnPress() {
            @Override
            public void no() {
                exitDialog.dismiss();
            }

            @Override
            public void yes() {
                exitDialog.dismiss();
                // finishAffinity closes this activity and every activity below it in the task, so
                // "yes" leaves the app rather than returning to an earlier screen.
                finishAffinity();
            }
        });
        // The current visibility must be read before the two lines below set it to GONE; read
        // afterwards, the dismiss listener would restore GONE and the ads would stay hidden.
        int adsVisibility = binding.frAds.getVisibility(), bannerVisibility = binding.frBanner.getVisibility();
        binding.frAds.setVisibility(View.GONE);
        binding.frBanner.setVisibility(View.GONE);
        exitDialog.setOnDismissListener(dialogInterface -> {
            if (Admob.getInstance().isLoadFullAds()) {
                binding.frAds.setVisibility(adsVisibility);
                binding.frBanner.setVisibility(bannerVisibility);
            }
        });
        exitDialog.show();
    }

    @Override
    protected ActivityHomeBinding setViewBinding() {
        // Supplies the binding the base class uses as the content view; the "binding" field in
        // this class refers to it.
        return ActivityHomeBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // This static reference points at the latest home instance until it is replaced or that
        // instance is destroyed.
        instance = this;
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is kept for the screen's lifetime; the switch listeners reuse it, and each
        // change is written with commit.
        editor = preferences.edit();
        BackgroundManager.getInstance(MyApplication.getAppContext()).startReceiver();

        binding.onOffSwitchBattery.setChecked(preferences.getBoolean("b", false));
        binding.onOffSwitchFlash.setChecked(preferences.getBoolean("when_screen_on", false));
        isPowerOn = preferences.getBoolean("application_enable", false);

        // These writes run on every initView call, so the three keys are reset to 2 and
        // "application_enable" is forced to true on each launch, whatever the user stored before.
        editor.putInt("call", 2);
        editor.putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2);
        editor.putInt("msg", 2);
        editor.putBoolean("application_enable", true);
        editor.commit();
        if (!Util.Companion.hasCameraPermission(this)) {
            // The permission request does not block, so camera setup below runs right away, even
            // before the user has answered the prompt.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 123);
        }
        try {
            // The camera manager singleton is set up with this activity; a CameraAccessException
            // is rethrown unchecked, so it propagates out of initView.
            YadavCameraManager.getInstance().init(this);
        } catch (CameraAccessException e) {
            throw new RuntimeException(e);
        }

        // Registers this screen as the click listener so that onAdsClicked can redraw the home
        // native ad; onDestroy unregisters it.
        AdsConfig.Companion.setOnAdsCLicked(this);
    }

    @Override
    public void onAdsClicked(@NonNull String id) {
        showNativeAdsHome();
        Log.d("dncAdsClick", "onAdsClicked: reload native home--->");
    }

    @Override
    public void onBackPressed() {
        if (!AdsSharePrefUtils.isRated(this)) {
            // Ask for a rating on selected open counts, otherwise offer to quit
            int countOpen = AdsSharePrefUtils.getCountOpenApp(this);
            // Example: with a count of 2, back increments it to 3 and shows the quit dialog; if
            // the user picks "no", the next back press reads 3 and shows the rating dialog
            // instead.
            if (countOpen == 1 || countOpen == 3 || countOpen == 5 || countOpen == 7) {
                showRatingDialog();
            } else {
                AdsSharePrefUtils.increaseCountOpenApp(this);
                showQuitDialog();
            }
        } else {
            showQuitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The frames are shown or hidden from the remote flags before consent is known, so the
        // layout is already in place while the consent form is open.
        if (RemoteConfig.is_load_native_home && Admob.getInstance().isLoadFullAds())
            binding.frAds.setVisibility(View.VISIBLE);
        else binding.frAds.setVisibility(View.GONE);

        if (RemoteConfig.is_load_banner && Admob.getInstance().isLoadFullAds()) {
            binding.frBanner.setVisibility(View.VISIBLE);
        }else binding.frBanner.setVisibility(View.GONE);

        ConsentHelper consentHelper= ConsentHelper.getInstance(this);
        // If the stored consent no longer permits ads, it is reset so that obtainConsentAndShow
        // asks the user again.
        if (!consentHelper.canLoadAndShowAds()) consentHelper.reset();
        // The banner, the home native ad and the shared native ad load only in this callback, that
        // is, after the consent step has finished.
        consentHelper.obtainConsentAndShow(this,()->{
            loadBannerHome();
            showNativeAdsHome();

            if (AdsConfig.Companion.getNativeAdsAll() == null) {
                AdsConfig.Companion.loadNativeAdsAll(this);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity checks keep a newer home instance, which may already have replaced these
        // references, from being cleared by an older instance's destruction.
        if (instance == this) instance = null;
        if (AdsConfig.Companion.getOnAdsCLicked() == this) AdsConfig.Companion.setOnAdsCLicked(null);
    }

    @Override
    protected void initListeners() {


        binding.llFlashLight.setOnClickListener(view -> {
            // isFullAds comes from the base class; when it is set, the ads config decides whether
            // to show the interstitial and then runs the lambda that opens the screen.
            if (isFullAds) {
                AdsConfig.Companion.loadInterAdsFull(this, getString(R.string.inter_light),RemoteConfig.is_load_inter_light, () -> {
                    resultLauncher.launch(new Intent(this, FlashLightActivity.class));
                    return null;
                });
            } else if (RemoteConfig.is_load_inter_light && RemoteConfig.checkInterAll() && ConsentHelper.getInstance(this).canRequestAds()) {
                Admob.getInstance().loadAndShowInter(this, getString(R.string.inter_light), true, new AdCallback() {
                    @Override
                    public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                        resultLauncher.launch(new Intent(HomeActivity.this, FlashLightActivity.class));
                    }

                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        resultLauncher.launch(new Intent(HomeActivity.this, FlashLightActivity.class));
                    }
                });
            } else {
                // With no interstitial to show, the flashlight screen opens straight away.
                resultLauncher.launch(new Intent(this, FlashLightActivity.class));
            }
        });


        // Screen light tile has no action
        binding.llScreenLight.setOnClickListener(view -> {
        });

        // Same three paths as the flashlight tile, using the alert ad unit and flag, and opening
        // the alert screen.
        binding.llFlashAlert.setOnClickListener(view -> {
            if (isFullAds) {
                AdsConfig.Companion.loadInterAdsFull(this, getString(R.string.inter_alert), RemoteConfig.is_load_inter_alert,() ->
                {
                    resultLauncher.launch(new Intent(this, AlertFlashActivity.class));
                    return null;
                });
            } else if (RemoteConfig.is_load_inter_alert && RemoteConfig.checkInterAll() && ConsentHelper.getInstance(this).canRequestAds()) {
                Admob.getInstance().loadAndShowInter(this, getString(R.string.inter_alert), true, new AdCallback() {
                    @Override
                    public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                        resultLauncher.launch(new Intent(HomeActivity.this, AlertFlashActivity.class));
                    }

                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        resultLauncher.launch(new Intent(HomeActivity.this, AlertFlashActivity.class));
                    }
                });
            } else {
                resultLauncher.launch(new Intent(this, AlertFlashActivity.class));
            }
        });

        binding.llGuide.setOnClickListener(view -> {
            resultLauncher.launch(new Intent(this, GuideActivity.class));
        });

        // Each toggle is written immediately with commit, under the same keys that initView reads
        // to restore the switch states.
        binding.onOffSwitchBattery.setOnCheckedChangeListener((buttonView, isChecked) -> {
            editor.putBoolean("b", isChecked);
            editor.commit();
        });

        binding.onOffSwitchFlash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            editor.putBoolean("when_screen_on", isChecked);
            editor.commit();
        });

        binding.icMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultLauncher.launch(new Intent(HomeActivity.this, SettingActivity.class));
            }
        });

    }

    /**
     * Every choice in this dialog, and cancelling it, ends with finishAffinity; only "rating" with
     * a successful review request and "send" mark the app as rated, which turns later back presses
     * into the plain quit dialog.
     */
    void showRatingDialog() {
        RatingDialog ratingDialog = new RatingDialog(this);
        ratingDialog.init(new RatingDialog.OnPress() {
            @Override
            public void cancel() {
                AdsSharePrefUtils.increaseCountOpenApp(HomeActivity.this);
                finishAffinity();
            }

            @Override
            public void later() {
                AdsSharePrefUtils.increaseCountOpenApp(HomeActivity.this);
                finishAffinity();
            }

            @Override
            public void rating() {
                // The review flow has two steps: request a ReviewInfo, then launch the flow with
                // it; if the request fails, the open count is bumped instead and the app still
                // closes.
                ReviewManager manager = ReviewManagerFactory.create(HomeActivity.this);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(HomeActivity.this, reviewInfo);
                        flow.addOnCompleteListener(task1 -> {
                            // The review flow has finished; continue regardless of its result.
                            AdsSharePrefUtils.forceRated(HomeActivity.this);
                            finishAffinity();
                        });
                    } else {
                        AdsSharePrefUtils.increaseCountOpenApp(HomeActivity.this);
                        finishAffinity();
                    }
                });
            }

            @Override
            public void send() {
                AdsSharePrefUtils.forceRated(HomeActivity.this);
                AdsSharePrefUtils.increaseCountOpenApp(HomeActivity.this);
                finishAffinity();
            }
        });
        // The cancel listener covers back or outside-touch closing, which skips the OnPress
        // callbacks, so the count is still bumped and the app still closes.
        ratingDialog.setOnCancelListener(dialog -> {
            AdsSharePrefUtils.increaseCountOpenApp(HomeActivity.this);
            finishAffinity();
        });
        // The ad frames come back as they were, only when full ads are enabled, mirroring the quit
        // dialog.
        int adsVisibility = binding.frAds.getVisibility(), bannerVisibility = binding.frBanner.getVisibility();
        ratingDialog.setOnDismissListener(dialogInterface -> {
            if (Admob.getInstance().isLoadFullAds()) {
                binding.frAds.setVisibility(adsVisibility);
                binding.frBanner.setVisibility(bannerVisibility);
            }
        });
        // The frames are hidden only after their visibility was captured above, so the dismiss
        // listener can restore the earlier state.
        binding.frAds.setVisibility(View.GONE);
        binding.frBanner.setVisibility(View.GONE);
        ratingDialog.show();
    }


}
