/*
 * Runs a torch screen with three flash modes that exclude each other (SOS, DJ and steady light),
 * plus a compass readout and a native ad. Each mode button first checks camera permission and
 * shows a bottom-sheet dialog if it is missing. Otherwise it switches the other two modes off and
 * toggles its own. Turning a mode on subscribes an Rx interval that drives YadavCameraManager, and
 * all subscriptions share one CompositeDisposable, so any turn-off clears every loop. onStop shuts
 * every mode, turns the flash off and releases the camera, while onPause and onResume stop and
 * start the compass. initView must run before back or destroy, since it creates the preferences
 * editor those use.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsConfig;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityFlashLightBinding;
import com.torreza.flashalert.torch.light.led.ui.dialog.BottomSheetPermissionDialog;
import com.torreza.flashalert.torch.light.led.ui.utils.Compass;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.ui.utils.SystemUtils;
import com.torreza.flashalert.torch.light.led.utils.OnAdsCLicked;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.torreza.flashalert.torch.light.led.utils.Util;
import com.torreza.flashalert.torch.light.led.utils.YadavCameraManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.callback.AdCallback;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.ConsentHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FlashLightActivity extends BaseActivity<ActivityFlashLightBinding>
        implements BottomSheetPermissionDialog.OnEventListener, OnAdsCLicked {
    /**
     * Holds the running flash loop; clear() disposes what it holds but keeps the container usable
     * for the next mode, which dispose() would not.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Written to the default shared preferences under off_demo and on_demo on back press and again
     * on destroy.
     */
    int onDemo, offDemo;

    private boolean isGrantedCameraPer() {
        return Util.Companion.hasCameraPermission(this);
    }

    /**
     * Opens the permission bottom sheet with permission_type 3 and registers this activity as its
     * listener, so a dismissal reaches onBottomSheetDismissed.
     */
    private void showDialogPermission() {
        BottomSheetPermissionDialog bottomSheetDialogFragment = BottomSheetPermissionDialog.newInstance();
        bottomSheetDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomAlertBottomSheet);
        Bundle argument = new Bundle();
        argument.putInt("permission_type", 3);
        bottomSheetDialogFragment.setArguments(argument);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
        bottomSheetDialogFragment.setEventListener(this);
    }


    private void showNativeAdsLight() {
        // An ad is shown only when consent allows ads, the remote flag is on and a network is
        // present; otherwise the container is emptied and hidden.
        if (ConsentHelper.getInstance(this).canRequestAds() && RemoteConfig.is_load_native_light && NetUtils.haveNetworkConnection(this)) {
            binding.frAds.setVisibility(View.VISIBLE);
            // Reuses the shared preloaded ad when one exists, otherwise loads a fresh one with the
            // native_all unit.
            if (AdsConfig.Companion.getNativeAdsAll() != null) {
                NativeAdView adView;
                // The layout variant depends on whether full ads are enabled; the load callback
                // below repeats the same choice.
                if (Admob.getInstance().isLoadFullAds())
                    adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                else
                    adView = (NativeAdView) LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
                // Emptied first so repeated calls, such as the reload after an ad click, never
                // stack ad views.
                binding.frAds.removeAllViews();
                binding.frAds.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(AdsConfig.Companion.getNativeAdsAll(), adView);
            } else {
                Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(this, getString(R.string.native_all), new NativeCallback() {
                    @Override
                    public void onAdFailedToLoad() {
                        super.onAdFailedToLoad();
                        // A failed load hides the container so no empty space stays on screen.
                        binding.frAds.removeAllViews();
                        binding.frAds.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad passed to this callback is the one pushed into the view.
                        if (nativeAd != null) {
                            NativeAdView adView;
                            if (Admob.getInstance().isLoadFullAds())
                                adView = (NativeAdView) LayoutInflater.from(FlashLightActivity.this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                            else
                                adView = (NativeAdView) LayoutInflater.from(FlashLightActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                            binding.frAds.removeAllViews();
                            binding.frAds.addView(adView);
                            Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                        }
                    }
                });
            }
        } else {
            binding.frAds.removeAllViews();
            binding.frAds.setVisibility(View.GONE);
        }
    }


    private Compass compass;

    @Override
    protected ActivityFlashLightBinding setViewBinding() {
        return ActivityFlashLightBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        showNativeAdsLight();
        compass = new Compass(this);
        compass.setArrowView(binding.compass);
        // The compass publishes degrees as LiveData tied to this activity's lifecycle; each value
        // is cut to an int and turned into a direction label.
        compass.getDegree().observe(this, degrees -> {
            binding.tvDegree.setText(SystemUtils.checkDegreeDirection(degrees.intValue()));
        });
        // The editor is created only here; onBackPressed and onDestroy both write through it.
        editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

        // Registers for ad clicks so onAdsClicked can reload the native ad.
        AdsConfig.Companion.setOnAdsCLicked(this);
    }

    @Override
    public void onAdsClicked(String id) {
        showNativeAdsLight();
        Log.d("dncAds", "onAdsClicked: reload native Flash Light");
    }

    @Override
    public void onBackPressed() {
        // The counters are saved with a synchronous commit before any interstitial or finish.
        editor.putInt("off_demo", offDemo);
        editor.putInt("on_demo", onDemo);
        editor.commit();
        // The failure callback and the next-action callback both finish, so the activity closes
        // whether or not the interstitial shows; when any condition fails it finishes at once.
        if (Admob.getInstance().isLoadFullAds() && ConsentHelper.getInstance(this).canRequestAds() && RemoteConfig.is_load_inter_back) {
            Admob.getInstance().loadAndShowInterWithNativeFullScreen(this, getString(R.string.inter_back), getString(R.string.native_full_all), true, new AdCallback() {
                @Override
                public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                    finish();
                }

                @Override
                public void onNextAction() {
                    finish();
                }
            });
        } else finish();
    }

    @Override
    public void onBottomSheetDismissed() {
        Log.d("dncPer", "onBottomSheetDismissed FlashLightAct: --->");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editor.putInt("off_demo", offDemo);
        editor.putInt("on_demo", onDemo);
        editor.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Compass updates run only between onResume and onPause.
        compass.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        compass.start();
    }

    @Override
    public void onStop() {
        // Switches every mode off first, so no tick can turn the flash back on after it is
        // switched off and released, and the next tap starts its mode again.
        turnOffSOS();
        turnOffDJ();
        turnOffLight();
        disposables.clear();
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (CameraAccessException throwable) {
            throwable.printStackTrace();
        }

        // A failed turn-off is only logged; release() keeps its own camera errors.
        try {
            YadavCameraManager.getInstance().release();
        } catch (CameraAccessException e) {
            throw new RuntimeException(e);
        }
        this.flashlightStatus = false;
        super.onStop();
    }

    private Boolean serviceOn = false;
    private Boolean flashlightStatus = false;
    private boolean isTurnOnSOS = false;
    private boolean isTurnOnDJ = false;
    private boolean isTurnOnLight = false;
    /**
     * Tick period in milliseconds for the loop being started: 1000 for SOS, 50 for DJ, 0 for
     * light; each turnOn method sets it just before subscribing.
     */
    private long timeDelay = 1000l;
    private SharedPreferences.Editor editor;

    @Override
    protected void initListeners() {
        binding.flashlightback.setOnClickListener(view -> {
           onBackPressed();
        });

        // Each mode button follows the same order: without camera permission it only shows the
        // dialog; otherwise it stops the other two modes, which clears any running loop, then
        // toggles its own.
        binding.tvModeSOS.setOnClickListener(view -> {
            if (!isGrantedCameraPer()) {
                showDialogPermission();
            } else {
                turnOffDJ();
                turnOffLight();
                if (!isTurnOnSOS)
                    turnOnSOS();
                else
                    turnOffSOS();
            }
        });

        // Same pattern as SOS, with DJ as the mode being toggled.
        binding.tvDJ.setOnClickListener(view -> {
            if (!isGrantedCameraPer()) {
                showDialogPermission();
            } else {
                turnOffSOS();
                turnOffLight();
                if (!isTurnOnDJ)
                    turnOnDJ();
                else
                    turnOffDJ();
            }
        });

        // Same pattern again, with steady light as the mode being toggled.
        binding.tvFlashLight.setOnClickListener(view -> {
            if (!isGrantedCameraPer()) {
                showDialogPermission();
            } else {
                turnOffSOS();
                turnOffDJ();
                if (!isTurnOnLight)
                    turnOnLight();
                else
                    turnOffLight();
            }
        });

    }

    private void turnOnSOS() {
        binding.tvModeSOS.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_item_selected));
        isTurnOnSOS = true;
        timeDelay = 1000l;
        // The subscriber ignores the values; the flashing happens inside repeatWithDelay, and
        // errors are printed.
        disposables.add(
                repeatWithDelay(timeDelay)
                        .subscribe(i -> { }, Throwable::printStackTrace)

        );
    }

    private void turnOffSOS() {
        isTurnOnSOS = false;
        binding.tvModeSOS.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_item_unselect));
        // Clears every loop, not only the SOS one, since all modes share the container, then
        // forces the flash off and logs any failure.
        disposables.clear();
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void turnOnDJ() {
        isTurnOnDJ = true;
        binding.tvDJ.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_item_selected));
        timeDelay = 50l;
        disposables.add(
                repeatWithDelay(timeDelay)
                        .subscribe(i -> { }, Throwable::printStackTrace)
        );
    }

    private void turnOffDJ() {
        isTurnOnDJ = false;
        binding.tvDJ.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_item_unselect));
        disposables.clear();
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void turnOnLight() {
        isTurnOnLight = true;
        binding.tvFlashLight.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_item_selected));
        // A zero period makes the interval tick with no pause, and since the off step is skipped
        // in light mode the flash stays lit.
        timeDelay = 0l;
        disposables.add(
                repeatWithDelay(timeDelay)
                        .subscribe(i -> { }, Throwable::printStackTrace)
        );
    }

    private void turnOffLight() {
        isTurnOnLight = false;
        binding.tvFlashLight.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_item_unselect));
        disposables.clear();
        try {
            YadavCameraManager.getInstance().turnOffFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each tick turns the flash on while a mode is on. The mode flags are read under the torch's
     * lock, which every switch of the torch takes, so a tick already under way cannot turn the
     * flash back on after a mode is switched off. The off step runs on the io scheduler and is
     * skipped while light mode is on. A failing tick ends the loop and is logged.
     */
    public Observable<Long> repeatWithDelay(long delay) {
        // Example with SOS at 1000 ms: each second the flash is turned on, then the tick moves to
        // an io thread that turns it off right away, giving one short blink per second; DJ does
        // the same every 50 ms.
        return Observable.interval(delay, TimeUnit.MILLISECONDS)
                .flatMap(i -> {
                    synchronized (YadavCameraManager.getInstance()) {
                        if (isTurnOnSOS || isTurnOnDJ || isTurnOnLight) YadavCameraManager.getInstance().turnOnFlash();
                    }
                    return Observable.just(i);
                })
                .observeOn(Schedulers.io())
                .doOnNext(i -> {
                    if (!isTurnOnLight) YadavCameraManager.getInstance().turnOffFlash();
                });
    }

}
