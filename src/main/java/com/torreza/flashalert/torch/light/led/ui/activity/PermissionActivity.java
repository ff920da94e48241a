/*
 * Runs the permission screen. It asks for phone-state and camera access, plus
 * notification-listener access on API 33 and up, and mirrors each grant in a switch. Runtime
 * permissions are requested with requestPermissions and come back in onRequestPermissionsResult.
 * The notification-listener page and the app-details settings page are opened with
 * startActivityForResult and re-checked in onActivityResult. typePermission holds the last tapped
 * switch, and some result paths use it to decide whether to swap the native ad in frAds. The
 * bottom button reads Continue once any grant exists, and pressing it marks the step done and
 * moves to HomeActivity.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Telephony;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityPermissionBinding;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.torreza.flashalert.torch.light.led.utils.SharePrefUtils;
import com.torreza.flashalert.torch.light.led.utils.Util;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.AppOpenManager;
import com.nlbn.ads.util.ConsentHelper;

public class PermissionActivity extends BaseActivity<ActivityPermissionBinding> {
    /**
     * Default shared preferences, assigned in initView. The editor below comes from it, so
     * initView must run before any handler writes through the editor.
     */
    SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
    /**
     * Request codes that tell the three flows apart. The phone-state and camera codes are also
     * passed to showGoToSetting, so onActivityResult handles both the return from the app-details
     * page and the return from the notification page.
     */
    private static final int REQUEST_CODE_NOTIFY_PER = 24;
    private static final int REQUEST_CODE_PHONE_STATE_PER = 1232;
    private static final int REQUEST_CODE_CAMERA_PER = 1555;
    /**
     * Stays -1 until a switch row is tapped. After that it is 0 for call, 1 for camera and 2 for
     * notification, as set in initListeners.
     */
    private int typePermission = -1;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        // Starts with the general permission ad. Later grants may replace it with a
        // permission-specific ad in the same container.
        loadAdsNative(RemoteConfig.isLoadNativePermission, getString(R.string.native_permission));
        // Below API 33 the notification row stays hidden and its click does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.viewOnOffSwitchNotification.setVisibility(View.VISIBLE);
            binding.onOffSwitchNotification.setVisibility(View.VISIBLE);
            binding.tvNotification.setVisibility(View.VISIBLE);
        } else {
            binding.viewOnOffSwitchNotification.setVisibility(View.GONE);
            binding.onOffSwitchNotification.setVisibility(View.GONE);
            binding.tvNotification.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the default SMS app's package name, which onActivityResult uses as a preference key.
     */
    public static String getDefaultSmsAppPackage(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }

    @Override
    protected ActivityPermissionBinding setViewBinding() {
        return ActivityPermissionBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Ignores resultCode and re-checks the real grant in every branch. Coming back from settings
     * without enabling anything changes no switch and stores nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_NOTIFY_PER) {
            if (isGrantedNotifyListener()) {
                editor.putBoolean("incomingnotify", true);
                editor.putBoolean("notify_enb", true);
                editor.commit();
                // Stores the string "Lock" under the default SMS app's package name. This is a
                // second write, committed separately after the two notification flags.
                editor.putString(getDefaultSmsAppPackage(getApplicationContext()), "Lock");
                editor.commit();
                binding.onOffSwitchNotification.setChecked(true);
                // The notification ad loads only when the notification row was the last one
                // tapped.
                if (typePermission == 2) {
                    loadAdsNative(RemoteConfig.isLoadNativePermissionNotice, getString(R.string.native_permission_notice));
                }
                setButton();
                Log.d("dncPer", "onActivityResult: --->notify");
            }
        } else if (requestCode == REQUEST_CODE_PHONE_STATE_PER) {
            // Unlike the runtime path in onRequestPermissionsResult, this branch loads the call ad
            // whatever typePermission holds.
            if (isGrantedPhoneState()) {
                loadAdsNative(RemoteConfig.isLoadNativePermissionCall, getString(R.string.native_permission_call));
                Log.d("dncPer", "onActivityResult: --->phone_state");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA_PER) {
            if (isGrantedCamera()) {
                loadAdsNative(RemoteConfig.isLoadNativePermissionCamera, getString(R.string.native_permission_camera));
                Log.d("dncPer", "onActivityResult: --->camera");
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes every activity in the task after the normal back handling, so the user does not
        // land on an earlier screen.
        finishAffinity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows the ad container again after the system dialog closes. It uses the same three
        // conditions under which the checkAndRequest methods hid it.
        if (RemoteConfig.isLoadNativePermission && ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds()) {
            binding.frAds.setVisibility(View.VISIBLE);
        }
        if (requestCode == REQUEST_CODE_PHONE_STATE_PER) {
            // READ_PHONE_STATE is first in the request array, so its result is at index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.onOffSwitchCall.setChecked(true);
                setButton();
                if (typePermission == 0) {
                    loadAdsNative(RemoteConfig.isLoadNativePermissionCall, getString(R.string.native_permission_call));
                }
                Log.d("dncPer", "onRequestPermissionsResult: --->phone_state");
            } else {
                // A true rationale means the user can still be asked again, so the switch is only
                // unchecked. A false one after a denial usually means further prompts are blocked,
                // so the user is sent to the app-details settings page.
                if (permissions.length > 0 && shouldShowRequestPermissionRationale(permissions[0])) {
                    binding.onOffSwitchCall.setChecked(false);
                } else {
                    showGoToSetting(REQUEST_CODE_PHONE_STATE_PER);
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA_PER) {
            // CAMERA is second in its request array, which is why index 1 is read and the length
            // must exceed 1.
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                binding.onOffSwitchCamera.setChecked(true);
                setButton();
                Log.d("dncPer", "onRequestPermissionsResult: --->camera");
            } else {
                if (permissions.length > 1 && shouldShowRequestPermissionRationale(permissions[1])) {
                    binding.onOffSwitchCamera.setChecked(false);
                } else {
                    showGoToSetting(REQUEST_CODE_CAMERA_PER);
                }
            }
        }
    }

    /**
     * Shows a dialog with a single button that cannot be dismissed by tapping outside it. The
     * request code passed in comes back in onActivityResult, which tells it which permission to
     * re-check on return.
     */
    private void showGoToSetting(int request_code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PermissionActivity.this);
        builder.setTitle(R.string.Grant_Permission);
        builder.setMessage(R.string.Please_grant_all_permissions);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.Go_to_setting, (dialogInterface, which) -> {
            // Turns off the ad library's app-resume handling for this activity before the app
            // leaves for system settings.
            AppOpenManager.getInstance().disableAppResumeWithActivity(PermissionActivity.class);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, request_code);
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setButton();
        binding.onOffSwitchCall.setChecked(Util.Companion.hasPhoneStatePermission(this));
        binding.onOffSwitchCamera.setChecked(Util.Companion.hasCameraPermission(this));
        binding.onOffSwitchNotification.setChecked(Util.Companion.hasNotifyPermission(this));

        AppOpenManager.getInstance().disableAppResumeWithActivity(PermissionActivity.class);
    }

    @Override
    protected void initListeners() {
        binding.tvAllow.setOnClickListener(v -> start());
        // Each row records typePermission first. The result handlers read it later.
        binding.viewOnOffSwitchCall.setOnClickListener(v -> {
            typePermission = 0;
            onNextPhoneCall();
        });
        binding.viewOnOffSwitchCamera.setOnClickListener(v -> {
            typePermission = 1;
            onNextCamera();
        });
        binding.viewOnOffSwitchNotification.setOnClickListener(v -> {
            // The notification row acts only on API 33 and up, and only while access is not
            // granted. Tapping an enabled row does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                if (!isGrantedNotifyListener()) {
                    typePermission = 2;
                    onNextNotification();
                }
        });
    }

    private void setButton() {
        // Shows Continue when at least one of the three permissions is granted, and Skip when none
        // are.
        if (checkPermission()) {
            binding.tvAllow.setText(getString(R.string.Continue));
        } else {
            binding.tvAllow.setText(getString(R.string.string_skip));
        }
    }

    private boolean checkPermission() {
        return Util.Companion.hasPhoneStatePermission(this) || Util.Companion.hasNotifyPermission(this) || Util.Companion.hasCameraPermission(this);
    }

    private void loadAdsNative(Boolean isLoadAds, String id) {
        // The container is shown only when the remote flag is on and the ad library allows full
        // ads. Otherwise it is emptied and hidden.
        if (isLoadAds && Admob.getInstance().isLoadFullAds()) {
            Log.d("NativeAdLoader", "loadAdsNative()..." + id);
            binding.frAds.setVisibility(View.VISIBLE);
            Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(this, id, new NativeCallback() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(PermissionActivity.this).inflate(R.layout.layout_native_admod_custom_small_per, null);
                    // Clears the old content before adding the new view, so only one ad is ever
                    // shown in frAds.
                    binding.frAds.removeAllViews();
                    binding.frAds.addView(adView);
                    Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                }

                @Override
                public void onAdFailedToLoad() {
                    // A failed load clears the container but leaves it visible.
                    binding.frAds.removeAllViews();
                }
            });

        } else {
            binding.frAds.removeAllViews();
            binding.frAds.setVisibility(View.GONE);
        }
    }


    private void start() {
        // Records the step as done in two places, through SharePrefUtils and through the default
        // preferences, before HomeActivity starts.
        SharePrefUtils.Companion.setFirstPer(this, true);
        editor.putBoolean("is_first_permission", true);
        editor.commit();

        startActivity(new Intent(PermissionActivity.this, HomeActivity.class));
        // Finishes the whole task, so Back from home cannot return to this screen.
        finishAffinity();
    }

    public boolean isGrantedCamera() {
        return Util.Companion.hasCameraPermission(this);
    }

    public boolean isGrantedNotifyListener() {
        return Util.Companion.hasNotifyPermission(this);
    }

    public boolean isGrantedPhoneState() {
        return Util.Companion.hasPhoneStatePermission(this);
    }

    private void onNextPhoneCall() {
        // Does nothing if the permission is already granted, so no result callback follows.
        if (!isGrantedPhoneState()) {
            checkAndRequestPermissionsCall();
        }
    }

    private void checkAndRequestPermissionsCall() {
        // Hides the ad while the system permission dialog is shown.
        if (RemoteConfig.isLoadNativePermission && ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds()) {
            binding.frAds.setVisibility(View.GONE);
        }
        editor.putBoolean("request", true);
        editor.commit();
        // Array positions matter: the result handler reads index 0 for this request.
        String[] array = new String[]{Manifest.permission.READ_PHONE_STATE, "a", "a",};
        ActivityCompat.requestPermissions(this, array, REQUEST_CODE_PHONE_STATE_PER);
    }

    private void checkAndRequestPermissionsCamera() {
        if (RemoteConfig.isLoadNativePermission && ConsentHelper.getInstance(this).canRequestAds() && Admob.getInstance().isLoadFullAds()) {
            binding.frAds.setVisibility(View.GONE);
        }
        editor.putBoolean("request", true);
        editor.commit();
        // CAMERA is placed second, which matches the index 1 read in onRequestPermissionsResult.
        String[] array = new String[]{"a", Manifest.permission.CAMERA, "a",};
        ActivityCompat.requestPermissions(this, array, REQUEST_CODE_CAMERA_PER);
    }

    private void onNextCamera() {
        if (!isGrantedCamera()) {
            checkAndRequestPermissionsCamera();
        }
    }

    private void onNextNotification() {
        // Turns off the resume handling before the app leaves for the notification-listener page.
        // The outcome is checked in onActivityResult under REQUEST_CODE_NOTIFY_PER.
        AppOpenManager.getInstance().disableAppResumeWithActivity(PermissionActivity.class);
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_NOTIFY_PER);
    }
}
