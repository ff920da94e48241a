/*
 * Binds the activity_rating layout to typed fields: two text views, an ImageView and a RatingBar
 * under a FrameLayout root. inflate creates the tree and passes it to bind, which looks up each
 * view by ID in field order. bind either returns a binding with every field set or throws, so a
 * returned instance never holds a null field.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

public final class ActivityRatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnnotnow;

  @NonNull
  public final TextView btnrate;

  @NonNull
  public final ImageView iconrating;

  @NonNull
  public final RatingBar ratingstart;

  private ActivityRatingBinding(@NonNull FrameLayout rootView, @NonNull TextView btnnotnow,
      @NonNull TextView btnrate, @NonNull ImageView iconrating, @NonNull RatingBar ratingstart) {
    this.rootView = rootView;
    this.btnnotnow = btnnotnow;
    this.btnrate = btnrate;
    this.iconrating = iconrating;
    this.ratingstart = ratingstart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root gets no parent-based layout params, and the
    // caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one jumps to the error below.
    int id;
    // When the break is taken, id holds the ID of the lookup that failed, because it is assigned
    // just before each search.
    missingId: {
      id = R.id.btnnotnow;
      TextView btnnotnow = ViewBindings.findChildViewById(rootView, id);
      if (btnnotnow == null) {
        break missingId;
      }

      id = R.id.btnrate;
      TextView btnrate = ViewBindings.findChildViewById(rootView, id);
      if (btnrate == null) {
        break missingId;
      }

      id = R.id.iconrating;
      ImageView iconrating = ViewBindings.findChildViewById(rootView, id);
      if (iconrating == null) {
        break missingId;
      }

      id = R.id.ratingstart;
      // If a view with this ID exists but is not a RatingBar, the assignment of the generic result
      // throws ClassCastException instead of yielding null.
      RatingBar ratingstart = ViewBindings.findChildViewById(rootView, id);
      if (ratingstart == null) {
        break missingId;
      }

      return new ActivityRatingBinding((FrameLayout) rootView, btnnotnow, btnrate, iconrating,
          ratingstart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
