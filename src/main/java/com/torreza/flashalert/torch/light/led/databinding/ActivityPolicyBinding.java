/*
 * Wraps the activity_policy layout: inflate builds the view tree and hands it to bind, which finds
 * the back image and two text views by ID and stores them with the FrameLayout root in one object
 * whose fields are all final. Callers read the public fields directly instead of calling
 * findViewById, and reach the root only through getRoot.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

public final class ActivityPolicyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed from View to
   * FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView policyBack;

  @NonNull
  public final TextView tvpolicy;

  @NonNull
  public final TextView txtVersion;

  private ActivityPolicyBinding(@NonNull FrameLayout rootView, @NonNull ImageView policyBack,
      @NonNull TextView tvpolicy, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.policyBack = policyBack;
    this.tvpolicy = tvpolicy;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent while
    // still returning the inflated root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_policy, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one jumps to the error below.
    int id;
    missingId: {
      id = R.id.policy_back;
      ImageView policyBack = ViewBindings.findChildViewById(rootView, id);
      if (policyBack == null) {
        break missingId;
      }

      id = R.id.tvpolicy;
      TextView tvpolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvpolicy == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
      return new ActivityPolicyBinding((FrameLayout) rootView, policyBack, tvpolicy, txtVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
