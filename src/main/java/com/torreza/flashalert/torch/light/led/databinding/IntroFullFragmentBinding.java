/*
 * Turns intro_full_fragment into a binding with its root frame and an inner ad frame, obtained by
 * inflating the layout or by binding a given root, and throws if the inner frame is missing.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Holds the ad container of intro_full_fragment.
 */
public final class IntroFullFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flFieldIntroAds;

  private IntroFullFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFieldIntroAds) {
    this.rootView = rootView;
    this.flFieldIntroAds = flFieldIntroAds;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFullFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFullFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the root rather than parent; if parent is
    // given, it only shapes the root's layout params.
    View root = inflater.inflate(R.layout.intro_full_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFullFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_field_intro_ads;
      // The field and the root are both FrameLayouts but distinct views, since the lookup skips
      // the root itself.
      FrameLayout flFieldIntroAds = ViewBindings.findChildViewById(rootView, id);
      if (flFieldIntroAds == null) {
        break missingId;
      }

      // Only reached once fl_field_intro_ads was found; the root cast needs a FrameLayout.
      return new IntroFullFragmentBinding((FrameLayout) rootView, flFieldIntroAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
