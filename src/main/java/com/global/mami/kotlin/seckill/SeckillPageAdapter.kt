package com.global.mami.kotlin.seckill

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The categories of the running flash sale, one page of goods each.
 */
class SeckillPageAdapter(fm: FragmentManager, private val types: List<Type>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = types.size

    override fun getItem(position: Int): Fragment = SeckillFragment(types[position].cat_id)

    override fun getPageTitle(position: Int): CharSequence = types[position].cat_name
}
