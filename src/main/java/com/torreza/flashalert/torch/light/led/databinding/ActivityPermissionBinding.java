/*
 * Builds the typed binding for activity_permission, which pairs each of three switches with a
 * separate plain view and adds an ad frame and two text views. The static inflate methods create
 * the root and hand it to bind, and bind may also be called directly on a root inflated elsewhere.
 * Nine ids are resolved in a fixed order inside a labelled block, and the first one that is absent
 * aborts binding with a NullPointerException naming it.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Holds the views of activity_permission. A clickable view over each switch takes its taps.
 */
public final class ActivityPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frAds;

  /**
   * A SwitchCompat from appcompat, so the layout must declare that class or a subclass; a
   * framework Switch would fail the assignment in bind.
   */
  @NonNull
  public final SwitchCompat onOffSwitchCall;

  @NonNull
  public final SwitchCompat onOffSwitchCamera;

  @NonNull
  public final SwitchCompat onOffSwitchNotification;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvNotification;

  /**
   * Typed as a plain View, so a view of any class with the id view_on_off_switch_call satisfies
   * the binding.
   */
  @NonNull
  public final View viewOnOffSwitchCall;

  @NonNull
  public final View viewOnOffSwitchCamera;

  @NonNull
  public final View viewOnOffSwitchNotification;

  private ActivityPermissionBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frAds,
      @NonNull SwitchCompat onOffSwitchCall, @NonNull SwitchCompat onOffSwitchCamera,
      @NonNull SwitchCompat onOffSwitchNotification, @NonNull TextView tvAllow,
      @NonNull TextView tvNotification, @NonNull View viewOnOffSwitchCall,
      @NonNull View viewOnOffSwitchCamera, @NonNull View viewOnOffSwitchNotification) {
    this.rootView = rootView;
    this.frAds = frAds;
    this.onOffSwitchCall = onOffSwitchCall;
    this.onOffSwitchCamera = onOffSwitchCamera;
    this.onOffSwitchNotification = onOffSwitchNotification;
    this.tvAllow = tvAllow;
    this.tvNotification = tvNotification;
    this.viewOnOffSwitchCall = viewOnOffSwitchCall;
    this.viewOnOffSwitchCamera = viewOnOffSwitchCamera;
    this.viewOnOffSwitchNotification = viewOnOffSwitchNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is neither attached nor given layout params built
    // by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation instead of being passed to the inflater,
    // which would then return parent instead of the root; parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fr_ads;
      FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
      if (frAds == null) {
        break missingId;
      }

      // The switches are checked before the overlay views, so if both a switch and its overlay are
      // missing, the switch id is the one reported.
      id = R.id.on_off_switch_call;
      SwitchCompat onOffSwitchCall = ViewBindings.findChildViewById(rootView, id);
      if (onOffSwitchCall == null) {
        break missingId;
      }

      id = R.id.on_off_switch_camera;
      SwitchCompat onOffSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (onOffSwitchCamera == null) {
        break missingId;
      }

      id = R.id.on_off_switch_notification;
      SwitchCompat onOffSwitchNotification = ViewBindings.findChildViewById(rootView, id);
      if (onOffSwitchNotification == null) {
        break missingId;
      }

      id = R.id.tv_allow;
      TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      // Only views below the root are searched, so a root that itself carried one of these ids
      // would not count.
      id = R.id.view_on_off_switch_call;
      View viewOnOffSwitchCall = ViewBindings.findChildViewById(rootView, id);
      if (viewOnOffSwitchCall == null) {
        break missingId;
      }

      id = R.id.view_on_off_switch_camera;
      View viewOnOffSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (viewOnOffSwitchCamera == null) {
        break missingId;
      }

      id = R.id.view_on_off_switch_notification;
      View viewOnOffSwitchNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewOnOffSwitchNotification == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root must be a RelativeLayout
      // for the cast to succeed.
      return new ActivityPermissionBinding((RelativeLayout) rootView, frAds, onOffSwitchCall,
          onOffSwitchCamera, onOffSwitchNotification, tvAllow, tvNotification, viewOnOffSwitchCall,
          viewOnOffSwitchCamera, viewOnOffSwitchNotification);
    }
    // Here id holds the value from the step that broke, for example on_off_switch_camera when the
    // call switch was found but the camera switch was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
