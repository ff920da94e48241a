/*
 * Inflates the fragment_boar layout as a static onboarding page and adds no behavior or state
 * after that.
 */
package com.torreza.flashalert.torch.light.led.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torreza.flashalert.torch.light.led.R;

public class OnboardFragment1 extends Fragment {

    public OnboardFragment1() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment container attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_boar, container, false);
    }

}
