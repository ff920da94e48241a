/*
 * Declares the abstract data-binding type for the dialog_back layout, with five final view fields
 * set once by the protected constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.dialog_back, and both bind overloads end in
 * ViewDataBinding.bind. The result is cast to this type, so it must be a concrete subclass such as
 * DialogBackBindingImpl.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torreza.flashalert.torch.light.led.R;

public abstract class DialogBackBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNo;

  @NonNull
  public final AppCompatButton btnYes;

  @NonNull
  public final TextView contentRate;

  @NonNull
  public final FrameLayout frNativeAds;

  @NonNull
  public final RelativeLayout rlNative;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. DialogBackBindingImpl
   * passes 0.
   */
  protected DialogBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnNo, AppCompatButton btnYes, TextView contentRate, FrameLayout frNativeAds,
      RelativeLayout rlNative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.contentRate = contentRate;
    this.frNativeAds = frNativeAds;
    this.rlNative = rlNative;
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, which is null unless one was set with
    // setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and no attachment, so the root gets no container layout
    // params.
    return (DialogBackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_back, null, false, component);
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same default-component lookup as the one-argument overload, but keeps the caller's parent
    // and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogBackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_back, root, attachToRoot, component);
  }

  public static DialogBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBackBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated tree instead of inflating one, so view should be the root of a
    // dialog_back layout.
    return (DialogBackBinding)ViewDataBinding.bind(component, view, R.layout.dialog_back);
  }
}
