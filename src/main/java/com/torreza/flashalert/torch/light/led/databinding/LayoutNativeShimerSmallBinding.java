/*
 * Wraps layout_native_shimer_small, whose root is a ShimmerFrameLayout and whose children are not
 * bound. inflate leads to bind, which only checks that the view is non-null and casts it, so no
 * child lookup can fail. The root is reached through getRoot.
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

/**
 * Binding for layout_native_shimer_small, whose only bound view is its root.
 */
public final class LayoutNativeShimerSmallBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private LayoutNativeShimerSmallBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeShimerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeShimerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_native_shimer_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeShimerSmallBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView, instead of failing later when the root is
    // first used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ShimmerFrameLayout throws ClassCastException at this cast.
    return new LayoutNativeShimerSmallBinding((ShimmerFrameLayout) rootView);
  }
}
