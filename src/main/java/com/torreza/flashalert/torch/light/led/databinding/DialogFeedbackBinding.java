/*
 * Binds the dialog_feedback layout, a CardView holding an EditText and two TextViews for cancel
 * and submit. Both inflate overloads finish in bind, which finds the three children in a fixed
 * order. bind builds the binding only when all three exist, so the public fields are never null. A
 * missing child stops the lookups at once and raises an exception naming that id.
 */
package com.torreza.flashalert.torch.light.led.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torreza.flashalert.torch.light.led.R;

public final class DialogFeedbackBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText edittextfeedback;

  @NonNull
  public final TextView feedbackCancel;

  @NonNull
  public final TextView feedbacksubmit;

  private DialogFeedbackBinding(@NonNull CardView rootView, @NonNull EditText edittextfeedback,
      @NonNull TextView feedbackCancel, @NonNull TextView feedbacksubmit) {
    this.rootView = rootView;
    this.edittextfeedback = edittextfeedback;
    this.feedbackCancel = feedbackCancel;
    this.feedbacksubmit = feedbacksubmit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView that bind received; this root is what a dialog or container should
    // host.
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the CardView gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching is done below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checked first, so if every child is missing, the error names edittextfeedback.
      id = R.id.edittextfeedback;
      EditText edittextfeedback = ViewBindings.findChildViewById(rootView, id);
      if (edittextfeedback == null) {
        break missingId;
      }

      id = R.id.feedback_cancel;
      TextView feedbackCancel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCancel == null) {
        break missingId;
      }

      id = R.id.feedbacksubmit;
      TextView feedbacksubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbacksubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, even when all three
      // children were found.
      return new DialogFeedbackBinding((CardView) rootView, edittextfeedback, feedbackCancel,
          feedbacksubmit);
    }
    // For example, a tree lacking only feedbacksubmit gets past the first two lookups and reports
    // feedbacksubmit here in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
