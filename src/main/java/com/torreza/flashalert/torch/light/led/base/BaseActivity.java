package com.torreza.flashalert.torch.light.led.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.torreza.flashalert.torch.light.led.ui.utils.SystemUtils;
import com.nlbn.ads.util.Admob;

/**
 * Applies the saved language, inflates the screen's binding and runs the subclass setup steps in
 * the order initView, initData, initListeners.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    public T binding;
    protected boolean isFullAds;

    protected abstract T setViewBinding();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemUtils.setLocale(this);
        super.onCreate(savedInstanceState);
        isFullAds = Admob.getInstance().isLoadFullAds();
        binding = setViewBinding();
        setContentView(binding.getRoot());
        initView();
        initData();
        initListeners();
    }
}
