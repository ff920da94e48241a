/*
 * Shows a welcome screen whose only action button opens HomeActivity as the new root of the task.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.content.Intent;

import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityWelcomeBinding;

public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding.adCallToAction.setOnClickListener(v -> {
            Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
            // Clearing the task removes this screen and anything below it, so back from
            // HomeActivity cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected ActivityWelcomeBinding setViewBinding() {
        return ActivityWelcomeBinding.inflate(getLayoutInflater());
    }
}
