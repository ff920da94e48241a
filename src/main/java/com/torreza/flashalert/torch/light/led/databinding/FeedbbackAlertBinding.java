/*
 * Produces the binding for feedbback_alert by inflating or receiving the root and casting it, with
 * no lookups of child views.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Binding for feedbback_alert, whose only view is its root.
 */
public final class FeedbbackAlertBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FeedbbackAlertBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbbackAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so it returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbbackAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedbback_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbbackAlertBinding bind(@NonNull View rootView) {
    // With no views to look up, this explicit check is the only guard against a null root; it
    // throws with the parameter name as its message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TextView makes this cast throw ClassCastException.
    return new FeedbbackAlertBinding((TextView) rootView);
  }
}
