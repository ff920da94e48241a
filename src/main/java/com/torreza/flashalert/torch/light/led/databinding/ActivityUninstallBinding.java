/*
 * Gives typed access to the views of the activity_uninstall layout. The inflate overloads build
 * the tree from that layout and pass its root to bind. bind searches for fourteen child views by
 * id, one after another, and takes a fifteenth, main, from the root itself. An instance exists
 * only if every search succeeds; otherwise the first missing id is named in a
 * NullPointerException. All fields are final and fixed by the private constructor.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Holds every view of activity_uninstall that has an id. Each field is non-null once built,
 * because bind refuses to build an instance if any view is absent. The main field and the root are
 * the same object.
 */
public final class ActivityUninstallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are camel-case forms of the underscored ids; for example, iv_detail_uninstall1
   * becomes ivDetailUninstall1 and layout_reason_1 becomes layoutReason1.
   */
  @NonNull
  public final TextView btnDontUninstall;

  @NonNull
  public final TextView btnExplore;

  @NonNull
  public final TextView btnRestart;

  @NonNull
  public final FrameLayout frNativeAds;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView ivDetailUninstall1;

  @NonNull
  public final ImageView ivDetailUninstall2;

  @NonNull
  public final RelativeLayout layoutReason1;

  @NonNull
  public final RelativeLayout layoutReason2;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout rlNative;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReason2;

  @NonNull
  public final TextView tvStillUninstall;

  /**
   * Only bind calls this, and it passes the root twice, as rootView and as main. All sixteen
   * arguments are positional and must match the order bind uses.
   */
  private ActivityUninstallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDontUninstall, @NonNull TextView btnExplore, @NonNull TextView btnRestart,
      @NonNull FrameLayout frNativeAds, @NonNull ImageView imgBack,
      @NonNull ImageView ivDetailUninstall1, @NonNull ImageView ivDetailUninstall2,
      @NonNull RelativeLayout layoutReason1, @NonNull RelativeLayout layoutReason2,
      @NonNull ConstraintLayout main, @NonNull RelativeLayout rlNative, @NonNull TextView tvHeader,
      @NonNull TextView tvReason, @NonNull TextView tvReason2, @NonNull TextView tvStillUninstall) {
    this.rootView = rootView;
    this.btnDontUninstall = btnDontUninstall;
    this.btnExplore = btnExplore;
    this.btnRestart = btnRestart;
    this.frNativeAds = frNativeAds;
    this.imgBack = imgBack;
    this.ivDetailUninstall1 = ivDetailUninstall1;
    this.ivDetailUninstall2 = ivDetailUninstall2;
    this.layoutReason1 = layoutReason1;
    this.layoutReason2 = layoutReason2;
    this.main = main;
    this.rlNative = rlNative;
    this.tvHeader = tvHeader;
    this.tvReason = tvReason;
    this.tvReason2 = tvReason2;
    this.tvStillUninstall = tvStillUninstall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent nothing is attached, and the root's layout_ attributes have no parent to
    // produce layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so this returns the inflated root, not the parent. The parent
    // still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_uninstall, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records its id before the search, so if a search returns null, the break carries
   * that id to the error below. Searches run in field order, so only the first absent view is
   * reported.
   */
  @NonNull
  public static ActivityUninstallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Leaving this block early means a view was missing; a full pass returns from within it.
    missingId: {
      id = R.id.btn_dont_uninstall;
      TextView btnDontUninstall = ViewBindings.findChildViewById(rootView, id);
      if (btnDontUninstall == null) {
        break missingId;
      }

      id = R.id.btn_explore;
      TextView btnExplore = ViewBindings.findChildViewById(rootView, id);
      if (btnExplore == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      TextView btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.fr_native_ads;
      FrameLayout frNativeAds = ViewBindings.findChildViewById(rootView, id);
      if (frNativeAds == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_detail_uninstall1;
      ImageView ivDetailUninstall1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailUninstall1 == null) {
        break missingId;
      }

      id = R.id.iv_detail_uninstall2;
      ImageView ivDetailUninstall2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailUninstall2 == null) {
        break missingId;
      }

      id = R.id.layout_reason_1;
      RelativeLayout layoutReason1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutReason1 == null) {
        break missingId;
      }

      id = R.id.layout_reason_2;
      RelativeLayout layoutReason2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutReason2 == null) {
        break missingId;
      }

      // main is not searched for, because it is the root cast directly. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException after the first nine lookups and
      // before rl_native is searched.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rl_native;
      RelativeLayout rlNative = ViewBindings.findChildViewById(rootView, id);
      if (rlNative == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_reason2;
      TextView tvReason2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReason2 == null) {
        break missingId;
      }

      id = R.id.tv_still_uninstall;
      TextView tvStillUninstall = ViewBindings.findChildViewById(rootView, id);
      if (tvStillUninstall == null) {
        break missingId;
      }

      // The root cast is repeated here for rootView, giving the same object already stored in
      // main.
      return new ActivityUninstallBinding((ConstraintLayout) rootView, btnDontUninstall, btnExplore,
          btnRestart, frNativeAds, imgBack, ivDetailUninstall1, ivDetailUninstall2, layoutReason1,
          layoutReason2, main, rlNative, tvHeader, tvReason, tvReason2, tvStillUninstall);
    }
    // Example: when tv_reason2 is absent, id still equals R.id.tv_reason2, and the message ends
    // with its full name of the form package:id/tv_reason2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
