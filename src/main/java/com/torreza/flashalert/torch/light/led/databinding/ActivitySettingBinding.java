/*
 * Gives typed access to the activity_setting layout: a ConstraintLayout root and 23 child views,
 * namely six ImageViews, six LinearLayouts, seven TextViews, a FrameLayout, a RelativeLayout and
 * two plain Views. inflate creates the tree and passes its root to bind, which finds each child by
 * ID in the same order as the constructor's parameters. bind either returns a binding with every
 * field set or throws on the first missing ID. All fields are final, so a binding always refers to
 * the tree it was built from, and a freshly inflated layout needs a new instance.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout frBanner;

  @NonNull
  public final ImageView imageViewGuide;

  @NonNull
  public final ImageView imageViewLanguage;

  @NonNull
  public final ImageView imageViewPolicy;

  @NonNull
  public final ImageView imageViewRating;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final LinearLayout llLang;

  @NonNull
  public final LinearLayout llPolicy;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView save;

  /**
   * Declared as plain View, so any View subclass carrying the shimmer ID satisfies the lookup;
   * only fields with a narrower type can fail with a cast error.
   */
  @NonNull
  public final View shimmer;

  @NonNull
  public final TextView textViewLanguage;

  @NonNull
  public final TextView textViewguide;

  @NonNull
  public final TextView textViewpolicy;

  @NonNull
  public final TextView textViewrating;

  @NonNull
  public final TextView textViewshare;

  @NonNull
  public final TextView tvCurrentLang;

  /**
   * Also a plain View, so only its presence under rootView is checked, not its type.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which passes each argument as a non-null view of
   * the declared type. The argument order here must match the call at the end of bind: many
   * parameters share a type, so a swap would compile without error and bind fields to the wrong
   * views.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout frBanner, @NonNull ImageView imageViewGuide,
      @NonNull ImageView imageViewLanguage, @NonNull ImageView imageViewPolicy,
      @NonNull ImageView imageViewRating, @NonNull ImageView imageViewShare,
      @NonNull LinearLayout llAds, @NonNull LinearLayout llGuide, @NonNull LinearLayout llLang,
      @NonNull LinearLayout llPolicy, @NonNull LinearLayout llRating, @NonNull LinearLayout llShare,
      @NonNull RelativeLayout rlHeader, @NonNull TextView save, @NonNull View shimmer,
      @NonNull TextView textViewLanguage, @NonNull TextView textViewguide,
      @NonNull TextView textViewpolicy, @NonNull TextView textViewrating,
      @NonNull TextView textViewshare, @NonNull TextView tvCurrentLang, @NonNull View viewLine) {
    this.rootView = rootView;
    this.back = back;
    this.frBanner = frBanner;
    this.imageViewGuide = imageViewGuide;
    this.imageViewLanguage = imageViewLanguage;
    this.imageViewPolicy = imageViewPolicy;
    this.imageViewRating = imageViewRating;
    this.imageViewShare = imageViewShare;
    this.llAds = llAds;
    this.llGuide = llGuide;
    this.llLang = llLang;
    this.llPolicy = llPolicy;
    this.llRating = llRating;
    this.llShare = llShare;
    this.rlHeader = rlHeader;
    this.save = save;
    this.shimmer = shimmer;
    this.textViewLanguage = textViewLanguage;
    this.textViewguide = textViewguide;
    this.textViewpolicy = textViewpolicy;
    this.textViewrating = textViewrating;
    this.textViewshare = textViewshare;
    this.tvCurrentLang = tvCurrentLang;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are generated for the root, and the caller
    // attaches getRoot afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params suited to it, while false keeps
    // inflate returning the layout root rather than parent; the actual attach happens below, and
    // only when asked.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one jumps to the error below.
    int id;
    // The labeled block lets any failed lookup exit with a single break that skips the
    // constructor, while id keeps the value that failed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // This and each later ID are searched only after the earlier ones succeed, so a layout
      // missing several views reports just the first in this order, e.g. back before fr_banner.
      id = R.id.fr_banner;
      FrameLayout frBanner = ViewBindings.findChildViewById(rootView, id);
      if (frBanner == null) {
        break missingId;
      }

      // Fields use camelCase while the looked-up IDs keep the layout's spelling, e.g. field
      // imageViewGuide reads R.id.imageView_guide, so renaming an ID in the layout changes this
      // lookup.
      id = R.id.imageView_guide;
      ImageView imageViewGuide = ViewBindings.findChildViewById(rootView, id);
      if (imageViewGuide == null) {
        break missingId;
      }

      id = R.id.imageView_language;
      ImageView imageViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLanguage == null) {
        break missingId;
      }

      id = R.id.imageView_policy;
      ImageView imageViewPolicy = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPolicy == null) {
        break missingId;
      }

      id = R.id.imageView_rating;
      ImageView imageViewRating = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRating == null) {
        break missingId;
      }

      id = R.id.imageView_share;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.llAds;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.llGuide;
      LinearLayout llGuide = ViewBindings.findChildViewById(rootView, id);
      if (llGuide == null) {
        break missingId;
      }

      id = R.id.llLang;
      LinearLayout llLang = ViewBindings.findChildViewById(rootView, id);
      if (llLang == null) {
        break missingId;
      }

      id = R.id.llPolicy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.shimmer;
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.textViewLanguage;
      TextView textViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (textViewLanguage == null) {
        break missingId;
      }

      id = R.id.textViewguide;
      TextView textViewguide = ViewBindings.findChildViewById(rootView, id);
      if (textViewguide == null) {
        break missingId;
      }

      id = R.id.textViewpolicy;
      TextView textViewpolicy = ViewBindings.findChildViewById(rootView, id);
      if (textViewpolicy == null) {
        break missingId;
      }

      id = R.id.textViewrating;
      TextView textViewrating = ViewBindings.findChildViewById(rootView, id);
      if (textViewrating == null) {
        break missingId;
      }

      id = R.id.textViewshare;
      TextView textViewshare = ViewBindings.findChildViewById(rootView, id);
      if (textViewshare == null) {
        break missingId;
      }

      id = R.id.tvCurrentLang;
      TextView tvCurrentLang = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLang == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout, so changing the
      // layout's top element means changing the type of rootView too.
      return new ActivitySettingBinding((ConstraintLayout) rootView, back, frBanner, imageViewGuide,
          imageViewLanguage, imageViewPolicy, imageViewRating, imageViewShare, llAds, llGuide,
          llLang, llPolicy, llRating, llShare, rlHeader, save, shimmer, textViewLanguage,
          textViewguide, textViewpolicy, textViewrating, textViewshare, tvCurrentLang, viewLine);
    }
    // getResourceName renders the int ID as package:id/name, e.g. a layout without viewLine yields
    // a message ending in id/viewLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
