/*
 * Shows an onboarding page whose picture follows the ad setting. The binding made in onCreateView
 * is read in onViewCreated, which the framework calls next, to choose between the full-ads and the
 * normal fourth-page drawable.
 */
package com.torreza.flashalert.torch.light.led.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torreza.flashalert.torch.light.led.R;
import com.torreza.flashalert.torch.light.led.databinding.FragmentBoar3Binding;
import com.nlbn.ads.util.Admob;

public class OnboardFragment4 extends Fragment {

    public OnboardFragment4() {
        // Required empty public constructor
    }
    private View view;
    private TextView textView;
    private FragmentBoar3Binding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentBoar3Binding.inflate(inflater, container, false);
        // The binding field must be set here, since onViewCreated reads it without a null check.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The check runs each time the view is created, so a change in the ad setting shows on the
        // next recreation.
        if (Admob.getInstance().isLoadFullAds()) {
            binding.imageView2.setImageResource(R.drawable.img_onr_4_full_ads);
        } else {
            binding.imageView2.setImageResource(R.drawable.img_onr_4_normal);
        }
    }

}
