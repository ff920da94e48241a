/*
 * Lets the user configure the SMS flash alert: a switch that requires notification-listener
 * access, two seek bars for the on and off values, a Test button and a Save button. All settings
 * live in the default shared preferences under keys such as "incomingsms", "on_sms", "off_sms",
 * "is_test_sms" and "msg", written through one shared editor. Seek bar moves are written at once,
 * but only Save makes them the committed values; leaving by back or destroy writes the committed
 * values back, so unsaved moves are undone. The Test button starts and stops SmsService, and
 * onStop ends any running test.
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
import androidx.recyclerview.widget.RecyclerView;

import com.torreza.flashalert.torch.light.led.BackgroundManager;
import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsConfig;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityTurnOnSmsBinding;
import com.torreza.flashalert.torch.light.led.databinding.DialogWarningBinding;
import com.torreza.flashalert.torch.light.led.ui.dialog.BottomSheetPermissionDialog;
import com.torreza.flashalert.torch.light.led.ui.service.SmsService;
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

public class TurnOnSMSActivity extends BaseActivity<ActivityTurnOnSmsBinding> implements BottomSheetPermissionDialog.OnEventListener, OnAdsCLicked {
    /**
     * Secure settings key whose value lists the enabled notification listener components.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Its result is used as a preference key that is given the value "Lock" whenever the feature
     * is switched on.
     */
    public static String getDefaultSmsAppPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    /**
     * Set to the latest created instance in onCreate and cleared when that instance is destroyed.
     */
    public static Activity instance;
    /**
     * One editor created in onCreate and shared by every listener. Commit writes synchronously, so
     * later reads in the service see the new values.
     */
    private SharedPreferences.Editor editor;
    /**
     * Committed off and on values: loaded in onCreate, replaced only by Save, and written back on
     * back press and destroy.
     */
    int offSmsValue;
    int onSmsValue;
    /**
     * Latest seek bar values, already stored in preferences but promoted to the committed values
     * only by Save.
     */
    int pendingOffSmsValue;
    int pendingOnSmsValue;
    private SharedPreferences preferences;
    /**
     * Set when this screen starts SmsService for a test, so onStop knows it must stop it.
     */
    private Boolean serviceOn = false;
    private Boolean flashlightStatus = false;
    private SharedPreferences sharedPreferences;

    @Override
    protected ActivityTurnOnSmsBinding setViewBinding() {
        return ActivityTurnOnSmsBinding.inflate(LayoutInflater.from(this));
    }
    /**
     * Tracks whether the Test button is in its stop state; it decides which branch a tap takes.
     */
    boolean testRunning = false;
    /**
     * Switch state waiting for Save; it is persisted as "incomingsms" only by the Save button.
     */
    boolean incomingSmsEnabled = false;


    /**
     * Shows a message matching the saved switch state. Only cancelling the dialog, by back or an
     * outside touch, moves on to SuccessActivity, tagged with INTENT_FROM "SMS".
     */
    private void openDialogWarning(boolean isOn) {

        View view = getLayoutInflater().inflate(R.layout.dialog_warning, null);
        DialogWarningBinding dialogWarningBinding = DialogWarningBinding.bind(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        if (isOn) {
            dialogWarningBinding.tvWarning.setText(R.string.you_have_turned_on_incoming_sms);
        } else {
            dialogWarningBinding.tvWarning.setText(R.string.you_have_turned_off_incoming_sms);
        }
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        dialog.setOnCancelListener(dialogInterface ->{
            Intent intent = new Intent(TurnOnSMSActivity.this, SuccessActivity.class);
            intent.putExtra("INTENT_FROM", "SMS");
            startActivity(intent);
        });

    }

    // Checks whether this app is among the enabled notification listeners.
    public boolean isEnabled() {
        String pkgName = getPackageName();
        // The setting holds colon-separated flattened component names. When it is empty or
        // missing, the method returns false.
        String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            String[] names = flat.split(":");
            for (String name : names) {
                ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null) {
                    // Only the package is compared, so any listener component of this app counts
                    // as enabled.
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the native ad only when consent allows ads, remote config enables it and the network
     * is up; otherwise it clears and hides the container. A cached shared native ad is used if one
     * exists, otherwise one is loaded. The layout depends on whether full ads are enabled.
     */
    private void showNativeAdsMessenger() {
        if (ConsentHelper.getInstance(this).canRequestAds()&& RemoteConfig.is_load_native_messenger &&NetUtils.haveNetworkConnection(this)) {
            binding.frAds.setVisibility(View.VISIBLE);
            if (AdsConfig.Companion.getNativeAdsAll()!=null) {
                View adView;
                if (Admob.getInstance().isLoadFullAds()) {
                    adView = LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                } else {
                    adView = LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
                }
                NativeAdView nativeAdView = (NativeAdView) adView;
                binding.frAds.removeAllViews();
                binding.frAds.addView(adView);
                Admob.getInstance().pushAdsToViewCustom(AdsConfig.Companion.getNativeAdsAll(), nativeAdView);
            }else {
                Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(this, getString(R.string.native_all), new NativeCallback() {
                    @Override
                    public void onAdFailedToLoad() {
                        super.onAdFailedToLoad();
                        // On a failed load the container is hidden, so no empty space is left.
                        binding.frAds.removeAllViews();
                        binding.frAds.setVisibility(View.GONE);

                    }

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        View adView;
                        if (Admob.getInstance().isLoadFullAds()) {
                            adView = LayoutInflater.from(TurnOnSMSActivity.this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                        } else {
                            adView = LayoutInflater.from(TurnOnSMSActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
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

    @Override
    protected void initView() {
        // Registers this screen for ad-click callbacks; onDestroy unregisters it only if it is
        // still the registered listener.
        AdsConfig.Companion.setOnAdsCLicked(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 23 with access now granted reopens this screen with a fade.
        if (requestCode == 23 && isEnabled()) {
            startActivity(new Intent(getApplicationContext(), TurnOnSMSActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        // Code 24 with access granted turns the feature on directly: it stores "incomingsms",
        // marks the default SMS package, and checks the switch. Checking the switch runs its
        // listener, which also sets the pending switch state.
        if (requestCode == 24 && isEnabled()) {
            this.editor.putBoolean("incomingsms", true);
            this.editor.commit();
            this.editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock");
            this.editor.commit();
            binding.scStatus.setChecked(true);
        }
    }

    @Override
    public void onAdsClicked(String adName) {
        // A click uses up the shown ad, so a fresh one is requested.
        showNativeAdsMessenger();
        Log.d("dncAdsClick", "onAdsClicked: reload native sms");
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Writes back the committed values, undoing seek bar moves that were never saved, and
        // clears the test flag.
        this.editor.putInt("off_sms", this.offSmsValue);
        this.editor.putInt("on_sms", this.onSmsValue);
        this.editor.putBoolean("is_test_sms", false);
        this.editor.commit();
        this.editor.putInt("msg", 2);
    }

    @Override
    public void onBottomSheetDismissed() {
        // Access may have been granted from the sheet, so the switch is turned on then. The ad
        // container, hidden while the sheet was up, is shown again.
        if (isEnabled()) {
            binding.scStatus.setChecked(true);
        }
        binding.frAds.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showNativeAdsMessenger();
        // Preloads the permission-screen native ad only when listener access is missing and none
        // is cached yet.
        if (!SystemUtils.checkNotificationListenerPermission(this)){
            if (AdsConfig.Companion.getNativeAdsPermissionInApp() == null){
                AdsConfig.Companion.loadNativeAdsPermissionInApp(this);
            }
        }
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.editor = this.sharedPreferences.edit();
        BackgroundManager.getInstance(MyApplication.getAppContext()).startReceiver();
        // Both values default to 200 when unset. The pending copies start equal, so leaving
        // without changes writes the same values back.
        this.onSmsValue = this.sharedPreferences.getInt("on_sms", 200);
        this.offSmsValue = this.sharedPreferences.getInt("off_sms", 200);
        this.pendingOnSmsValue = this.onSmsValue;
        this.pendingOffSmsValue = this.offSmsValue;
        // Exposes this screen through the static field; onDestroy clears it only if it still
        // points here.
        instance = this;
        setContentView(binding.getRoot());
        new LinearLayoutManager(this).setOrientation(RecyclerView.VERTICAL);
        binding.back.setOnClickListener(view -> onBackPressed());
        this.incomingSmsEnabled = this.sharedPreferences.getBoolean("incomingsms", false);
        // The initial state is set before the listener is attached, so loading does not trigger
        // the permission check.
        binding.scStatus.setChecked(this.incomingSmsEnabled);
        binding.scStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Without listener access, the permission bottom sheet (type 2) is shown instead.
                // The switch is forced off and the ad is hidden until the sheet is dismissed.
                if (!TurnOnSMSActivity.this.isEnabled()) {
                    BottomSheetPermissionDialog bottomSheetDialogFragment = BottomSheetPermissionDialog.newInstance();
                    bottomSheetDialogFragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomAlertBottomSheet);
                    Bundle bundle = new Bundle();
                    bundle.putInt("permission_type", 2);
                    bottomSheetDialogFragment.setArguments(bundle);
                    bottomSheetDialogFragment.show(TurnOnSMSActivity.this.getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    bottomSheetDialogFragment.setEventListener(TurnOnSMSActivity.this);
                    binding.scStatus.setChecked(false);
                    binding.frAds.setVisibility(View.INVISIBLE);
                    return;
                }
                // With access, the new state is kept only as pending until Save. The default SMS
                // package key is marked at once.
                TurnOnSMSActivity.this.incomingSmsEnabled = isChecked;
                editor.putString(TurnOnSMSActivity.getDefaultSmsAppPackage(TurnOnSMSActivity.this.getApplicationContext()), "Lock");
                editor.commit();
            }
        });
        // Initial positions are set before the listeners are attached, so loading does not write
        // back. They are the stored values less the 50 that the listeners add.
        binding.sbLightOn.setProgress(this.sharedPreferences.getInt("on_sms", 200) - 50);
        binding.sbLightOff.setProgress(this.sharedPreferences.getInt("off_sms", 200) - 50);
        binding.sbLightOn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("ApplySharedPref")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar starts at the stored value less 50, so adding 50 back restores it; for
                // example, progress 150 gives 200. The value is stored immediately, so a running
                // service sees it, but it stays pending for Save.
                pendingOnSmsValue = progress + 50;
                editor.putInt("on_sms", pendingOnSmsValue);
                editor.commit();
                editor.apply();
            }
        });
        binding.sbLightOff.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SuppressLint("ApplySharedPref")
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same scheme as the on bar: for example, progress 0 gives 50 under "off_sms".
                pendingOffSmsValue = progress + 50;
                editor.putInt("off_sms", pendingOffSmsValue);
                editor.commit();
                editor.apply();
            }
        });
        binding.btnTest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A second tap ends the test: it stops the service, restores the idle button look,
                // re-enables both bars and resets "is_test_sms" and "msg".
                if (TurnOnSMSActivity.this.testRunning) {
                    try {
                        TurnOnSMSActivity.this.stopService(new Intent(TurnOnSMSActivity.this, SmsService.class));
                        serviceOn = false;
                        binding.btnTest.setText(R.string.testlight);
                        binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_off);
                        binding.btnTest.setTextColor(Color.parseColor("#19A2F0"));
                        binding.sbLightOn.setEnabled(true);
                        binding.sbLightOff.setEnabled(true);
                        editor.putBoolean("is_test_sms", false);
                        editor.putInt("msg", 2);
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TurnOnSMSActivity.this.testRunning = false;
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
                    // Starting a test sets "msg" to 1 and disables both bars, so the values cannot
                    // change while the service runs with them.
                    editor.putInt("msg", 1);
                    editor.commit();
                    serviceOn = true;
                    TurnOnSMSActivity.this.testRunning = true;
                    binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_on);
                    binding.btnTest.setTextColor(Color.parseColor("#ffffff"));
                    binding.sbLightOn.setEnabled(false);
                    binding.sbLightOff.setEnabled(false);
                    Intent intent = new Intent(TurnOnSMSActivity.this, SmsService.class);
                    // From Android O, a service started this way must be started as a foreground
                    // service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(TurnOnSMSActivity.this, intent);
                    } else {
                        TurnOnSMSActivity.this.startService(intent);
                    }
                    editor.putBoolean("is_test_sms", true);
                    editor.commit();
                }
            }
        });
        // Save persists the switch state and promotes the pending values to committed ones, so
        // later back or destroy keeps them instead of undoing them.
        binding.btnSave.setOnClickListener(view -> {
            this.editor.putBoolean("incomingsms", this.incomingSmsEnabled);
            this.editor.apply();
            this.onSmsValue = this.pendingOnSmsValue;
            this.offSmsValue = this.pendingOffSmsValue;
            openDialogWarning(this.incomingSmsEnabled);
        });
        // These two flags are set true every time the screen is created, whatever the switch
        // state.
        this.editor.putBoolean("enablef", true);
        this.editor.putBoolean("sms", true);
        this.editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same write-back as on back press: for example, stored 200 and a bar moved to 100 without
        // Save leaves "on_sms" at 200 again.
        this.editor.putInt("off_sms", this.offSmsValue);
        this.editor.putInt("on_sms", this.onSmsValue);
        this.editor.putBoolean("is_test_sms", false);
        this.editor.commit();
        this.editor.putInt("msg", 2);
        if (instance == this) instance = null;
        if (AdsConfig.Companion.getOnAdsCLicked() == this) AdsConfig.Companion.setOnAdsCLicked(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the library show its app-open ad when the app resumes on this activity.
        AppOpenManager.getInstance().enableAppResumeWithActivity(TurnOnSMSActivity.class);
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onStop() {
        // Leaving the screen turns off any lit flash and ends a running test as the Test button
        // ends it, so the next tap starts a new one.
        binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_off);
        this.editor.putInt("msg", 2);
        if (this.flashlightStatus) {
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
            this.flashlightStatus = false;
        }
        // Only a test started from this screen is stopped; it then resets the test state and
        // button-bound values to match the Test button's stop branch.
        if (this.serviceOn) {
            try {
                stopService(new Intent(getApplicationContext(), SmsService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.serviceOn = false;
            this.testRunning = false;
            binding.sbLightOn.setEnabled(true);
            binding.sbLightOff.setEnabled(true);
            this.editor.putBoolean("is_test_sms", false);
            this.editor.commit();
        }
        super.onStop();
    }
    @Override
    protected void initListeners() {
    }
}
