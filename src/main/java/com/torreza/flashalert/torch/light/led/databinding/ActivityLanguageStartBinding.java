/*
 * Wraps activity_language_start in a typed binding holding two text views, two ad frames and the
 * language list. Both inflate overloads end in bind, which resolves the five views in turn and
 * either returns a complete binding or throws, so it never returns a binding with a null field.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Holds the views of activity_language_start, the first-run language pick.
 */
public final class ActivityLanguageStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so the view with id anim_finger must be a TextView or a subclass, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView animFinger;

  @NonNull
  public final FrameLayout frAds1;

  @NonNull
  public final FrameLayout frAds2;

  @NonNull
  public final TextView imgChooseLanguage;

  @NonNull
  public final RecyclerView rvLanguageStart;

  private ActivityLanguageStartBinding(@NonNull LinearLayout rootView, @NonNull TextView animFinger,
      @NonNull FrameLayout frAds1, @NonNull FrameLayout frAds2, @NonNull TextView imgChooseLanguage,
      @NonNull RecyclerView rvLanguageStart) {
    this.rootView = rootView;
    this.animFinger = animFinger;
    this.frAds1 = frAds1;
    this.frAds2 = frAds2;
    this.imgChooseLanguage = imgChooseLanguage;
    this.rvLanguageStart = rvLanguageStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added to parent only when asked; calling with
    // attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_language_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById looks only below rootView, not at the root itself, and returns null
      // rather than throwing when the id is absent, which is what lets each step break out of the
      // block.
      id = R.id.anim_finger;
      TextView animFinger = ViewBindings.findChildViewById(rootView, id);
      if (animFinger == null) {
        break missingId;
      }

      id = R.id.fr_ads1;
      FrameLayout frAds1 = ViewBindings.findChildViewById(rootView, id);
      if (frAds1 == null) {
        break missingId;
      }

      id = R.id.fr_ads2;
      FrameLayout frAds2 = ViewBindings.findChildViewById(rootView, id);
      if (frAds2 == null) {
        break missingId;
      }

      id = R.id.img_choose_language;
      TextView imgChooseLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imgChooseLanguage == null) {
        break missingId;
      }

      id = R.id.rv_language_start;
      RecyclerView rvLanguageStart = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguageStart == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast requires a LinearLayout.
      return new ActivityLanguageStartBinding((LinearLayout) rootView, animFinger, frAds1, frAds2,
          imgChooseLanguage, rvLanguageStart);
    }
    // Turns the last id tried into its resource name for the message; a layout that has
    // anim_finger and fr_ads1 but lacks fr_ads2, for example, reports the fr_ads2 id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
