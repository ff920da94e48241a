/*
 * Screen for flash alerts on incoming notifications: it switches the feature on or off, tunes the
 * flash on and off durations with two sliders, runs a test through NotifyLinkingService, and saves
 * the choice. Every setting lives in the default shared preferences and is written through one
 * shared editor. onCreate reads the stored delays and switch state, starts a background task that
 * lists launchable apps, and then marks each listed app and the default SMS app as "Lock". Turning
 * the switch on needs notification listener access, which isEnabled checks. Without that access a
 * permission bottom sheet opens, and onBottomSheetDismissed or onActivityResult check again
 * afterwards. onStop, onBackPressed and onDestroy undo test flags and unsaved slider values.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraAccessException;
import android.os.AsyncTask;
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torreza.flashalert.torch.light.led.AppInfo;
import com.torreza.flashalert.torch.light.led.BackgroundManager;
import com.torreza.flashalert.torch.light.led.MyApplication;
import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsConfig;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityTurnOnSmsBinding;
import com.torreza.flashalert.torch.light.led.databinding.DialogWarningBinding;
import com.torreza.flashalert.torch.light.led.ui.dialog.BottomSheetPermissionDialog;
import com.torreza.flashalert.torch.light.led.ui.service.NotifyLinkingService;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TurnOnNotifyActivity extends BaseActivity<ActivityTurnOnSmsBinding> implements BottomSheetPermissionDialog.OnEventListener, OnAdsCLicked {
    /**
     * Set to the newest instance in onCreate; nothing in this class resets it.
     */
    public static Activity instance;
    private SharedPreferences sharedPreferences;
    /**
     * A single editor serves every listener below, so any commit or apply also writes whatever
     * other edits are still pending on it.
     */
    private SharedPreferences.Editor editor;
    /**
     * onNotifyDelay and offNotifyDelay hold the last saved durations, and the pending pair follows
     * the sliders. Sliders write to preferences at once, but onBackPressed and onDestroy write the
     * saved pair back. For example, with 200 stored, moving the slider to 300 stores 300, and
     * leaving without Save stores 200 again.
     */
    int offNotifyDelay, onNotifyDelay, pendingOnNotify, pendingOffNotify;
    private SharedPreferences preferences;
    private Boolean flashlightStatus = false;
    /**
     * True only while a test service started by this screen runs; onStop uses it to stop that
     * service.
     */
    private Boolean serviceOn = false;
    boolean testRunning = false;
    /**
     * Switch state from the preference "incomingNotify", changed by the switch listener and
     * written out only by Save.
     */
    boolean incomingNotifyEnabled = false;
    /**
     * Secure settings key whose value is a colon-separated list of flattened component names of
     * the enabled notification listeners.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Null until LoadDataTask first fills it on a background thread.
     */
    private List<AppInfo> installedApps = null;

    /**
     * The returned package name is used below as a preference key with the value "Lock".
     */
    public static String getDefaultSmsAppPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    /**
     * The message follows the flag passed in. SuccessActivity opens only from the cancel listener,
     * that is when the dialog is dismissed with back or an outside tap.
     */
    private void openDialogWarning(boolean incomingNotifyEnabled) {
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_warning, null);
        DialogWarningBinding bindingDialog = DialogWarningBinding.bind(view);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(view);

        if (incomingNotifyEnabled) {
            bindingDialog.tvWarning.setText(R.string.you_have_turned_on_incoming_notification);
        } else {
            bindingDialog.tvWarning.setText(R.string.you_have_turned_off_incoming_notification);
        }

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own background shape show; create()
        // has already built the window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Attaching the listener after show() still works because cancellation can only happen
        // later on the UI thread.
        dialog.setOnCancelListener(dialogInterface -> {
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.putExtra("INTENT_FROM", "NOTIFY");
            startActivity(intent);
        });
    }

    /**
     * The ad frame shows only when consent allows ads, the remote flag is on and a network is
     * present; otherwise it is emptied and hidden. A shared cached native ad is used when one
     * exists, and otherwise one is loaded and placed in the frame when it arrives.
     */
    private void showNativeAdsNotice() {
        if (ConsentHelper.getInstance(this).canRequestAds() && RemoteConfig.is_load_native_notice && NetUtils.haveNetworkConnection(this)) {
            binding.frAds.setVisibility(View.VISIBLE);
            if (AdsConfig.Companion.getNativeAdsAll() != null) {
                View view;
                // The "small_new" layout is used when the ads library reports full ads, and the
                // plain small layout in all other cases.
                if (Admob.getInstance().isLoadFullAds()) {
                    view = LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small_new, null);

                } else {
                    view = LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
                }
                NativeAdView adView = (NativeAdView) view;
                // Clearing the frame first keeps repeated calls, such as those from onAdsClicked,
                // from stacking ad views.
                binding.frAds.removeAllViews();
                binding.frAds.addView(view);
                Admob.getInstance().pushAdsToViewCustom(AdsConfig.Companion.getNativeAdsAll(), adView);
            } else {
                Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(this, getString(R.string.native_all), new NativeCallback() {
                    @Override
                    public void onAdFailedToLoad() {
                        super.onAdFailedToLoad();
                        binding.frAds.removeAllViews();
                        binding.frAds.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        View view;
                        if (Admob.getInstance().isLoadFullAds()) {
                            view = LayoutInflater.from(TurnOnNotifyActivity.this).inflate(R.layout.layout_native_admod_custom_small_new, null);

                        } else {
                            view = LayoutInflater.from(TurnOnNotifyActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                        }
                        NativeAdView adView = (NativeAdView) view;
                        binding.frAds.removeAllViews();
                        binding.frAds.addView(view);
                        Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);

                    }
                });
            }
        } else {
            binding.frAds.removeAllViews();
            binding.frAds.setVisibility(View.GONE);
        }

    }


    @Override
    protected ActivityTurnOnSmsBinding setViewBinding() {
        return ActivityTurnOnSmsBinding.inflate(LayoutInflater.from(this));
    }


    @Override
    protected void initData() {

    }

    /**
     * Rebuilds installedApps from the launcher activities sorted by label, leaving out this app
     * and the home launcher. An app's lock flag is true only when its preference entry equals
     * "Lock". It runs on LoadDataTask's worker thread.
     */
    public void getInstalledApps() {
        // The existing list is cleared and reused, so readers keep the same list object.
        if (this.installedApps != null) {
            this.installedApps.clear();
        } else {
            this.installedApps = new ArrayList<>();
        }
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        // Resolves the current home launcher so it can be left out of the list below.
        String homePackageName = getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        PackageManager packageManager = getPackageManager();
        Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
        launcherIntent.addCategory("android.intent.category.LAUNCHER");
        List<ResolveInfo> launcherActivities = getPackageManager().queryIntentActivities(launcherIntent, 0);
        // Labels are compared with String.compareTo, which is case-sensitive, so an uppercase
        // "Zoom" sorts before a lowercase "camera".
        Collections.sort(launcherActivities, new Comparator<ResolveInfo>() {
            public int compare(ResolveInfo resolveInfo, ResolveInfo otherResolveInfo) {
                return resolveInfo.loadLabel(packageManager).toString().compareTo(otherResolveInfo.loadLabel(packageManager).toString());
            }
        });
        for (ResolveInfo resolveInfo : launcherActivities) {
            if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(getPackageName()) && !resolveInfo.activityInfo.applicationInfo.packageName.equals(homePackageName)) {
                // The default value is the package name itself, so a package with no stored entry
                // reads as its own name, not "Lock", and gets lock false.
                if (this.sharedPreferences.getString(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.applicationInfo.packageName).equals("Lock")) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppName(resolveInfo.activityInfo.loadLabel(getPackageManager()).toString());
                    appInfo.setPackageName(resolveInfo.activityInfo.packageName);
                    appInfo.setAppIcon(resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager));
                    appInfo.setLock(true);
                    this.installedApps.add(appInfo);
                } else {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppName(resolveInfo.activityInfo.loadLabel(getPackageManager()).toString());
                    appInfo.setPackageName(resolveInfo.activityInfo.packageName);
                    appInfo.setAppIcon(resolveInfo.activityInfo.applicationInfo.loadIcon(packageManager));
                    appInfo.setLock(false);
                    this.installedApps.add(appInfo);
                }
            }
        }
    }

    /**
     * Reads the secure setting, splits it on ':' and parses each entry as a ComponentName. It
     * returns true when any entry belongs to this package, and false when the setting is null or
     * empty. For example, "a.b/.X:<this package>/.Listener" gives true from the second entry.
     */
    public boolean isEnabled() {
        boolean enabled = false;
        String packageName = getPackageName();
        String enabledListeners = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(enabledListeners)) {
            for (String flattenedName : enabledListeners.split(":")) {
                ComponentName componentName = ComponentName.unflattenFromString(flattenedName);
                if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                    enabled = true;
                }
            }
        }
        return enabled;
    }


    @Override
    protected void initView() {
        // Registers this screen for ad-click callbacks, so onAdsClicked can reload the native ad.
        AdsConfig.Companion.setOnAdsCLicked(this);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Code 23 opens this screen again once access is granted. Code 24 stores the flag, marks the
     * default SMS app "Lock" and ticks the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23 && isEnabled()) {
            startActivity(new Intent(getApplicationContext(), TurnOnNotifyActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        if (requestCode == 24 && isEnabled()) {
            editor.putBoolean("incomingnotify", true);
            editor.commit();
            editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock");
            editor.commit();
            // Ticking the switch fires onCheckedChanged, which now sees access granted. It writes
            // the "Lock" entries and sets incomingNotifyEnabled.
            binding.scStatus.setChecked(true);
        }
    }

    /**
     * Called on an ad click; showNativeAdsNotice then either reuses the cached ad or loads a new
     * one.
     */
    @Override
    public void onAdsClicked(String adsName) {
        showNativeAdsNotice();
        Log.d("dncAdsClick", "onAdsClicked: reload native Notify");
    }

    /**
     * The switch listener loops over installedApps, so the switch stays disabled until the first
     * list has been built.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.scStatus.setEnabled(false);
        }

        @Override
        public Void doInBackground(Void... params) {
            getInstalledApps();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Any error while enabling the switch is only printed.
            try {
                binding.scStatus.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the last saved delays back over any slider values that were not saved, and clears the
     * test flag.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editor.putInt("off_notify", offNotifyDelay);
        editor.putInt("on_notify", onNotifyDelay);
        editor.putBoolean("is_test_notify", false);
        editor.commit();
        editor.putInt(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES, 2);
    }

    @Override
    public void onBottomSheetDismissed() {
        // The permission sheet may have led the user to grant access, so it is checked again.
        // Ticking the switch runs the listener's granted branch.
        if (isEnabled()) {
            binding.scStatus.setChecked(true);
        }
        // Restores the ad frame that the switch listener hid when it opened the sheet.
        binding.frAds.setVisibility(View.VISIBLE);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notice ad is requested first. The permission-screen ad is preloaded only when
        // listener permission is missing and no such ad is cached yet.
        showNativeAdsNotice();
        if (!SystemUtils.checkNotificationListenerPermission(TurnOnNotifyActivity.this)) {
            if (AdsConfig.Companion.getNativeAdsPermissionInApp() == null) {
                AdsConfig.Companion.loadNativeAdsPermissionInApp(this);
            }
        }

        // Must run before LoadDataTask, because getInstalledApps reads sharedPreferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        BackgroundManager.getInstance(MyApplication.getAppContext()).startReceiver();
        new LoadDataTask().execute();
        // 200 is the default for both delays when nothing has been stored yet.
        onNotifyDelay = sharedPreferences.getInt("on_notify", 200);
        offNotifyDelay = sharedPreferences.getInt("off_notify", 200);
        pendingOnNotify = onNotifyDelay;
        pendingOffNotify = offNotifyDelay;
        instance = this;
        binding.save.setText(R.string.notification);
        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.VERTICAL);
        binding.back.setOnClickListener(view -> onBackPressed());
        incomingNotifyEnabled = sharedPreferences.getBoolean("incomingNotify", false);
        // The task runs on AsyncTask's serial executor after LoadDataTask has filled installedApps.
        // It marks every app in installedApps "Lock".
        AsyncTask.execute(() -> {
            for (int i = 0; i < installedApps.size(); i++) {
                editor.putString(installedApps.get(i).getPackageName(), "Lock");
            }
            editor.apply();
        });

        // The initial state is set before the listener is attached, so restoring it opens no
        // permission sheet and writes nothing.
        binding.scStatus.setChecked(incomingNotifyEnabled);
        binding.scStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                // Without listener access the sheet opens with permission_type 2, the switch is
                // forced back off and the ad frame is hidden until the sheet closes.
                if (!isEnabled()) {
                    BottomSheetPermissionDialog bottomSheetDialogFragment = BottomSheetPermissionDialog.newInstance();
                    bottomSheetDialogFragment.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomAlertBottomSheet);
                    Bundle bundle = new Bundle();
                    bundle.putInt("permission_type", 2);
                    bottomSheetDialogFragment.setArguments(bundle);
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    bottomSheetDialogFragment.setEventListener(TurnOnNotifyActivity.this);
                    binding.scStatus.setChecked(false);
                    binding.frAds.setVisibility(View.INVISIBLE);
                } else {
                    // With access granted, the default SMS app and every listed app are marked
                    // "Lock" whether the switch went on or off. The new state is kept for Save.
                    editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock");
                    incomingNotifyEnabled = ischeck;
                    for (int i = 0; i < installedApps.size(); i++) {
                        editor.putString(installedApps.get(i).getPackageName(), "Lock");
                    }
                    editor.commit();
                }
            }
        });
        // The sliders start at the stored delays less the 50 that their listeners add.
        binding.sbLightOn.setProgress(sharedPreferences.getInt("on_notify", 200) - 50);
        binding.sbLightOff.setProgress(sharedPreferences.getInt("off_notify", 200) - 50);
        binding.sbLightOn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress maps to a duration with a floor of 50; for example, progress 150 stores
                // 200. The value is stored at once, before Save.
                pendingOnNotify = progress + 50;
                editor.putInt("on_notify", pendingOnNotify);
                editor.commit();
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.sbLightOff.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Same mapping as the on slider, stored under "off_notify".
                pendingOffNotify = progress + 50;
                editor.putInt("off_notify", pendingOffNotify);
                editor.commit();
                editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap ends the test. It stops the service, restores the idle button look,
                // unlocks the sliders, clears "is_test_notify" and sets the shared key back to 2.
                if (testRunning) {
                    try {
                        stopService(new Intent(TurnOnNotifyActivity.this, NotifyLinkingService.class));
                        serviceOn = false;
                        binding.btnTest.setText(R.string.testlight);
                        binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_off);
                        binding.btnTest.setTextColor(Color.parseColor("#19A2F0"));
                        binding.sbLightOn.setEnabled(true);
                        binding.sbLightOff.setEnabled(true);
                        editor.putBoolean("is_test_notify", false);
                        editor.putInt(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES, 2);
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    testRunning = false;
                } else {
                    // Turns off and releases the torch first when this screen marks it as on. A
                    // release failure is rethrown and ends the click handler.
                    if (flashlightStatus) {
                        try {
                            YadavCameraManager.getInstance().turnOffFlash();
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                        try {
                            YadavCameraManager.getInstance().release();
                        } catch (CameraAccessException ex) {
                            throw new RuntimeException(ex);
                        }
                    }
                    // Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES is used as a preference
                    // key: 1 while a test runs, 2 otherwise.
                    editor.putInt(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES, 1);
                    editor.commit();
                    serviceOn = true;
                    testRunning = true;
                    binding.btnTest.setBackgroundResource(R.drawable.bg_btn_fill);
                    binding.btnTest.setTextColor(Color.parseColor("#ffffff"));
                    // The sliders are locked while a test runs, so the stored durations cannot
                    // change mid-test.
                    binding.sbLightOn.setEnabled(false);
                    binding.sbLightOff.setEnabled(false);
                    Intent intent = new Intent(TurnOnNotifyActivity.this, NotifyLinkingService.class);
                    // From Android 8.0 (API 26) the service is started as a foreground service;
                    // older versions use a plain start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(TurnOnNotifyActivity.this, intent);
                    } else {
                        startService(intent);
                    }
                    editor.putBoolean("is_test_notify", true);
                    editor.commit();
                }
            }
        });
        // Save stores the switch state and adopts the pending delays as the saved ones. Later back
        // and destroy writes then keep them, and the dialog confirms the choice.
        binding.btnSave.setOnClickListener(view -> {
            editor.putBoolean("incomingNotify", incomingNotifyEnabled);
            editor.apply();
            onNotifyDelay = pendingOnNotify;
            offNotifyDelay = pendingOffNotify;
            openDialogWarning(incomingNotifyEnabled);
        });
        // Both flags are set to true every time the screen is created, whatever the switch state.
        editor.putBoolean("enablef", true);
        editor.putBoolean("notify", true);
        editor.commit();

    }

    @Override
    protected void onDestroy() {
        // Repeats the onBackPressed write-back, since destruction can happen without a back press;
        // after a back press both run.
        super.onDestroy();
        editor.putInt("off_notify", offNotifyDelay);
        editor.putInt("on_notify", onNotifyDelay);
        editor.putBoolean("is_test_notify", false);
        editor.commit();
        editor.putInt(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the ads library's resume handling back on for this activity class each time it
        // returns to the foreground.
        AppOpenManager.getInstance().enableAppResumeWithActivity(TurnOnNotifyActivity.class);

    }

    @Override
    public void onStop() {
        // The Test button is reset to its idle background on every stop, even when no test ran.
        binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_off);
        editor.putInt(Notification.INTENT_CATEGORY_NOTIFICATION_PREFERENCES, 2);
        // The torch is released only when this screen holds it on, and the flag is cleared so the
        // next stop skips this step.
        if (flashlightStatus) {
            try {
                YadavCameraManager.getInstance().turnOffFlash();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            try {
                YadavCameraManager.getInstance().release();
            } catch (CameraAccessException ex) {
                throw new RuntimeException(ex);
            }
            flashlightStatus = false;
        }
        // The test service is stopped when this screen started it, so leaving mid-test does not
        // leave it running. The test ends as the Test button ends it, so the next tap starts one.
        if (serviceOn) {
            try {
                stopService(new Intent(getApplicationContext(), NotifyLinkingService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            serviceOn = false;
            testRunning = false;
            binding.sbLightOn.setEnabled(true);
            binding.sbLightOff.setEnabled(true);
            editor.putBoolean("is_test_notify", false);
            editor.commit();
        }
        super.onStop();
    }
}
