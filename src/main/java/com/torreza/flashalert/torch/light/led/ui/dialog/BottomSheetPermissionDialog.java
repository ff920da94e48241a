/*
 * A bottom sheet that asks for one permission chosen by the "permission_type" argument (1 phone
 * state, 2 notification listener access, 3 camera), then asks for the post-notification
 * permission, and dismisses itself once both are granted. onViewCreated binds the views, reads the
 * type, shows the matching row, wires the clicks and loads a native ad. Each permission prompt
 * ends in the launcher callback, and each return to the sheet ends in onResume. Both call
 * updateViewNew, which re-checks the grants and either shows the next row or dismisses. While a
 * system prompt or settings screen is open, the ad frame is made INVISIBLE, and it is shown again
 * afterwards.
 */
package com.torreza.flashalert.torch.light.led.ui.dialog;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.ads.AdsConfig;
import com.torreza.flashalert.torch.light.led.ui.utils.NetUtils;
import com.torreza.flashalert.torch.light.led.ui.utils.SystemUtils;
import com.torreza.flashalert.torch.light.led.utils.RemoteConfig;
import com.torreza.flashalert.torch.light.led.utils.Util;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nlbn.ads.callback.NativeCallback;
import com.nlbn.ads.util.Admob;
import com.nlbn.ads.util.AppOpenManager;
import com.nlbn.ads.util.ConsentHelper;


public class BottomSheetPermissionDialog extends BottomSheetDialogFragment {

    /**
     * Called from onDismiss each time the sheet closes, whether it closed because everything was
     * granted or because the user closed it.
     */
    public interface OnEventListener {
        void onBottomSheetDismissed();
    }
    ImageView callPermissionSwitch, notificationListenerSwitch, notificationPermissionSwitch, cameraPermissionSwitch;
    TextView grantCallPermissionButton,grantNotificationListenerButton, grantNotificationPermissionButton, grantCameraPermissionButton;
    LinearLayout callPermissionLayout, notificationListenerLayout, notificationPermissionLayout, cameraPermissionLayout;
    FrameLayout adsFrame;
    RelativeLayout adsLayout;
    private Context mContext;
    private AlphaAnimation animation;
    private OnEventListener mListener;
    /**
     * This default is replaced by the argument in onViewCreated. For a value other than 1, 2 or 3,
     * initView changes no row, and updateViewNew goes straight to the notification check.
     */
    private int permissionType = 1;
    AlertDialog goSettingDialog;
    private boolean isClicked = false;
    private ActivityResultLauncher<String[]> requestPermissionLauncher;

