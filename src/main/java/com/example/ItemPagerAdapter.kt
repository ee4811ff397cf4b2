/*
 * ViewPager2 adapter that creates one page per onboarding step, each page a
 * PanelControlViewFragment built from that step.
 */
package com.example

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ItemPagerAdapter(parent: Fragment, private val items: List<OnboardingStep>) :
    FragmentStateAdapter(parent) {

    override fun getItemCount(): Int = items.size

    /**
     * The item list is fixed at construction, so the position must lie in 0 until items.size or
     * the list lookup throws.
     */
    override fun createFragment(position: Int): PanelControlViewFragment {
        return PanelControlViewFragment.instance(items[position])
    }
}
