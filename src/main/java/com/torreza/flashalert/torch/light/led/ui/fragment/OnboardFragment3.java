/*
 * Inflates the fragment_boar2 layout as an onboarding page and keeps its root in the view field;
 * nothing else is set on it.
 */
package com.torreza.flashalert.torch.light.led.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torreza.flashalert.torch.light.led.R;

public class OnboardFragment3 extends Fragment {

    public OnboardFragment3() {
        // Required empty public constructor
    }
    private View view;
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_boar2, container, false);
        // The root is returned unattached because the fragment container adds it.
        return view;
    }
}