    public BottomSheetPermissionDialog() {
        // The launcher is registered in the constructor because the fragment result API only
        // accepts registration before the fragment is created. The result maps each requested
        // permission to whether it was granted. A single false sends the user to the settings
        // dialog, and a full grant restores the ad and advances the rows.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            if (result.containsValue(false)) {
                showGoSettingDialog();
            } else {
                showAds(true);
                updateViewNew();
            }
        });
    }

    private void initView() {
        // Sets only the starting visibility for the chosen type. Later visibility changes come
        // from updateViewNew.
        if (permissionType == 1) {
            callPermissionLayout.setVisibility(View.VISIBLE);
            notificationPermissionLayout.setVisibility(View.GONE);
            notificationListenerLayout.setVisibility(View.GONE);
            cameraPermissionLayout.setVisibility(View.GONE);
        }
        else if (permissionType == 2) {
            callPermissionLayout.setVisibility(View.GONE);
            notificationListenerLayout.setVisibility(View.VISIBLE);
            notificationPermissionLayout.setVisibility(View.GONE);
            cameraPermissionLayout.setVisibility(View.GONE);
        } else if (permissionType == 3) {
            cameraPermissionLayout.setVisibility(View.VISIBLE);
            callPermissionLayout.setVisibility(View.GONE);
            notificationListenerLayout.setVisibility(View.GONE);
            notificationPermissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When ads are allowed, show=true makes the frame VISIBLE and show=false makes it INVISIBLE,
     * which keeps its space so the sheet keeps its height. When ads are not allowed, the frame is
     * GONE either way. For example, with no network connection both calls give GONE.
     */
    private void showAds(boolean show){
         boolean canShowAds = mContext != null && NetUtils.haveNetworkConnection(mContext) && ConsentHelper.getInstance(mContext).canRequestAds() && RemoteConfig.is_load_native_permission_inapp;
        if (show) {
            if (canShowAds) {
                adsFrame.setVisibility(View.VISIBLE);
            } else {
                adsFrame.setVisibility(View.GONE);
            }
        } else {
            if (canShowAds) {
                adsFrame.setVisibility(View.INVISIBLE);
            } else {
                adsFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * No arguments are set here, yet onViewCreated reads getArguments(). The caller must attach a
     * Bundle holding "permission_type" before the sheet is shown.
     */
    public static BottomSheetPermissionDialog newInstance() {
        return new BottomSheetPermissionDialog();
    }

    private void setListener() {
        callPermissionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(false);
                // The outcome arrives in the launcher callback set up in the constructor.
                requestPermissionLauncher.launch(new String[]{READ_PHONE_STATE});
            }
        });
        notificationListenerSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is paired with enableAppResume in onResume, so resume handling is off only
                // while the user is away in settings.
                AppOpenManager.getInstance().disableAppResume();
                showAds(false);
                // onResume re-checks the listener permission on return, and onActivityResult shows
                // the ad again.
                startActivityForResult(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS), 24);
            }
        });
        notificationPermissionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(false);
                    // The same row and request serve all three types as the second step once the
                    // first permission is granted.
                    requestPermissionLauncher.launch(new String[]{android.Manifest.permission.POST_NOTIFICATIONS});
            }
        });

        cameraPermissionSwitch.setOnClickListener(v -> {
            showAds(false);
            requestPermissionLauncher.launch(new String[]{Manifest.permission.CAMERA});
        });
        // Each Grant button asks as the switch beside it does.
        grantCallPermissionButton.setOnClickListener(v -> callPermissionSwitch.performClick());
        grantNotificationListenerButton.setOnClickListener(v -> notificationListenerSwitch.performClick());
        grantNotificationPermissionButton.setOnClickListener(v -> notificationPermissionSwitch.performClick());
        grantCameraPermissionButton.setOnClickListener(v -> cameraPermissionSwitch.performClick());
    }

    /**
     * Called when any requested permission is refused. It hides the ad and offers the app's
     * details page in system settings. The dismiss listener shows the ad again however the dialog
     * closes, including the dismiss call inside the button handler.
     */
    private void showGoSettingDialog() {
        if (mContext != null) {
            showAds(false);
            goSettingDialog = new AlertDialog.Builder(mContext).create();
            goSettingDialog.setTitle(getString(R.string.Grand_permission));
            goSettingDialog.setCancelable(true);
            goSettingDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.Go_to_setting),
                    (dialogInterface, which) -> {
                        AppOpenManager.getInstance().disableAppResume();
                        goSettingDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // ACTION_APPLICATION_DETAILS_SETTINGS expects a "package:" URI naming the
                        // app whose settings page should open.
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        // When the user returns from this page, onResume runs updateViewNew, which
                        // picks up any grant made there.
                        startActivity(intent);
                    });
            goSettingDialog.setOnDismissListener(dialog -> {
                showAds(true);
            });
            goSettingDialog.show();
        }
    }

    /**
     * Uses the same gate as showAds. An ad that AdsConfig already holds is rendered at once;
     * otherwise one is loaded and rendered in the callback. isLoadFullAds chooses between the two
     * small ad layouts.
     */
    private void showNativePermissionAds() {
        if (mContext != null) {
            boolean canShowAds = NetUtils.haveNetworkConnection(mContext) && ConsentHelper.getInstance(mContext).canRequestAds() && RemoteConfig.is_load_native_permission_inapp;
            if (canShowAds) {
                if (AdsConfig.Companion.getNativeAdsPermissionInApp() != null) {
                    View admobView;
                    if (Admob.getInstance().isLoadFullAds()) {
                        admobView = LayoutInflater.from(mContext).inflate(R.layout.layout_native_admod_custom_small_new, null);
                    } else {
                        admobView = LayoutInflater.from(mContext).inflate(R.layout.layout_native_admod_custom_small, null);
                    }
                    // The cast requires the root of both inflated layouts to be a NativeAdView.
                    NativeAdView adView = (NativeAdView) admobView;
                    adsFrame.removeAllViews();
                    adsFrame.addView(admobView);
                    Admob.getInstance().pushAdsToViewCustom(AdsConfig.Companion.getNativeAdsPermissionInApp(), adView);
                } else {
                    Admob.getInstance().loadNativeAdWithAutoReloadWhenClick(mContext, getString(R.string.native_permission_inapp),
                            new NativeCallback() {
                                @Override
                                public void onAdFailedToLoad() {
                                    super.onAdFailedToLoad();
                                    adsFrame.removeAllViews();
                                }

                                @Override
                                public void onNativeAdLoaded(NativeAd nativeAd) {
                                    // The load can finish after the sheet is detached, when
                                    // onDetach has set mContext to null. Without this check, the
                                    // inflate below would run with no context.
                                    if (isAdded()) {
                                        View admobView;
                                        if (Admob.getInstance().isLoadFullAds()) {
                                            admobView = LayoutInflater.from(mContext).inflate(R.layout.layout_native_admod_custom_small_new, null);
                                        } else {
                                            admobView = LayoutInflater.from(mContext).inflate(R.layout.layout_native_admod_custom_small, null);
                                        }
                                        NativeAdView adView = (NativeAdView) admobView;
                                        adsFrame.removeAllViews();
                                        adsFrame.addView(admobView);
                                        Admob.getInstance().pushAdsToViewCustom(nativeAd, adView);
                                    }
                                }
                            });
                }

            } else {
                // When ads are not allowed, any earlier ad view is removed so nothing stale stays
                // in the frame.
                adsFrame.removeAllViews();
            }
        }

    }

    private void updateView() {
        if (mContext != null) {
            if (permissionType == 1) {
                if (SystemUtils.checkReadPhoneStatePermission(mContext)) {
                    callPermissionSwitch.setImageResource(R.drawable.ic_sw_on);
                    if (SystemUtils.checkPostNotificationPermission(mContext)) {
                        dismiss();
                    }
                    else {
                        notificationPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
                        callPermissionLayout.setVisibility(View.GONE);
                        notificationListenerLayout.setVisibility(View.GONE);
                        notificationPermissionLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    callPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
                }
            } else if (permissionType == 2) {
                if (SystemUtils.checkNotificationListenerPermission(mContext)) {
                    notificationListenerSwitch.setImageResource(R.drawable.ic_sw_on);
                    if (SystemUtils.checkPostNotificationPermission(mContext)) {
                        dismiss();
                    }
                    else {
                        notificationPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
                        callPermissionLayout.setVisibility(View.GONE);
                        notificationListenerLayout.setVisibility(View.GONE);
                        notificationPermissionLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    notificationListenerSwitch.setImageResource(R.drawable.ic_sw_off);
                }
            }
            else if (permissionType == 3) {
                if (Util.Companion.hasCameraPermission(mContext)) {
                    cameraPermissionSwitch.setImageResource(R.drawable.ic_sw_on);
                    if (SystemUtils.checkPostNotificationPermission(mContext)) {
                        dismiss();
                    }
                    else {
                        notificationPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
                        callPermissionLayout.setVisibility(View.GONE);
                        notificationListenerLayout.setVisibility(View.GONE);
                        notificationPermissionLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    cameraPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
                }
            }
        }
    }

    /**
     * Hides the rows and resets every switch to off, then looks only at the current type. If that
     * permission is missing, its row is shown and the method returns. If it is granted, the method
     * checks post-notification: a missing grant shows that row, and a grant dismisses the sheet.
     * For example, with type 3, camera granted and notifications refused, only the notification
     * row stays visible.
     */
    private void updateViewNew() {
        callPermissionLayout.setVisibility(View.GONE);
        notificationListenerLayout.setVisibility(View.GONE);
        notificationPermissionLayout.setVisibility(View.GONE);

        callPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
        notificationListenerSwitch.setImageResource(R.drawable.ic_sw_off);
        cameraPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
        notificationPermissionSwitch.setImageResource(R.drawable.ic_sw_off);

        if (mContext != null) {
            if (permissionType == 1) {
                if (!SystemUtils.checkReadPhoneStatePermission(mContext)) {
                    callPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
                    callPermissionLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    callPermissionSwitch.setImageResource(R.drawable.ic_sw_on);
                    callPermissionLayout.setVisibility(View.GONE);
                }
            } else if (permissionType == 2) {
                if (!SystemUtils.checkNotificationListenerPermission(mContext)) {
                    notificationListenerSwitch.setImageResource(R.drawable.ic_sw_off);
                    notificationListenerLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    notificationListenerSwitch.setImageResource(R.drawable.ic_sw_on);
                    notificationListenerLayout.setVisibility(View.GONE);
                }
            } else if (permissionType == 3) {
                if (!Util.Companion.hasCameraPermission(mContext)) {
                    cameraPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
                    cameraPermissionLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    cameraPermissionSwitch.setImageResource(R.drawable.ic_sw_on);
                    cameraPermissionLayout.setVisibility(View.GONE);
                }
            }
            if (!SystemUtils.checkPostNotificationPermission(mContext)) {
                notificationPermissionSwitch.setImageResource(R.drawable.ic_sw_off);
                notificationPermissionLayout.setVisibility(View.VISIBLE);
            }
            else {
                dismiss();
            }
        } else {
            // A null context means the fragment is detached, and the sheet is closed rather than
            // updated.
            dismiss();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext lives from attach to detach, which is why every method that uses it checks for
        // null first.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_permission, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the context here is what lets late callbacks tell that the fragment is gone.
        mContext = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is told after the base class has handled the dismissal.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onBottomSheetDismissed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the notification-access settings, the ad hidden for the trip shows again.
        if (requestCode == 24) showAds(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the resume handling turned off before opening settings. The re-check that
        // follows covers returns from both the permission prompt and the settings screens.
        AppOpenManager.getInstance().enableAppResume();
        updateViewNew();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null) {
            // design_bottom_sheet is the Material container that wraps this fragment's layout.
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            bottomSheet.setLayoutParams(layoutParams);
            // Opens the sheet at full height instead of the peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Clearing the container background leaves only the inflated layout's own background
            // visible.
            bottomSheet.setBackground(null);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mContext != null) {
            ((View) view.getParent()).setBackgroundColor(mContext.getColor(android.R.color.transparent));
        }
        callPermissionSwitch = view.findViewById(R.id.swIncomingCallPer);
        notificationListenerSwitch = view.findViewById(R.id.swNotiListener);
        notificationPermissionSwitch = view.findViewById(R.id.swNotiPermission);
        cameraPermissionSwitch = view.findViewById(R.id.swCameraPermission);
        grantCallPermissionButton = view.findViewById(R.id.btnGrantCallPermission);
        grantNotificationListenerButton = view.findViewById(R.id.btnGrantNotiListenerPermission);
        grantNotificationPermissionButton = view.findViewById(R.id.btnGrantNotiPermission);
        grantCameraPermissionButton = view.findViewById(R.id.btnGrantCameraPermission);
        callPermissionLayout = view.findViewById(R.id.llCallPermission);
        notificationListenerLayout = view.findViewById(R.id.llNotificationListener);
        notificationPermissionLayout = view.findViewById(R.id.llNotificationPermission);
        cameraPermissionLayout = view.findViewById(R.id.llCameraPermission);
        adsFrame = view.findViewById(R.id.fr_ads);
        adsLayout = view.findViewById(R.id.rlAds);

        // If the key is absent, getInt returns 0, and no row is shown. Views must be bound before
        // this point, because initView, setListener and the ad loader all use the fields set
        // above.
        permissionType = getArguments().getInt("permission_type");
        initView();
        setListener();
         showNativePermissionAds();
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one. It must be set before
     * the sheet is dismissed to receive the callback.
     */
    public void setEventListener(OnEventListener listener) {
        this.mListener = listener;
    }
}
