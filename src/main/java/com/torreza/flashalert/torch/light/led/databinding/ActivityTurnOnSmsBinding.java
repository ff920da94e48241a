/*
 * Gives typed access to the views of the activity_turn_on_sms layout. Either inflate overload
 * inflates that layout and hands the root to bind. bind looks up twelve child views by id, one
 * after another, and returns an instance only if none is missing. When one is missing, its
 * resource name goes into a NullPointerException and nothing is built. The private constructor
 * assigns every final field once, so an instance stays fixed after bind returns it.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Holds every view of activity_turn_on_sms that has an id. Each field is non-null once
 * built, because bind refuses to build an instance if any view is absent.
 */
public final class ActivityTurnOnSmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnTest;

  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final LinearLayout lineartime;

  @NonNull
  public final LinearLayout lineartime1;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView save;

  @NonNull
  public final SeekBar sbLightOff;

  @NonNull
  public final SeekBar sbLightOn;

  @NonNull
  public final SwitchCompat scStatus;

  @NonNull
  public final View viewLine;

  /**
   * Reached only from bind once every search has found its view, so each argument is non-null. The
   * parameter order must match the argument order in bind's return.
   */
  private ActivityTurnOnSmsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnSave, @NonNull TextView btnTest, @NonNull FrameLayout frAds,
      @NonNull LinearLayout lineartime, @NonNull LinearLayout lineartime1,
      @NonNull RelativeLayout rlHeader, @NonNull TextView save, @NonNull SeekBar sbLightOff,
      @NonNull SeekBar sbLightOn, @NonNull SwitchCompat scStatus, @NonNull View viewLine) {
    this.rootView = rootView;
    this.back = back;
    this.btnSave = btnSave;
    this.btnTest = btnTest;
    this.frAds = frAds;
    this.lineartime = lineartime;
    this.lineartime1 = lineartime1;
    this.rlHeader = rlHeader;
    this.save = save;
    this.sbLightOff = sbLightOff;
    this.sbLightOn = sbLightOn;
    this.scStatus = scStatus;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTurnOnSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a parent for
    // its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTurnOnSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for the root. Keeping attachToRoot
    // false makes the call return the root itself instead of the parent, with attaching handled on
    // the next lines.
    View root = inflater.inflate(R.layout.activity_turn_on_sms, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source as long as it was built from this layout. Before each search
   * the id is stored, so a failed search leaves id set to that view. Because searches follow field
   * order, only the earliest missing view is reported even if later ones are also missing.
   */
  @NonNull
  public static ActivityTurnOnSmsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Only a break leaves this block early; completing every search returns from within it, so the
    // code after the block is reached only on failure.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnTest;
      TextView btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.fr_ads;
      FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
      if (frAds == null) {
        break missingId;
      }

      id = R.id.lineartime;
      LinearLayout lineartime = ViewBindings.findChildViewById(rootView, id);
      if (lineartime == null) {
        break missingId;
      }

      id = R.id.lineartime1;
      LinearLayout lineartime1 = ViewBindings.findChildViewById(rootView, id);
      if (lineartime1 == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.sbLightOff;
      SeekBar sbLightOff = ViewBindings.findChildViewById(rootView, id);
      if (sbLightOff == null) {
        break missingId;
      }

      id = R.id.sbLightOn;
      SeekBar sbLightOn = ViewBindings.findChildViewById(rootView, id);
      if (sbLightOn == null) {
        break missingId;
      }

      id = R.id.sc_status;
      SwitchCompat scStatus = ViewBindings.findChildViewById(rootView, id);
      if (scStatus == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a different root type fails here with
      // ClassCastException, not with the missing-view message.
      return new ActivityTurnOnSmsBinding((ConstraintLayout) rootView, back, btnSave, btnTest,
          frAds, lineartime, lineartime1, rlHeader, save, sbLightOff, sbLightOn, scStatus,
          viewLine);
    }
    // Example: if sc_status is absent, id is still R.id.sc_status, and the name returned has the
    // form package:id/sc_status, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
