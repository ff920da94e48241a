/*
 * Screen for the alarm flash alert: a switch turns the feature on for the default SMS app and
 * every launcher app, two seek bars set the on and off durations, and a test button runs
 * AlarmService. Settings live in the default SharedPreferences through one shared editor. onCreate
 * reads the saved values, starts LoadDataTask to fill the app list, then attaches the listeners.
 * The switch only takes effect once this app has notification listener access (isEnabled);
 * otherwise a permission bottom sheet is shown. Back, stop and destroy restore the saved durations
 * and clear the test flags, and a native ad fills frAds.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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

import androidx.appcompat.app.AlertDialog;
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
import com.torreza.flashalert.torch.light.led.ui.service.AlarmService;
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
import java.util.Iterator;
import java.util.List;

public class TurnOnAlarmActivity extends BaseActivity<ActivityTurnOnSmsBinding> implements BottomSheetPermissionDialog.OnEventListener, OnAdsCLicked {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance.
     */
    public static Activity instance;
    /**
     * Secure settings key whose value is a colon-separated list of flattened component names of
     * enabled notification listeners; read only by isEnabled.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";


    /**
     * Default preferences of the application context; must be assigned before LoadDataTask runs,
     * because getInstalledApps reads it on the worker thread.
     */
    private SharedPreferences sharedPreferences;
    private Boolean flashlightStatus = false;
    private Boolean serviceOn = false;
    /**
     * Last saved durations: set from preferences in onCreate and again only by Save; back and
     * destroy write them back over whatever the seek bars committed.
     */
    int onAlarmValue = 0;
    int offAlarmValue = 0;
    /**
     * Current seek bar value plus 50, committed on every bar change; Save copies these into the
     * saved values.
     */
    int onAlarmProgress = 0;
    int offAlarmProgress = 0;
    /**
     * True between the two presses of the test button; onStop also clears it when it stops the
     * service.
     */
    boolean testRunning = false;
    /**
     * Switch state kept in memory; it reaches the "incomingAlarm" preference only when Save is
     * pressed.
     */
    boolean incomingAlarmEnabled = false;
    private SharedPreferences preferences;
    /**
     * One editor shared by every listener and lifecycle method, so a put without commit stays
     * pending until the next commit or apply from anywhere.
     */
    private SharedPreferences.Editor editor;
    /**
     * Null until the first getInstalledApps call, then reused and cleared on each reload; the
     * switch listener marks every entry as "Lock".
     */
    private List<AppInfo> installedApps = null;

    public TurnOnAlarmActivity() {
    }

    /**
     * The returned package name is used as a preference key set to "Lock", like the launcher apps.
     */
    public static String getDefaultSmsAppPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    /**
     * Builds the confirmation dialog with the on or off message; only a cancel (back key or
     * outside touch) opens SuccessActivity, so a dismiss by other means stays on this screen.
     */
    private void openDialogWarning(boolean isTurnOn) {
        View view = getLayoutInflater().inflate(R.layout.dialog_warning, null);

        DialogWarningBinding binding = DialogWarningBinding.bind(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(view);

        if (isTurnOn) {
            binding.tvWarning.setText(R.string.you_have_turned_on_incoming_notification);
        } else {
            binding.tvWarning.setText(R.string.you_have_turned_off_incoming_notification);
        }


        Dialog dialog = builder.create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The window exists once create() has run, and a transparent background lets the inflated
        // layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // Attached after show(), which is still early enough because a cancel can only happen on a
        // later user action.
        dialog.setOnCancelListener(dialogInterface -> {
            Intent intent = new Intent(this, SuccessActivity.class);
            intent.putExtra("INTENT_FROM", "ALARM");
            startActivity(intent);
        });


    }


    /**
     * Hides and empties frAds when consent, the remote flag or the network is missing; otherwise
     * it shows the cached AdsConfig ad or loads a new one. The full-ads flag selects the layout in
     * both paths. It runs from onCreate and again after any ad click.
     */
    private void showNativeAdsAlarm() {
        if (!ConsentHelper.getInstance(this).canRequestAds() || !RemoteConfig.is_load_native_alarm || !NetUtils.haveNetworkConnection(this)) {
            binding.frAds.removeAllViews();
            binding.frAds.setVisibility(View.GONE);
            return;
        }
        binding.frAds.setVisibility(View.VISIBLE);
        // A cached ad is pushed straight into the view with no network request.
        if (AdsConfig.Companion.getNativeAdsAll() != null) {
            View view;
            if (Admob.getInstance().isLoadFullAds()) {
                view = LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small_new, null);
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.layout_native_admod_custom_small, null);
            }
            NativeAdView adView = (NativeAdView) view;

            binding.frAds.removeAllViews();
            binding.frAds.addView(view);

            Admob.getInstance().pushAdsToViewCustom(AdsConfig.Companion.getNativeAdsAll(), adView);

        } else {
            // The callback fills frAds on success and hides it on failure, so a failed load leaves
            // no empty space.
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
                        view = LayoutInflater.from(TurnOnAlarmActivity.this).inflate(R.layout.layout_native_admod_custom_small_new, null);
                    } else {
                        view = LayoutInflater.from(TurnOnAlarmActivity.this).inflate(R.layout.layout_native_admod_custom_small, null);
                    }
                    NativeAdView adView = (NativeAdView) view;

                    binding.frAds.removeAllViews();
                    binding.frAds.addView(view);

                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);

                }
            });

        }
    }

    @Override
    protected ActivityTurnOnSmsBinding setViewBinding() {
        return ActivityTurnOnSmsBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void initView() {
        // Registers this screen for ad-click callbacks; onDestroy removes it only if it is still
        // the registered listener.
        AdsConfig.Companion.setOnAdsCLicked(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 23: once listener access is granted, the screen is opened again with a fade.
        if (requestCode == 23 && isEnabled()) {
            startActivity(new Intent(getApplicationContext(), TurnOnAlarmActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        // Request 24 enables the alarm directly; setChecked then fires the switch listener if the
        // state changes, and with access granted that listener also marks every loaded app as
        // "Lock".
        if (requestCode == 24 && isEnabled()) {
            editor.putBoolean("incomingAlarm", true);
            editor.commit();
            editor.putString(getDefaultSmsAppPackage(this.getApplicationContext()), "Lock");
            editor.commit();
            binding.scStatus.setChecked(true);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAdsClicked(String id) {
        showNativeAdsAlarm();
        Log.d("dncAdsClick", "onAdsClicked: reload native Alarm");
    }

    // Loads the launcher apps in the background while the switch is disabled
    class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the user off the switch while installedApps is being rebuilt, since its
            // listener loops over that list.
            binding.scStatus.setEnabled(false);
        }

        @Override
        public Void doInBackground(Void... params) {
            // Runs on a worker thread, and it reads sharedPreferences, so onCreate assigns that
            // field before execute().
            getInstalledApps();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                binding.scStatus.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Rebuilds installedApps from launcher activities, sorted by label, leaving out this app and
     * the current home app; each entry is locked when its package key holds "Lock".
     */
    public void getInstalledApps() {
        if (this.installedApps != null) {
            this.installedApps.clear();
        } else {
            this.installedApps = new ArrayList<>();
        }
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        // Resolves the current home app so the loop below can leave it out.
        final String homePackageName = getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        final PackageManager packageManager = getPackageManager();
        Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
        launcherIntent.addCategory("android.intent.category.LAUNCHER");
        List launcherActivities = getPackageManager().queryIntentActivities(launcherIntent, 0);
        // Plain String.compareTo makes the order case-sensitive: "Zed" sorts before "apps" because
        // uppercase letters have lower code points.
        Collections.sort(launcherActivities, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo resolveInfo, ResolveInfo otherResolveInfo) {
                return resolveInfo.loadLabel(packageManager).toString().compareTo(otherResolveInfo.loadLabel(packageManager).toString());
            }
        });
        Iterator it = launcherActivities.iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) it.next();
            // Skip this app and the home launcher
            if (!resolveInfo.activityInfo.applicationInfo.packageName.equals(getPackageName()) && !resolveInfo.activityInfo.applicationInfo.packageName.equals(homePackageName)) {
                String appPackageName = resolveInfo.activityInfo.applicationInfo.packageName;
                // The fallback is the package name itself, so a package with no stored value
                // counts as unlocked; a stored "Lock" gives a locked entry.
                if (this.sharedPreferences.getString(appPackageName, appPackageName).equals("Lock")) {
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
     * Splits the listener setting on ':', unflattens each entry and returns true as soon as one
     * component belongs to this package; an empty or missing setting gives false. For
     * "pkg.a/.ListenerA:pkg.b/.ListenerB" it is true only when this package is pkg.a or pkg.b.
     */
    public boolean isEnabled() {
        String packageName = getPackageName();
        String enabledListeners = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(enabledListeners)) {
            for (String flattenedName : enabledListeners.split(":")) {
                ComponentName componentName = ComponentName.unflattenFromString(flattenedName);
                // Entries that fail to unflatten come back null and are skipped.
                if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Restores the saved durations and clears the test flags as the screen closes, so bar moves
     * never saved with Save are undone. Example: saved 200, bar dragged to 300 commits 350, then
     * back writes 200 again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editor.putInt("off_alarm", offAlarmValue);
        editor.putInt("on_alarm", onAlarmValue);
        editor.putBoolean("is_test_alarm", false);
        editor.putInt("alarm", 2);
        editor.commit();
        // Written after the commit, so it stays pending in the shared editor until the next commit
        // or apply.
        editor.putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2);

    }


    @Override
    public void onBottomSheetDismissed() {
        if (isEnabled()) {
            binding.scStatus.setChecked(true);
        }
        binding.frAds.setVisibility(View.VISIBLE);
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showNativeAdsAlarm();
        // When listener permission is missing, the permission-screen native ad is preloaded unless
        // one is already cached.
        if (!SystemUtils.checkNotificationListenerPermission(this)) {
            if (AdsConfig.Companion.getNativeAdsPermissionInApp() == null) {
                AdsConfig.Companion.loadNativeAdsPermissionInApp(this);
            }
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        BackgroundManager.getInstance(MyApplication.getAppContext()).startReceiver();
        new LoadDataTask().execute();
        // Both durations default to 200 when unset, and the progress fields start equal to them so
        // an immediate Save changes nothing.
        onAlarmValue = sharedPreferences.getInt("on_alarm", 200);
        offAlarmValue = sharedPreferences.getInt("off_alarm", 200);
        onAlarmProgress = onAlarmValue;
        offAlarmProgress = offAlarmValue;
        instance = this;

        binding.save.setText(R.string.Alarm);
        new LinearLayoutManager(this).setOrientation(LinearLayoutManager.VERTICAL);
        binding.back.setOnClickListener(view -> onBackPressed());
        // The switch is set before its listener is attached, so restoring the state writes
        // nothing.
        this.incomingAlarmEnabled = sharedPreferences.getBoolean("incomingAlarm", false);
        this.binding.scStatus.setChecked(this.incomingAlarmEnabled);


        this.binding.scStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!isEnabled()) {
                    BottomSheetPermissionDialog dialog = BottomSheetPermissionDialog.newInstance();
                    dialog.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomAlertBottomSheet);
                    Bundle bundle = new Bundle();
                    bundle.putInt("permission_type", 2);
                    dialog.setArguments(bundle);
                    dialog.show(getSupportFragmentManager(), "Bottom Sheet Dialog Fragment");
                    dialog.setEventListener(TurnOnAlarmActivity.this);
                    binding.scStatus.setChecked(false);
                    binding.frAds.setVisibility(View.INVISIBLE);

                    return;
                }
                editor.putString(TurnOnAlarmActivity.getDefaultSmsAppPackage(getApplicationContext()), "Lock");
                incomingAlarmEnabled = isChecked;
                // Uses whatever installedApps holds at this moment; the switch is disabled during
                // loading, so user toggles see a finished list.
                for (int i = 0; i < installedApps.size(); i++) {
                    editor.putString(installedApps.get(i).getPackageName(), "Lock");
                }
                editor.commit();
            }
        });

        // Stored durations are the bar's progress plus 50, so the bars start 50 below them.
        this.binding.sbLightOn.setProgress(sharedPreferences.getInt("on_alarm", 200) - 50);
        // Example: a stored 200 places the bar at 150.
        this.binding.sbLightOff.setProgress(sharedPreferences.getInt("off_alarm", 200) - 50);
        this.binding.sbLightOn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 150 stores 200, the same value the bar was restored from.
                onAlarmProgress = progress + 50;
                editor.putInt("on_alarm", onAlarmProgress);
                TurnOnAlarmActivity.this.editor.commit();
                TurnOnAlarmActivity.this.editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.binding.sbLightOff.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                offAlarmProgress = progress + 50;
                editor.putInt("off_alarm", offAlarmProgress);
                TurnOnAlarmActivity.this.editor.commit();
                TurnOnAlarmActivity.this.editor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Toggles the test. While it runs, the button stops AlarmService, restores its look and
        // the bars, and resets the test flags. Otherwise it turns the flash off if needed, sets
        // the notification preference to 1, locks the bars and starts AlarmService with the test
        // flags on.
        this.binding.btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TurnOnAlarmActivity.this.testRunning) {
                    try {
                        TurnOnAlarmActivity.this.stopService(new Intent(TurnOnAlarmActivity.this, AlarmService.class));
                        TurnOnAlarmActivity.this.serviceOn = false;
                        binding.btnTest.setText(R.string.testlight);
                        binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_off);
                        binding.btnTest.setTextColor(Color.parseColor("#19A2F0"));
                        binding.sbLightOn.setEnabled(true);
                        binding.sbLightOff.setEnabled(true);
                        editor.putBoolean("is_test_alarm", false);
                        editor.putInt("alarm", 2);
                        editor.putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2);
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared outside the try, so the button returns to its start state even if
                    // stopping the service throws.
                    TurnOnAlarmActivity.this.testRunning = false;
                } else {
                    if (TurnOnAlarmActivity.this.flashlightStatus) {
                        try {
                            YadavCameraManager manager = YadavCameraManager.getInstance();
                            manager.turnOffFlash();
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }

                        // A failed release is rethrown as a RuntimeException, while a failed
                        // turnOffFlash above is only logged.
                        try {
                            YadavCameraManager.getInstance().release();
                        } catch (CameraAccessException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    editor.putInt("android.intent.category.NOTIFICATION_PREFERENCES", 1);
                    editor.commit();
                    TurnOnAlarmActivity.this.serviceOn = true;
                    TurnOnAlarmActivity.this.testRunning = true;
                    binding.btnTest.setBackgroundResource(R.drawable.bg_btn_fill);
                    binding.btnTest.setTextColor(Color.parseColor("#ffffff"));
                    // The bars stay locked during the test, so the durations it uses cannot change
                    // under it.
                    binding.sbLightOn.setEnabled(false);
                    binding.sbLightOff.setEnabled(false);
                    Intent intent = new Intent(TurnOnAlarmActivity.this, AlarmService.class);
                    // From API 26 a service started this way must be started as a foreground
                    // service; older versions use a plain start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ContextCompat.startForegroundService(TurnOnAlarmActivity.this, intent);
                    } else {
                        TurnOnAlarmActivity.this.startService(intent);
                    }
                    editor.putInt("alarm", 1);
                    editor.putBoolean("is_test_alarm", true);
                    editor.commit();
                }
            }
        });
        // Persists the switch state, adopts the current bar values as saved so back and destroy
        // keep them, then shows the confirmation dialog.
        this.binding.btnSave.setOnClickListener(v -> {

            this.editor.putBoolean("incomingAlarm", this.incomingAlarmEnabled);
            this.editor.apply();
            this.onAlarmValue = this.onAlarmProgress;
            this.offAlarmValue = this.offAlarmProgress;
            openDialogWarning(this.incomingAlarmEnabled);
        });
        this.editor.putBoolean("enablef", true);
        this.editor.putBoolean("alarm", true);
        this.editor.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editor.putInt("off_alarm", offAlarmValue);
        editor.putInt("on_alarm", onAlarmValue);
        editor.putBoolean("is_test_alarm", false);
        editor.putInt("alarm", 2);
        editor.commit();
        // Put after the commit, so it waits in the shared editor for a later commit or apply.
        editor.putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2);
        if (instance == this) instance = null;
        if (AdsConfig.Companion.getOnAdsCLicked() == this) AdsConfig.Companion.setOnAdsCLicked(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppOpenManager.getInstance().enableAppResumeWithActivity(TurnOnAlarmActivity.class);
    }

    @Override
    public void onStop() {
        this.binding.btnTest.setBackgroundResource(R.drawable.bg_button_test_light_off);
        // Committed only by the commit in the service block below; if no test is running it stays
        // pending in the editor.
        this.editor.putInt("android.intent.category.NOTIFICATION_PREFERENCES", 2);
        if (this.flashlightStatus) {
            try {
                YadavCameraManager manager = YadavCameraManager.getInstance();
                manager.turnOffFlash();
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
        // The test service started by the test button is stopped whenever the screen leaves the
        // foreground, and the test ends as the Test button ends it.
        if (this.serviceOn) {
            try {
                stopService(new Intent(getApplicationContext(), AlarmService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.serviceOn = false;
            this.testRunning = false;
            binding.sbLightOn.setEnabled(true);
            binding.sbLightOff.setEnabled(true);
            editor.putBoolean("is_test_alarm", false);
            editor.putInt("alarm", 2);
            editor.commit();
        }
        // Called after the cleanup, so the flash and the service are handled while the activity is
        // still in its stopping state.
        super.onStop();
    }
}
