/*
 * Gives typed, final references to the views of the activity_flash_alert layout. Callers either
 * use one of the two inflate methods, both of which end in bind, or pass an already inflated root
 * straight to bind. bind looks up eleven child IDs one after another and stops at the first one
 * that is missing. In that case it throws NullPointerException with that ID's resource name. Only
 * when all eleven are found does it cast the root to ConstraintLayout and call the private
 * constructor, and each call builds a new binding over the given hierarchy.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Built only by bind after every lookup has succeeded, so each public field refers to a view
 * inside the hierarchy that getRoot() returns.
 */
public final class ActivityFlashAlertBinding implements ViewBinding {
    /**
     * Holds the view passed to bind. Because bind casts it, a layout whose root is not a
     * ConstraintLayout fails there with ClassCastException and produces no binding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final FrameLayout frAds;

    @NonNull
    public final FrameLayout frBanner;

    @NonNull
    public final LinearLayout llAds;

    @NonNull
    public final LinearLayout llAlarm;

    @NonNull
    public final LinearLayout llCall;

    @NonNull
    public final LinearLayout llMessenger;

    @NonNull
    public final LinearLayout llNotification;

    @NonNull
    public final RelativeLayout rlAds;

    @NonNull
    public final RelativeLayout rlHeader;

    /**
     * Declared as plain View, so code that needs a particular widget type must cast it itself.
     */
    @NonNull
    public final View shimmer;

    /**
     * Arguments are matched by position, and five of them are LinearLayout. Swapping two of those
     * still compiles but binds the wrong row.
     */
    private ActivityFlashAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull FrameLayout frAds, @NonNull FrameLayout frBanner,
            @NonNull LinearLayout llAds, @NonNull LinearLayout llAlarm,
            @NonNull LinearLayout llCall, @NonNull LinearLayout llMessenger,
            @NonNull LinearLayout llNotification, @NonNull RelativeLayout rlAds,
            @NonNull RelativeLayout rlHeader, @NonNull View shimmer) {
        this.rootView = rootView;
        this.back = back;
        this.frAds = frAds;
        this.frBanner = frBanner;
        this.llAds = llAds;
        this.llAlarm = llAlarm;
        this.llCall = llCall;
        this.llMessenger = llMessenger;
        this.llNotification = llNotification;
        this.rlAds = rlAds;
        this.rlHeader = rlHeader;
        this.shimmer = shimmer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFlashAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root stands alone and the caller decides
        // where to place it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFlashAlertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded here, because inflating with attach set would return
        // the parent rather than the layout root, and bind needs the root. The parent is still
        // passed so it can supply layout params for the root.
        View root = inflater.inflate(R.layout.activity_flash_alert, parent, false);
        if (attachToParent) {
            // Precondition: attachToParent true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFlashAlertBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing one is reported below.
        int id;
        // A failed lookup breaks out of this block with id still holding that lookup's ID. For
        // example, if fr_banner is absent, back and fr_ads are found first, id becomes
        // R.id.fr_banner, and the exception below names it. Later IDs are not checked.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.fr_ads;
            FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
            if (frAds == null) {
                break missingId;
            }

            id = R.id.fr_banner;
            FrameLayout frBanner = ViewBindings.findChildViewById(rootView, id);
            if (frBanner == null) {
                break missingId;
            }

            id = R.id.llAds;
            LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
            if (llAds == null) {
                break missingId;
            }

            id = R.id.llAlarm;
            LinearLayout llAlarm = ViewBindings.findChildViewById(rootView, id);
            if (llAlarm == null) {
                break missingId;
            }

            id = R.id.llCall;
            LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
            if (llCall == null) {
                break missingId;
            }

            id = R.id.llMessenger;
            LinearLayout llMessenger = ViewBindings.findChildViewById(rootView, id);
            if (llMessenger == null) {
                break missingId;
            }

            id = R.id.llNotification;
            LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
            if (llNotification == null) {
                break missingId;
            }

            id = R.id.rlAds;
            RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
            if (rlAds == null) {
                break missingId;
            }

            id = R.id.rlHeader;
            RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
            if (rlHeader == null) {
                break missingId;
            }

            id = R.id.shimmer;
            View shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            // Reached only after all eleven lookups returned views. The arguments must follow the
            // constructor's parameter order.
            return new ActivityFlashAlertBinding((ConstraintLayout) rootView, back, frAds,
                    frBanner, llAds, llAlarm, llCall, llMessenger, llNotification, rlAds, rlHeader,
                    shimmer);
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
