/*
 * Binds the activity_guide layout, whose root is a LinearLayout, to typed final fields. inflate
 * inflates the layout unattached, optionally adds it to the parent, and calls bind, which can also
 * be used on its own with an already inflated root. bind looks up fourteen child IDs in order and
 * throws NullPointerException naming the first one missing. viewItemLanguage is not looked up but
 * taken from the root itself. The private constructor runs only after all lookups pass, so a built
 * binding has no null field.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

public final class ActivityGuideBinding implements ViewBinding {
    /**
     * Same object as viewItemLanguage, since both come from the single rootView passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout frBanner;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCollapseGuild1;

    @NonNull
    public final ImageView ivCollapseGuild2;

    @NonNull
    public final ImageView ivCollapseGuild3;

    @NonNull
    public final LinearLayout llAds;

    @NonNull
    public final LinearLayout llGuild1;

    @NonNull
    public final LinearLayout llGuild2;

    @NonNull
    public final LinearLayout llGuild3;

    @NonNull
    public final TextView save;

    /**
     * Plain View type, so any widget carrying the shimmer ID satisfies the lookup.
     */
    @NonNull
    public final View shimmer;

    @NonNull
    public final TextView tvGuide1;

    @NonNull
    public final TextView tvGuide2;

    @NonNull
    public final TextView tvGuide3;

    /**
     * Not a separate child. bind assigns the root LinearLayout here, so this field and getRoot()
     * return the same view, and changes through either affect the layout's root.
     */
    @NonNull
    public final LinearLayout viewItemLanguage;

    /**
     * Many arguments share a type: six LinearLayout, four ImageView and four TextView. A
     * misplaced argument still compiles and binds the wrong view.
     */
    private ActivityGuideBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frBanner,
            @NonNull ImageView ivBack, @NonNull ImageView ivCollapseGuild1,
            @NonNull ImageView ivCollapseGuild2, @NonNull ImageView ivCollapseGuild3,
            @NonNull LinearLayout llAds, @NonNull LinearLayout llGuild1,
            @NonNull LinearLayout llGuild2, @NonNull LinearLayout llGuild3, @NonNull TextView save,
            @NonNull View shimmer, @NonNull TextView tvGuide1, @NonNull TextView tvGuide2,
            @NonNull TextView tvGuide3, @NonNull LinearLayout viewItemLanguage) {
        this.rootView = rootView;
        this.frBanner = frBanner;
        this.ivBack = ivBack;
        this.ivCollapseGuild1 = ivCollapseGuild1;
        this.ivCollapseGuild2 = ivCollapseGuild2;
        this.ivCollapseGuild3 = ivCollapseGuild3;
        this.llAds = llAds;
        this.llGuild1 = llGuild1;
        this.llGuild2 = llGuild2;
        this.llGuild3 = llGuild3;
        this.save = save;
        this.shimmer = shimmer;
        this.tvGuide1 = tvGuide1;
        this.tvGuide2 = tvGuide2;
        this.tvGuide3 = tvGuide3;
        this.viewItemLanguage = viewItemLanguage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root typed as LinearLayout, matching the cast made in bind.
        return rootView;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the result is the layout root that bind needs, even when a
        // parent is given for layout params.
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing one is reported below.
        int id;
        // Lookups run in the listed order, and the first null breaks out with id still set. For
        // example, if ivCollapseGuild2 is missing, fr_banner, ivBack and ivCollapseGuild1 succeed,
        // the fourth lookup breaks, and the error names ivCollapseGuild2.
        missingId: {
            id = R.id.fr_banner;
            FrameLayout frBanner = ViewBindings.findChildViewById(rootView, id);
            if (frBanner == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCollapseGuild1;
            ImageView ivCollapseGuild1 = ViewBindings.findChildViewById(rootView, id);
            if (ivCollapseGuild1 == null) {
                break missingId;
            }

            id = R.id.ivCollapseGuild2;
            ImageView ivCollapseGuild2 = ViewBindings.findChildViewById(rootView, id);
            if (ivCollapseGuild2 == null) {
                break missingId;
            }

            id = R.id.ivCollapseGuild3;
            ImageView ivCollapseGuild3 = ViewBindings.findChildViewById(rootView, id);
            if (ivCollapseGuild3 == null) {
                break missingId;
            }

            id = R.id.llAds;
            LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
            if (llAds == null) {
                break missingId;
            }

            id = R.id.llGuild1;
            LinearLayout llGuild1 = ViewBindings.findChildViewById(rootView, id);
            if (llGuild1 == null) {
                break missingId;
            }

            id = R.id.llGuild2;
            LinearLayout llGuild2 = ViewBindings.findChildViewById(rootView, id);
            if (llGuild2 == null) {
                break missingId;
            }

            id = R.id.llGuild3;
            LinearLayout llGuild3 = ViewBindings.findChildViewById(rootView, id);
            if (llGuild3 == null) {
                break missingId;
            }

            id = R.id.save;
            // The lookup result is assigned as a TextView. A view with the save ID but another
            // type throws ClassCastException here instead of being reported as missing.
            TextView save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.shimmer;
            View shimmer = ViewBindings.findChildViewById(rootView, id);
            if (shimmer == null) {
                break missingId;
            }

            id = R.id.tvGuide1;
            TextView tvGuide1 = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide1 == null) {
                break missingId;
            }

            id = R.id.tvGuide2;
            TextView tvGuide2 = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide2 == null) {
                break missingId;
            }

            id = R.id.tvGuide3;
            TextView tvGuide3 = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide3 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout, before the
            // constructor call casts the same view again.
            LinearLayout viewItemLanguage = (LinearLayout) rootView;

            // All fourteen lookups passed. The root is passed twice, once as rootView and once as
            // viewItemLanguage.
            return new ActivityGuideBinding((LinearLayout) rootView, frBanner, ivBack,
                    ivCollapseGuild1, ivCollapseGuild2, ivCollapseGuild3, llAds, llGuild1, llGuild2,
                    llGuild3, save, shimmer, tvGuide1, tvGuide2, tvGuide3, viewItemLanguage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only reached by a break; id names the first lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
