/*
 * Binds a layout made only of a shimmer container. bind looks up no children, so it cannot fail on
 * a missing view, and the root is returned both by getRoot and in the shimmerContainerBanner
 * field.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torreza.flashalert.torch.light.led.R;

public final class LayoutNativeShimmerNoMediaLanguageBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerContainerBanner;

  private LayoutNativeShimmerNoMediaLanguageBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerContainerBanner) {
    this.rootView = rootView;
    this.shimmerContainerBanner = shimmerContainerBanner;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeShimmerNoMediaLanguageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeShimmerNoMediaLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached below only on request, so bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.layout_native_shimmer_no_media_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeShimmerNoMediaLanguageBinding bind(@NonNull View rootView) {
    // Rejects a null root even though the parameter is annotated, and uses the parameter name as
    // the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view must be a ShimmerFrameLayout, or the cast throws. Both fields then hold that
    // same object.
    ShimmerFrameLayout shimmerContainerBanner = (ShimmerFrameLayout) rootView;

    return new LayoutNativeShimmerNoMediaLanguageBinding((ShimmerFrameLayout) rootView,
        shimmerContainerBanner);
  }
}
