/*
 * Settings screen for flash alerts on incoming calls, kept in the default shared preferences. It
 * has a switch for the alert, two seek bars for the flash on and off times ("on" and "off"), a
 * Test button that starts or stops CallService, and a Save button. The single editor created in
 * onCreate is shared by every listener and lifecycle callback, so onCreate must run before any of
 * them. Slider moves are written to preferences at once, but back, onDestroy and Save decide which
 * values last. A native ad in frAds is loaded on create and reloaded whenever an ad click is
 * reported through AdsConfig.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torreza.flashalert.torch.light.led.BackgroundManager;
import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsConfig;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityTurnOnCallBinding;
import com.torreza.flashalert.torch.light.led.databinding.DialogWarningBinding;
import com.torreza.flashalert.torch.light.led.ui.dialog.BottomSheetPermissionDialog;
import com.torreza.flashalert.torch.light.led.ui.service.CallService;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.ui.utils.SystemUtils;
import com.torreza.flashalert.torch.light.led.utils.OnAdsCLicked;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.torreza.flashalert.torch.light.led.utils.YadavCameraManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.AppOpenManager;
import com.nlbn.ads.util.ConsentHelper;

public class TurnOnCallActivity extends BaseActivity<ActivityTurnOnCallBinding> implements BottomSheetPermissionDialog.OnEventListener, OnAdsCLicked {

    /**
     * One editor for the whole screen. Most writes are followed by commit; a put with no later
     * commit or apply stays pending in the editor until the next one.
     */
    private SharedPreferences.Editor editor;
    /**
     * The on and off times as of load or the last Save. Back and onDestroy write these back over
     * "on" and "off", undoing unsaved slider moves. Example: load 200, drag the bar to progress
     * 250 so 300 is stored, then press back: "on" returns to 200.
     */
    int lightOnValue;
    int lightOffValue;
    /**
     * Latest slider value plus 50, kept apart from lightOnValue until Save adopts it.
     */
    int pendingLightOn; // Tạm giữ giá trị on
    int pendingLightOff; // Tạm giữ giá trị off
    private SharedPreferences sharedPreferences;
    /**
     * True only while this screen has started CallService for a test; onStop checks it to stop the
     * service.
     */
    private Boolean serviceOn = false;
    private Boolean flashlightStatus = false;
    /**
     * Picks which branch the Test button runs: stop the test when true, start it when false.
     */
    boolean testRunning = false;
    /**
     * Switch state held in memory; "incomingcall" is written only when Save is pressed.
     */
    boolean incomingCallEnabled = false;
    /**
     * Secure settings key whose value is a colon-separated list of flattened component names,
     * parsed by isEnabled.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Set in onCreate; onDestroy clears it only if it still points at this instance, so an older
     * instance's destroy cannot clear a newer one.
     */
    public static Activity instance;

    /**
     * Its result is used as a preference key with the value "Lock" whenever the switch or
     * notification access is handled.
     */
    public static String getDefaultSmsAppPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    /**
     * The message depends on whether the alert was turned on or off. Only a cancel, by back or a
     * touch outside, opens SuccessActivity with INTENT_FROM set to "CALL".
     */
    private void openDialogWarning(boolean isCallIncoming){

        View v = getLayoutInflater().inflate(R.layout.dialog_warning, null);
        DialogWarningBinding dialogWarningBinding = DialogWarningBinding.bind(v);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        if (isCallIncoming){
            dialogWarningBinding.tvWarning.setText(R.string.you_have_turned_on_incoming_call);
        }else {
            dialogWarningBinding.tvWarning.setText(R.string.you_have_turned_off_incoming_call);
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background, so only the inflated warning layout's own drawing
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        dialog.show();
        // Set after show(); it still works because a cancel can only come from later user input.
        dialog.setOnCancelListener(dialogInterface -> {
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.putExtra("INTENT_FROM", "CALL");
            startActivity(intent);
        });
    }

    @Override
    protected ActivityTurnOnCallBinding setViewBinding() {
        return ActivityTurnOnCallBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Shows the ad only when consent allows ad requests, the remote flag is on and a network is
     * present; otherwise it clears and hides the container. A native ad already cached in
     * AdsConfig is reused, else one is loaded. The small layout variant follows isLoadFullAds.
     */
    private void showNativeAdsCall(){
        if (ConsentHelper.getInstance(this).canRequestAds() && RemoteConfig.is_load_native_call &&  NetUtils.haveNetworkConnection(this)) {
            binding.frAds.setVisibility(View.VISIBLE);
            if (AdsConfig.Companion.getNativeAdsAll() != null){
                View adView;
                if (Admob.getInstance().isLoadFullAds()) {
                    adView = LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                } else {
                    adView = LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
                }
                NativeAdView nativeAdView = (NativeAdView) adView;
                // Clearing first keeps repeated calls, such as the reload after an ad click, from
                // stacking ad views.
                binding.frAds.removeAllViews();
                binding.frAds.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(AdsConfig.Companion.getNativeAdsAll(), nativeAdView);
            }else {
                // A failed load hides the container, so no empty ad space remains.
                Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(this, getString(R.string.native_all), new NativeCallback() {
                    @Override
                    public void onAdFailedToLoad() {
                        super.onAdFailedToLoad();
                        binding.frAds.removeAllViews();
                        binding.frAds.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        View adView;
                        if (Admob.getInstance().isLoadFullAds()) {
                            adView = LayoutInflater.from(TurnOnCallActivity.this).inflate(R.layout.layout_native_admod_custom_small_new, null);

                        } else {
                            adView = LayoutInflater.from(TurnOnCallActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                        }
                        NativeAdView nativeAdView = (NativeAdView) adView;
                        binding.frAds.removeAllViews();
                        binding.frAds.addView(adView);
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, nativeAdView);
                    }
                });
            }
        } else {
            binding.frAds.removeAllViews();
            binding.frAds.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initData() {

    }
    /**
     * True when any enabled notification listener belongs to this package. Example:
     * "a.b/.L:pkg/.X" splits into two names, and the second matches when the package is "pkg". A
     * null or empty setting gives false, and names that fail to parse are skipped.
     */
    public boolean isEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                final ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void initView() {
        // Registers this screen as the ad-click callback; onDestroy removes it only if it is still
        // the registered one.
        AdsConfig.Companion.setOnAdsCLicked(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 23: once notification access is on, this screen is opened again with a fade.
        if (requestCode == 23 && requestCode != 22) {
            if (isEnabled()) {
                Intent myIntent = new Intent(getApplicationContext(), TurnOnCallActivity.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        }
        // Result 24: once access is on, turns on "incomingtext", stores the "Lock" key and ticks
        // the switch.
        if (requestCode == 24 && requestCode != 22) {
            if (isEnabled()) {
                this.editor.putBoolean("incomingtext", true);
                this.editor.commit();
                this.editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock");
                this.editor.commit();
                // This fires the switch listener, which checks the phone-state permission again
                // before storing anything.
                binding.scStatus.setChecked(true);

            }
        }
    }

    @Override
    public void onAdsClicked(String nameAds) {
        showNativeAdsCall();
        Log.d("dncAdsClick", "onAdsClicked: reload native Call");
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the screen finishes before the times are reset to the last saved
        // values and the test flag is cleared.
        super.onBackPressed();
        editor.putInt("off", lightOffValue);
        editor.putInt("on", lightOnValue);
        editor.putBoolean("is_test_call", false);
        editor.commit();
        editor.putInt("call", 2);
    }

    @Override
    public void onBottomSheetDismissed() {
        boolean hasPhoneStatePermission = SystemUtils.checkReadPhoneStatePermission(this);
        if (hasPhoneStatePermission) {
            binding.scStatus.setChecked(true);
        }
        binding.frAds.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNativeAdsCall();
        boolean hasPhoneStatePermission = SystemUtils.checkReadPhoneStatePermission(this);
        if (!hasPhoneStatePermission) {
            // Preloads the permission-screen ad only when the permission is missing and no such ad
            // is cached yet.
            if (AdsConfig.Companion.getNativeAdsPermissionInApp() == null){
                AdsConfig.Companion.loadNativeAdsPermissionInApp(this);
            }
        }
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Created before any listener is attached, since every listener and lifecycle method below
        // writes through it.
        this.editor = this.sharedPreferences.edit();
        BackgroundManager.getInstance(MyApplication.getAppContext()).startReceiver();
        lightOnValue = this.sharedPreferences.getInt("on", 200);
        lightOffValue = this.sharedPreferences.getInt("off", 200);
        // Matching the pending values to the loaded ones means a Save without touching the bars
        // keeps the stored times.
        pendingLightOn = lightOnValue; // Khởi tạo tạm
        pendingLightOff = lightOffValue; // Khởi tạo tạm

        instance = this;
        setContentView(binding.getRoot());
        binding.back.setOnClickListener(view -> onBackPressed());
        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.VERTICAL);
        binding.save.setSelected(true);

        this.incomingCallEnabled = this.sharedPreferences.getBoolean("incomingcall", false);
        // The saved state is set before the listener is attached, so this first setChecked does
        // not run the permission check.
        binding.scStatus.setChecked(this.incomingCallEnabled);
        binding.scStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean hasPhoneStatePermission = SystemUtils.checkReadPhoneStatePermission(TurnOnCallActivity.this);
                // Without the permission the tap is undone. The switch goes back to off, a
                // permission sheet with permission_type 1 opens, and the ad is hidden while the
                // sheet is up.
                if (!hasPhoneStatePermission) {
                    BottomSheetPermissionDialog fragment = BottomSheetPermissionDialog.newInstance();
                    fragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomAlertBottomSheet);
                    if (!SystemUtils.checkReadPhoneStatePermission(TurnOnCallActivity.this)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("permission_type", 1);
                        fragment.setArguments(bundle);
                    }
                    fragment.show(TurnOnCallActivity.this.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    fragment.setEventListener(TurnOnCallActivity.this);
                    binding.frAds.setVisibility(View.INVISIBLE);
                    binding.scStatus.setChecked(false);
                    return;
                }
                // With the permission granted, only the in-memory flag changes; Save is what
                // stores it.
                incomingCallEnabled = isChecked;
                TurnOnCallActivity.this.editor.putString(TurnOnCallActivity.getDefaultSmsAppPackage(TurnOnCallActivity.this.getApplicationContext()), "Lock");
                TurnOnCallActivity.this.editor.commit();
            }
        });

        // The bars start from the stored values less the 50 that the listeners add, using the same
        // 200 default.
        binding.sbLightOn.setProgress(this.sharedPreferences.getInt("on", 200) - 50);
        binding.sbLightOff.setProgress(this.sharedPreferences.getInt("off", 200) - 50);
        binding.sbLightOn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Written to preferences at once, so a running reader sees it right away, while
                // lightOnValue keeps the last saved time. Example: progress 150 stores 200.
                pendingLightOn = progress + 50;
                editor.putInt("on", pendingLightOn);
                editor.commit();
                editor.apply();
            }

            public void onStartTrackingTouch(SeekBar seekBar) { }

            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        binding.sbLightOff.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pendingLightOff = progress + 50;
                editor.putInt("off", pendingLightOff);
                editor.commit();
                editor.apply();

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Toggles a test flash run. Starting turns off a lit torch, sets "call" to 1 and locks
        // both bars so the times cannot change during the test. It then starts CallService and
        // sets "is_test_call". Stopping undoes these steps and sets "call" to 2.
        binding.btnTest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (testRunning) {
                    try {
                        stopService(new Intent(TurnOnCallActivity.this, CallService.class));
                        serviceOn = false;
                        binding.btnTest.setText(R.string.testlight);
                        binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_off);
                        binding.sbLightOn.setEnabled(true);
                        binding.sbLightOff.setEnabled(true);
                        editor.putBoolean("is_test_call", false);
                        editor.putInt("call", 2);
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    testRunning = false;
                } else {
                    if (flashlightStatus) {
                        try {
                            YadavCameraManager.getInstance().turnOffFlash();
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                        try {
                            YadavCameraManager.getInstance().release();
                        } catch (CameraAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    editor.putInt("call", 1);
                    editor.commit();
                    serviceOn = true;
                    testRunning = true;
                    binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_on);
                    binding.sbLightOn.setEnabled(false);
                    binding.sbLightOff.setEnabled(false);
                    Intent serviceIntent = new Intent(TurnOnCallActivity.this, CallService.class);
                    // From Android 8 a service started from here must be started as a foreground
                    // service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(TurnOnCallActivity.this, serviceIntent);
                    } else {
                        startService(serviceIntent);
                    }
                    editor.putBoolean("is_test_call", true);
                    editor.commit();
                }

            }
        });

        // Stores the switch state and adopts the pending times, so back and onDestroy now keep
        // them. It then shows the warning that leads on to SuccessActivity.
        binding.btnSave.setOnClickListener(view -> {
            this.editor.putBoolean("incomingcall", incomingCallEnabled);
            this.editor.apply();
            lightOnValue = pendingLightOn;
            lightOffValue = pendingLightOff;
            openDialogWarning(incomingCallEnabled);
        });
        this.editor.commit();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        // Performs the same reset as back: the last saved times are written back and the test flag
        // is cleared. The static instance and the ad callback are then released.
        super.onDestroy();

        editor.putInt("off", lightOffValue);
        editor.putInt("on", lightOnValue);
        editor.putBoolean("is_test_call", false);
        editor.commit();
        editor.putInt("call", 2);
        if (instance == this) instance = null;
        if (AdsConfig.Companion.getOnAdsCLicked() == this) AdsConfig.Companion.setOnAdsCLicked(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppOpenManager.getInstance().enableAppResumeWithActivity(TurnOnCallActivity.class);
    }

    @Override
    public void onStop() {
        // Leaving the screen always resets the Test button look. A lit torch is turned off and the
        // camera released before the service is stopped.
        binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_off);
        this.editor.putInt("call", 2);
        if (flashlightStatus) {
            try {
                YadavCameraManager.getInstance().turnOffFlash();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            try {
                YadavCameraManager.getInstance().release();
            } catch (CameraAccessException e) {
                throw new RuntimeException(e);
            }
            flashlightStatus = false;
        }
        // A running test ends here as the Test button ends it, so the next tap starts a new one.
        if (serviceOn) {
            try {
                stopService(new Intent(getApplicationContext(), CallService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            serviceOn = false;
            testRunning = false;
            binding.sbLightOn.setEnabled(true);
            binding.sbLightOff.setEnabled(true);
            editor.putBoolean("is_test_call", false);
            editor.commit();
        }
        super.onStop();
    }

}
