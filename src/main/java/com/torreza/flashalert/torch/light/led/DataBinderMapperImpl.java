package com.torreza.flashalert.torch.light.led;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torreza.flashalert.torch.light.led.databinding.DialogBackBindingImpl;
import com.torreza.flashalert.torch.light.led.databinding.DialogExitBindingImpl;

/**
 * Maps the app's two data-binding layouts to their bindings. A layout is recognised by the tag
 * that its root carries, "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.dialog_back && "layout/dialog_back_0".equals(tag)) {
      return new DialogBackBindingImpl(component, view);
    }
    if (layoutId == R.layout.dialog_exit && "layout/dialog_exit_0".equals(tag)) {
      return new DialogExitBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Neither layout has a merge root, so no binding spans several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/dialog_back_0".equals(tag)) {
      return R.layout.dialog_back;
    }
    if ("layout/dialog_exit_0".equals(tag)) {
      return R.layout.dialog_exit;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
