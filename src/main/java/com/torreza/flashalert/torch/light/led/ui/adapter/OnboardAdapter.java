/*
 * Supplies the four onboarding pages of a ViewPager. getCount fixes the page count at four, and
 * getItem maps positions 0 to 3 to a new OnboardFragment1 to OnboardFragment4 instance each time
 * it is called.
 */
package com.torreza.flashalert.torch.light.led.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torreza.flashalert.torch.light.led.ui.fragment.OnboardFragment1;
import com.torreza.flashalert.torch.light.led.ui.fragment.OnboardFragment2;
import com.torreza.flashalert.torch.light.led.ui.fragment.OnboardFragment3;
import com.torreza.flashalert.torch.light.led.ui.fragment.OnboardFragment4;

public class OnboardAdapter extends FragmentStatePagerAdapter {
    /**
     * behavior is passed unchanged to FragmentStatePagerAdapter.
     */
    public OnboardAdapter(@NonNull FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 1, 2 or 3 falls through to the first page. For example,
        // getItem(7) or getItem(-1) returns a new OnboardFragment1.
        switch (position) {
            case 1:
                return new OnboardFragment2();
            case 2:
                return new OnboardFragment3();
            case 3:
                return new OnboardFragment4();
            case 0:
            default:
                return new OnboardFragment1();
        }
    }

    @Override
    public int getCount() {
        // Must match the number of pages getItem builds, or the pager will ask for positions that
        // only ever produce the first page.
        return 4;
    }
}
