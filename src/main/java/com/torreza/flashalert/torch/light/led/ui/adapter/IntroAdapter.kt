/*
 * Feeds a ViewPager2 with one page per entry of a fixed fragment list, handing back the list's own
 * fragment instances rather than creating new ones.
 */
package com.torreza.flashalert.torch.light.led.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class IntroAdapter(
    fragmentManager: FragmentActivity,
    private val listFragment: List<Fragment>) : FragmentStateAdapter(fragmentManager){
    override fun getItemCount(): Int {
        return listFragment.size
    }

    override fun createFragment(position: Int): Fragment {
        return listFragment[position]
    }
}
