/*
 * Wraps item_type_reason, a LinearLayout root around one EditText with the ID edt_reason. Both
 * inflate overloads end in bind. bind looks that field up once and either returns a binding
 * holding the root and the field, or throws a NullPointerException that carries the field's
 * resource name.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

/**
 * Holds the text field of item_type_reason.
 */
public final class ItemTypeReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtReason;

  private ItemTypeReasonBinding(@NonNull LinearLayout rootView, @NonNull EditText edtReason) {
    this.rootView = rootView;
    this.edtReason = edtReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTypeReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflating, so bind gets the layout root even when
    // attaching. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_type_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edt_reason;
      EditText edtReason = ViewBindings.findChildViewById(rootView, id);
      if (edtReason == null) {
        break missingId;
      }

      // Only reached when edt_reason was found; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemTypeReasonBinding((LinearLayout) rootView, edtReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
