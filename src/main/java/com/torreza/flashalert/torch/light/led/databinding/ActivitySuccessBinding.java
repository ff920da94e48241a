/*
 * Binds the activity_success layout, whose root is a LinearLayout, to six typed child views,
 * including a FrameLayout and a nested LinearLayout. inflate creates the view tree and delegates
 * to bind, which searches the IDs in a fixed order and builds the binding only after all six are
 * found. Callers can therefore use every public field without null checks, and they reach the root
 * only through getRoot.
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

public final class ActivitySuccessBinding implements ViewBinding {
  /**
   * Private and final; getRoot returns it typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final LinearLayout layoutbottom;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView scHome;

  @NonNull
  public final TextView txtSuccessLet;

  private ActivitySuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull FrameLayout frAds, @NonNull LinearLayout layoutbottom, @NonNull TextView save,
      @NonNull ImageView scHome, @NonNull TextView txtSuccessLet) {
    this.rootView = rootView;
    this.back = back;
    this.frAds = frAds;
    this.layoutbottom = layoutbottom;
    this.save = save;
    this.scHome = scHome;
    this.txtSuccessLet = txtSuccessLet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuccessBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one jumps to the error below.
    int id;
    // Lookups run in the order back, fr_ads, layoutbottom, save, sc_home, txt_success_let; if both
    // save and sc_home were absent, only save would be reported, because the block exits on the
    // first miss.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fr_ads;
      FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
      if (frAds == null) {
        break missingId;
      }

      id = R.id.layoutbottom;
      LinearLayout layoutbottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutbottom == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sc_home;
      ImageView scHome = ViewBindings.findChildViewById(rootView, id);
      if (scHome == null) {
        break missingId;
      }

      id = R.id.txt_success_let;
      TextView txtSuccessLet = ViewBindings.findChildViewById(rootView, id);
      if (txtSuccessLet == null) {
        break missingId;
      }

      return new ActivitySuccessBinding((LinearLayout) rootView, back, frAds, layoutbottom, save,
          scHome, txtSuccessLet);
    }
    // getResourceName turns the failed int ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
