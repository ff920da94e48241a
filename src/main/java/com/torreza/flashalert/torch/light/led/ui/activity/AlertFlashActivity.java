/*
 * Shows the flash-alert hub screen, from which the user opens the setup screen for calls, SMS,
 * notifications or alarms. initView fills the banner and native ad slots, then registers the
 * activity as the ad-click listener, so that a click on an ad re-runs showNativeAds to refill the
 * native slot. The call, SMS and notification entries first check permissions and, if any is
 * missing, open a bottom sheet naming the first one missing. Once permissions are granted, these
 * entries may show an interstitial whose callbacks open the same target screen whether the ad
 * shows or fails. Back is routed through a confirm dialog that hides both ad containers while it
 * is open.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsConfig;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityFlashAlertBinding;
import com.torreza.flashalert.torch.light.led.ui.dialog.BackDialog;
import com.torreza.flashalert.torch.light.led.ui.dialog.BottomSheetPermissionDialog;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.utils.OnAdsCLicked;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.torreza.flashalert.torch.light.led.utils.Util;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.banner.BannerPlugin;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

public class AlertFlashActivity extends BaseActivity<ActivityFlashAlertBinding> implements BottomSheetPermissionDialog.OnEventListener, OnAdsCLicked {

    /**
     * Editor on the default shared preferences; it is created in initView and only used there.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected ActivityFlashAlertBinding setViewBinding() {
        return ActivityFlashAlertBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        loadBanner();
        editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        // showNativeAds runs before this activity is registered as the click listener, so the
        // first fill does not depend on any click.
        showNativeAds();
        AdsConfig.Companion.setOnAdsCLicked(this);
        // The noti flag is written as true every time the view is set up, and commit writes it
        // synchronously before returning.
        editor.putBoolean("noti", true);
        editor.commit();
    }

    @Override
    public void onAdsClicked(@NonNull String adsType) {
        showNativeAds();
        Log.d("dncAdsClick", "onAdsClicked: reload native alert flash");
    }


    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    @Override
    protected void initListeners() {
        binding.back.setOnClickListener(view -> onBackPressed());
        binding.llCall.setOnClickListener(view -> {
            // Missing permissions take priority over ads: the interstitial path is reached only
            // once checkAllPermission passes.
            if (!checkAllPermission()) {
                showDialogPermission();
            } else {
                // The interstitial is attempted only when the remote flag, ad consent and the
                // full-ads flag all allow it; this entry reads the inherited isFullAds field. Both
                // callbacks open the call screen, so navigation happens whether the ad shows or
                // fails to load.
                if (RemoteConfig.is_load_inter_item && ConsentHelper.getInstance(AlertFlashActivity.this).canRequestAds() && isFullAds) {
                    Admob.getInstance().loadAndShowInterWithNativeFullScreen(this, getString(R.string.inter_item), getString(R.string.native_full_all), true,  new AdCallback() {
                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                            startActivity(new Intent(AlertFlashActivity.this, TurnOnCallActivity.class));
                        }

                        @Override
                        public void onNextAction() {
                            startActivity(new Intent(AlertFlashActivity.this, TurnOnCallActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(this, TurnOnCallActivity.class));
                }

            }


        });
        binding.llMessenger.setOnClickListener(view -> {
            if (!checkAllPermission()) {
                showDialogPermission();
            } else {

                // Same gate as the call entry, except that the full-ads flag is read from Admob
                // instead of the inherited field.
                if (RemoteConfig.is_load_inter_item && ConsentHelper.getInstance(AlertFlashActivity.this).canRequestAds() && Admob.getInstance().isLoadFullAds()) {

                    Admob.getInstance().loadAndShowInterWithNativeFullScreen(this, getString(R.string.inter_item), getString(R.string.native_full_all), true, new AdCallback() {
                        @Override
                        public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                            startActivity(new Intent(AlertFlashActivity.this, TurnOnSMSActivity.class));
                        }

                        @Override
                        public void onNextAction() {
                            startActivity(new Intent(AlertFlashActivity.this, TurnOnSMSActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(this, TurnOnSMSActivity.class));
                }
            }
        });
        binding.llNotification.setOnClickListener(view -> {
            if (!checkAllPermission()) {
                showDialogPermission();
            } else {
                if (RemoteConfig.is_load_inter_item && ConsentHelper.getInstance(AlertFlashActivity.this).canRequestAds() && Admob.getInstance().isLoadFullAds()) {
                    Admob.getInstance().loadAndShowInterWithNativeFullScreen(this, getString(R.string.inter_item), getString(R.string.native_full_all), true,
                            new AdCallback() {
                                @Override
                                public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                                    // The notification entry builds its intents from the
                                    // application context rather than from the activity.
                                    startActivity(new Intent(getApplicationContext(), TurnOnNotifyActivity.class));
                                }

                                @Override
                                public void onNextAction() {
                                    startActivity(new Intent(getApplicationContext(), TurnOnNotifyActivity.class));
                                }
                            });
                } else {
                    startActivity(new Intent(getApplicationContext(), TurnOnNotifyActivity.class));
                }
            }
        });
        binding.llAlarm.setOnClickListener(view -> {
                    // Alarm setup opens directly, with no permission check and no interstitial.
                    startActivity(new Intent(this, TurnOnAlarmActivity.class));
        });
    }

    /**
     * Dismissing the permission sheet triggers nothing here; the next tap on an entry runs the
     * permission check again.
     */
    @Override
    public void onBottomSheetDismissed() {
    }

    private boolean checkAllPermission() {
        // Only a combined yes or no comes back from here; showDialogPermission works out which
        // permission is missing.
        return Util.Companion.checkAllPermission(this);
    }

    private void loadBanner() {
        // The banner needs a network connection, the remote banner flag and ad consent. If any of
        // them fails, the container is emptied, but its visibility is left as it was.
        if (NetUtils.haveNetworkConnection(this) && RemoteConfig.is_load_banner && ConsentHelper.getInstance(this).canRequestAds()) {
            binding.frBanner.setVisibility(View.VISIBLE);
            BannerPlugin.Config bannerConfig = new BannerPlugin.Config();
            bannerConfig.setDefaultAdUnitId(getString(R.string.banner));
            bannerConfig.setDefaultBannerType(BannerPlugin.BannerType.Adaptive);
            // Both the refresh rate and the fetch interval come from cb_fetch_interval.
            bannerConfig.setDefaultRefreshRateSec(RemoteConfig.cb_fetch_interval);
            bannerConfig.setDefaultCBFetchIntervalSec(RemoteConfig.cb_fetch_interval);
            // The containers are looked up by id here; by view-binding naming, fr_banner is the
            // same view as binding.frBanner.
            Admob.getInstance().loadBannerPlugin(this, findViewById(R.id.fr_banner), findViewById(R.id.shimmer), bannerConfig);
        } else {
            binding.frBanner.removeAllViews();
        }
    }

    private void showBackDialog() {
        BackDialog backDialog = new BackDialog(this);
        backDialog.init(new BackDialog.OnPress() {
            @Override
            public void yes() {
                backDialog.dismiss();
                finish();
            }

            @Override
            public void no() {
                backDialog.dismiss();
            }
        });
        // Visibilities are captured before hiding. A container that was already GONE, such as a
        // native slot whose load failed, therefore stays hidden after the dialog closes.
        int adsVisibility = binding.frAds.getVisibility(), bannerVisibility = binding.frBanner.getVisibility();
        binding.frAds.setVisibility(View.GONE);
        binding.frBanner.setVisibility(View.GONE);
        backDialog.setOnDismissListener(dialog -> {
            // Each comes back to the state it had before the dialog.
            binding.frAds.setVisibility(adsVisibility);
            binding.frBanner.setVisibility(bannerVisibility);
        });
        backDialog.show();
    }

    private void showDialogPermission() {

        boolean hasPhoneStatePermission = Util.Companion.hasPhoneStatePermission(this);
        boolean hasNotifyPermission = Util.Companion.hasNotifyPermission(this);
        boolean hasCameraPermission = Util.Companion.hasCameraPermission(this);
        // Picks the first missing permission in the order phone state, notify, camera. For
        // example, phone state granted but notify denied gives 2. If all three checks pass, the
        // value also stays 1.
        int permissionType = 1;

        if (!hasPhoneStatePermission) {
            // permissionType stays 1.
        } else if (!hasNotifyPermission) {
            permissionType = 2;
        } else if (!hasCameraPermission) {
            permissionType = 3;
        }

        BottomSheetPermissionDialog dialog = BottomSheetPermissionDialog.newInstance();
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomAlertBottomSheet);

        Bundle bundle = new Bundle();
        // The chosen type travels to the sheet as the permission_type argument.
        bundle.putInt("permission_type", permissionType);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
        // The listener is attached after show is called.
        dialog.setEventListener(this);
    }

    private void showNativeAds() {
        // If any of the three gates fails, the slot is emptied and hidden, so a later back dialog
        // also restores it as hidden.
        if (!ConsentHelper.getInstance(this).canRequestAds() || !RemoteConfig.is_load_native_alert || !Admob.getInstance().isLoadFullAds()) {
            binding.frAds.removeAllViews();
            binding.frAds.setVisibility(View.GONE);
            return;
        } else {
            binding.frAds.setVisibility(View.VISIBLE);
            // A native ad already held in AdsConfig is reused instead of requesting a new one; it
            // goes into the small custom layout, replacing any previous view.
            if (AdsConfig.Companion.getNativeAdsAll() != null) {
                NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                binding.frAds.removeAllViews();
                binding.frAds.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(AdsConfig.Companion.getNativeAdsAll(), adView);
            } else {
                NativeCallback nativeCallback = new NativeCallback() {
                    @Override
                    public void onAdFailedToLoad() {
                        // On failure the slot is collapsed, so no empty space is left on screen.
                        super.onAdFailedToLoad();
                        binding.frAds.removeAllViews();
                        binding.frAds.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        NativeAdView adView = (NativeAdView) LayoutInflater.from(AlertFlashActivity.this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                        binding.frAds.removeAllViews();
                        binding.frAds.addView(adView);
                        // Each successful load replaces whatever view the slot held, so repeated
                        // reloads after clicks never stack views.
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                    }
                };
                // The same callback serves every load this call starts, so a later reload fills or
                // collapses the slot in the same way.
                Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(this, getString(R.string.native_all), nativeCallback);
            }
        }
    }
}
