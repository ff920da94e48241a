/*
 * Shows an onboarding page whose picture depends on the ad setting. onCreateView inflates the view
 * binding and keeps it in a field, and onViewCreated, which the framework calls afterwards, reads
 * that binding to choose the image.
 */
package com.torreza.flashalert.torch.light.led.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.databinding.FragmentBoar1Binding;
import com.nlbn.ads.util.Admob;

public class OnboardFragment2 extends Fragment {
    private FragmentBoar1Binding binding;

    public OnboardFragment2() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBoar1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // When Admob reports full ads the full-ads drawable is shown, otherwise the normal one;
        // binding is already set because onCreateView ran first.
        if (Admob.getInstance().isLoadFullAds()) {
            binding.imageView2.setImageResource(R.drawable.img_onr_2_full_ads);
        } else {
            binding.imageView2.setImageResource(R.drawable.img_onr_2_normal);
        }
    }
}
