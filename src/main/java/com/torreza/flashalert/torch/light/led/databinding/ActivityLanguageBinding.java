/*
 * Creates the typed wrapper for activity_language from a LayoutInflater or from an existing root
 * view, checking that the ad frame, the back image and the language list are all present. Both
 * inflate overloads funnel into bind, the only place the views are looked up, so a layout change
 * that drops or renames one of these ids surfaces there as an exception.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Holds the views of activity_language, the language setting screen.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final ImageView languageback;

  @NonNull
  public final RecyclerView rvLanguageStart;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frAds,
      @NonNull ImageView languageback, @NonNull RecyclerView rvLanguageStart) {
    this.rootView = rootView;
    this.frAds = frAds;
    this.languageback = languageback;
    this.rvLanguageStart = rvLanguageStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets default layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and the first one that returns null stops the rest and has its
      // id reported; a missing rv_language_start, for example, is reported only after fr_ads and
      // languageback were found.
      id = R.id.fr_ads;
      FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
      if (frAds == null) {
        break missingId;
      }

      id = R.id.languageback;
      ImageView languageback = ViewBindings.findChildViewById(rootView, id);
      if (languageback == null) {
        break missingId;
      }

      id = R.id.rv_language_start;
      RecyclerView rvLanguageStart = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguageStart == null) {
        break missingId;
      }

      return new ActivityLanguageBinding((LinearLayout) rootView, frAds, languageback,
          rvLanguageStart);
    }
    // getResourceName returns the full package:id/name form that the exception message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
