/*
 * Gives typed access to the views of the activity_uninstall_reason layout. bind looks up five
 * child views by id in order and takes main from the root itself. It builds an instance only when
 * all five are found; otherwise it names the first missing id in a NullPointerException. Both
 * inflate overloads end in bind.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Holds every view of activity_uninstall_reason that has an id. All fields are non-null
 * once built, and main is the same object as the root.
 */
public final class ActivityUninstallReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnUninstall;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView rcvReason;

  @NonNull
  public final TextView tvHeader;

  /**
   * Receives the root twice, as rootView and as main. Arguments are positional and must keep the
   * order bind uses.
   */
  private ActivityUninstallReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnUninstall, @NonNull ImageView imgBack,
      @NonNull ConstraintLayout main, @NonNull RecyclerView rcvReason,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUninstall = btnUninstall;
    this.imgBack = imgBack;
    this.main = main;
    this.rcvReason = rcvReason;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the inflated root, with the parent used only for
    // layout params. Attaching happens on the next lines, and a null parent there throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_uninstall_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * On success the id variable is not read again; on failure it names the view whose search
   * returned null. Since searches run in field order, only the first absent view is reported.
   */
  @NonNull
  public static ActivityUninstallReasonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_uninstall;
      TextView btnUninstall = ViewBindings.findChildViewById(rootView, id);
      if (btnUninstall == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The root serves as main without a search. A root that is not a ConstraintLayout throws
      // ClassCastException here, after btn_cancel, btn_uninstall and img_back were already found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rcv_reason;
      RecyclerView rcvReason = ViewBindings.findChildViewById(rootView, id);
      if (rcvReason == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new ActivityUninstallReasonBinding((ConstraintLayout) rootView, btnCancel, btnUninstall,
          imgBack, main, rcvReason, tvHeader);
    }
    // Example: if rcv_reason is absent, the message ends with a name of the form
    // package:id/rcv_reason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
