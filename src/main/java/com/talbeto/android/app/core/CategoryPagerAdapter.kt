package com.talbeto.android.app.core

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

/**
 * ViewPager的Fragment适配器，titles为各页标题；destroyItem为false时页面离开后不销毁
 */
class CategoryPagerAdapter(
        fm: FragmentManager,
        private val fragments: List<Fragment>,
        private val titles: List<String>? = null,
        private val destroyItem: Boolean = true
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (destroyItem) {
            super.destroyItem(container, position, `object`)
        }
    }
}
