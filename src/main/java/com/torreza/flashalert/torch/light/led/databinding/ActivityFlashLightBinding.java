/*
 * Exposes the views of the activity_flash_light layout as typed final fields. Both inflate
 * overloads inflate that layout without attaching it, add it to the parent only when asked, and
 * hand the root to bind. bind checks ten child IDs in a fixed order and throws
 * NullPointerException naming the first one it cannot find. Otherwise it casts the root to
 * ConstraintLayout and fills every field through the private constructor.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Holds nothing beyond the view references, so several bindings built over the same hierarchy
 * refer to the same views.
 */
public final class ActivityFlashLightBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView compass;

    @NonNull
    public final ImageView flashlightback;

    @NonNull
    public final FrameLayout frAds;

    @NonNull
    public final ImageView key;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final TextView tvDJ;

    @NonNull
    public final TextView tvDegree;

    @NonNull
    public final TextView tvFlashLight;

    @NonNull
    public final TextView tvModeSOS;

    /**
     * Typed as View, the most general type, so bind accepts any widget with this ID.
     */
    @NonNull
    public final View viewLine;

    /**
     * The parameters include three ImageView and four TextView. Same-typed arguments can be
     * swapped without a compile error, so bind must pass them in exactly this order.
     */
    private ActivityFlashLightBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView compass, @NonNull ImageView flashlightback,
            @NonNull FrameLayout frAds, @NonNull ImageView key, @NonNull RelativeLayout rlHeader,
            @NonNull TextView tvDJ, @NonNull TextView tvDegree, @NonNull TextView tvFlashLight,
            @NonNull TextView tvModeSOS, @NonNull View viewLine) {
        this.rootView = rootView;
        this.compass = compass;
        this.flashlightback = flashlightback;
        this.frAds = frAds;
        this.key = key;
        this.rlHeader = rlHeader;
        this.tvDJ = tvDJ;
        this.tvDegree = tvDegree;
        this.tvFlashLight = tvFlashLight;
        this.tvModeSOS = tvModeSOS;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFlashLightBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for an unattached inflate with no parent; the caller decides where the returned
        // root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFlashLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false so that the call returns the layout's own root, which
        // bind expects. Any attaching is done on the next lines.
        View root = inflater.inflate(R.layout.activity_flash_light, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFlashLightBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing one is reported below.
        int id;
        // Each failed lookup leaves this labeled block with id set to the ID that failed. If only
        // tvDegree is missing, the first six lookups succeed, the seventh breaks out, and the
        // message names tvDegree.
        missingId: {
            id = R.id.compass;
            ImageView compass = ViewBindings.findChildViewById(rootView, id);
            if (compass == null) {
                break missingId;
            }

            id = R.id.flashlightback;
            ImageView flashlightback = ViewBindings.findChildViewById(rootView, id);
            if (flashlightback == null) {
                break missingId;
            }

            id = R.id.fr_ads;
            FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
            if (frAds == null) {
                break missingId;
            }

            id = R.id.key;
            ImageView key = ViewBindings.findChildViewById(rootView, id);
            if (key == null) {
                break missingId;
            }

            id = R.id.rlHeader;
            RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
            if (rlHeader == null) {
                break missingId;
            }

            id = R.id.tvDJ;
            TextView tvDJ = ViewBindings.findChildViewById(rootView, id);
            if (tvDJ == null) {
                break missingId;
            }

            id = R.id.tvDegree;
            TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
            if (tvDegree == null) {
                break missingId;
            }

            id = R.id.tvFlashLight;
            TextView tvFlashLight = ViewBindings.findChildViewById(rootView, id);
            if (tvFlashLight == null) {
                break missingId;
            }

            id = R.id.tvModeSOS;
            TextView tvModeSOS = ViewBindings.findChildViewById(rootView, id);
            if (tvModeSOS == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Runs once all ten views are found. The root cast fails with ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new ActivityFlashLightBinding((ConstraintLayout) rootView, compass,
                    flashlightback, frAds, key, rlHeader, tvDJ, tvDegree, tvFlashLight, tvModeSOS,
                    viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException carrying the resource name, not
        // the raw integer ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
