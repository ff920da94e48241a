/*
 * Shows the policy screen: a back button, an underlined policy text that opens a web page in an
 * external app, and a version label. App-resume handling is turned off when the user leaves
 * through the link, and turned back on whenever the screen resumes.
 */
package com.torreza.flashalert.torch.light.led.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.base.BaseActivity;
import com.torreza.flashalert.torch.light.led.databinding.ActivityPolicyBinding;
import com.nlbn.ads.util.AppOpenManager;

public class PolicyActivity extends BaseActivity<ActivityPolicyBinding> {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected ActivityPolicyBinding setViewBinding() {
        return ActivityPolicyBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is used only after super.onCreate, which must have set it up.
        super.onCreate(savedInstanceState);
        binding.policyBack.setOnClickListener(v -> onBackPressed());
        binding.tvpolicy.setPaintFlags(binding.tvpolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.tvpolicy.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/policy")));
            // Runs after startActivity, so resume handling is off while the user is in the
            // browser. onResume turns it back on.
            AppOpenManager.getInstance().disableAppResumeWithActivity(PolicyActivity.class);
        });
        binding.txtVersion.setText("Version " + "1.3.4");
        binding.tvpolicy.setText(getResources().getString(R.string.privacy_policy));
        // Makes any web addresses inside the policy string tappable as well.
        Linkify.addLinks(binding.tvpolicy, Linkify.WEB_URLS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppOpenManager.getInstance().enableAppResumeWithActivity(PolicyActivity.class);
    }

    @Override
    protected void initListeners() {

    }
}
