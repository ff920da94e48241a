/*
 * Inflates or wraps the intro_normal_fragment layout and keeps typed references to its
 * LinearLayout root and ten child views: the ad frame, the image, four text views and four image
 * dots. Both inflate overloads lead into bind. bind looks up each child by ID in a fixed order and
 * stops at the first one it cannot find, throwing with that view's resource name. Once built, the
 * binding does not change; callers reach the views through its public final fields and the root
 * through getRoot.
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

/**
 * Holds the views of intro_normal_fragment: image, texts, four dots, hint, button and ad slot.
 */
public final class IntroNormalFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFieldIntroAds;

  @NonNull
  public final ImageView imgGuide;

  @NonNull
  public final TextView slider;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view2;

  @NonNull
  public final ImageView view3;

  @NonNull
  public final ImageView view4;

  /**
   * Private, so bind is the only way to build one, and it passes only views it has found, which
   * keeps every public field non-null.
   */
  private IntroNormalFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFieldIntroAds, @NonNull ImageView imgGuide, @NonNull TextView slider,
      @NonNull TextView tvContent, @NonNull TextView tvStart, @NonNull TextView tvTitle,
      @NonNull ImageView view1, @NonNull ImageView view2, @NonNull ImageView view3,
      @NonNull ImageView view4) {
    this.rootView = rootView;
    this.flFieldIntroAds = flFieldIntroAds;
    this.imgGuide = imgGuide;
    this.slider = slider;
    this.tvContent = tvContent;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroNormalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroNormalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards means root is always the
    // layout's own root view, not the parent that inflate returns when it attaches. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.intro_normal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroNormalFragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    // Any break out of this labelled block skips the return and falls through to the throw below.
    missingId: {
      id = R.id.fl_field_intro_ads;
      // Lookups run in field order and the first null breaks out, so views after a missing one are
      // not searched.
      FrameLayout flFieldIntroAds = ViewBindings.findChildViewById(rootView, id);
      if (flFieldIntroAds == null) {
        break missingId;
      }

      id = R.id.img_guide;
      ImageView imgGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuide == null) {
        break missingId;
      }

      id = R.id.slider;
      TextView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      ImageView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      ImageView view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      ImageView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      ImageView view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new IntroNormalFragmentBinding((LinearLayout) rootView, flFieldIntroAds, imgGuide,
          slider, tvContent, tvStart, tvTitle, view1, view2, view3, view4);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tv_title yields
    // a message ending in id/tv_title after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
