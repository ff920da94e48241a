/*
 * Binds the activity_home layout to typed final fields, including two SwitchCompat widgets. The
 * inflate overloads inflate the layout unattached, attach it to the parent only on request, and
 * pass the root to bind. bind checks twelve child IDs in a fixed order and throws
 * NullPointerException naming the first one missing. When all are present it casts the root to
 * ConstraintLayout and builds the binding through the private constructor.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Instances exist only through bind, so every public field holds a view found under the root.
 */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frAds;

    @NonNull
    public final FrameLayout frBanner;

    @NonNull
    public final ImageView icMore;

    @NonNull
    public final LinearLayout llFlashAlert;

    @NonNull
    public final LinearLayout llFlashLight;

    @NonNull
    public final LinearLayout llGuide;

    @NonNull
    public final LinearLayout llScreenLight;

    /**
     * Typed SwitchCompat, so the bound view must be that class or a subclass, or bind fails with
     * ClassCastException.
     */
    @NonNull
    public final SwitchCompat onOffSwitchBattery;

    @NonNull
    public final SwitchCompat onOffSwitchFlash;

    @NonNull
    public final RelativeLayout rlAds;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final View shimmer;

    /**
     * The parameters include two FrameLayout, four LinearLayout, two SwitchCompat and two
     * RelativeLayout. The order must match the call in bind, because swapped same-typed arguments
     * still compile.
     */
    private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frAds,
            @NonNull FrameLayout frBanner, @NonNull ImageView icMore,
            @NonNull LinearLayout llFlashAlert, @NonNull LinearLayout llFlashLight,
            @NonNull LinearLayout llGuide, @NonNull LinearLayout llScreenLight,
            @NonNull SwitchCompat onOffSwitchBattery, @NonNull SwitchCompat onOffSwitchFlash,
            @NonNull RelativeLayout rlAds, @NonNull RelativeLayout rlHeader,
            @NonNull View shimmer) {
        this.rootView = rootView;
        this.frAds = frAds;
        this.frBanner = frBanner;
        this.icMore = icMore;
        this.llFlashAlert = llFlashAlert;
        this.llFlashLight = llFlashLight;
        this.llGuide = llGuide;
        this.llScreenLight = llScreenLight;
        this.onOffSwitchBattery = onOffSwitchBattery;
        this.onOffSwitchFlash = onOffSwitchFlash;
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
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Unattached inflate with no parent; the caller positions the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout root rather than the parent, which is
        // what bind requires.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing one is reported below.
        int id;
        // A null lookup breaks out with id set to the failed ID. If onOffSwitchFlash is missing,
        // the first eight lookups succeed, the ninth breaks, and the message names
        // onOffSwitchFlash.
        missingId: {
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

            id = R.id.icMore;
            ImageView icMore = ViewBindings.findChildViewById(rootView, id);
            if (icMore == null) {
                break missingId;
            }

            id = R.id.llFlashAlert;
            LinearLayout llFlashAlert = ViewBindings.findChildViewById(rootView, id);
            if (llFlashAlert == null) {
                break missingId;
            }

            id = R.id.llFlashLight;
            LinearLayout llFlashLight = ViewBindings.findChildViewById(rootView, id);
            if (llFlashLight == null) {
                break missingId;
            }

            id = R.id.llGuide;
            LinearLayout llGuide = ViewBindings.findChildViewById(rootView, id);
            if (llGuide == null) {
                break missingId;
            }

            id = R.id.llScreenLight;
            LinearLayout llScreenLight = ViewBindings.findChildViewById(rootView, id);
            if (llScreenLight == null) {
                break missingId;
            }

            id = R.id.onOffSwitchBattery;
            // The generic lookup is assigned as SwitchCompat, so a view with this ID but another
            // type throws ClassCastException rather than the missing-view error.
            SwitchCompat onOffSwitchBattery = ViewBindings.findChildViewById(rootView, id);
            if (onOffSwitchBattery == null) {
                break missingId;
            }

            id = R.id.onOffSwitchFlash;
            SwitchCompat onOffSwitchFlash = ViewBindings.findChildViewById(rootView, id);
            if (onOffSwitchFlash == null) {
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

            // Reached only when all twelve views were found. A non-ConstraintLayout root fails the
            // cast here.
            return new ActivityHomeBinding((ConstraintLayout) rootView, frAds, frBanner, icMore,
                    llFlashAlert, llFlashLight, llGuide, llScreenLight, onOffSwitchBattery,
                    onOffSwitchFlash, rlAds, rlHeader, shimmer);
        }
        // Converts the failing numeric ID to its resource name for the exception message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
