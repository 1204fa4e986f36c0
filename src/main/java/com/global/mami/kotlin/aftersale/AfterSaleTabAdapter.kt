package com.global.mami.kotlin.aftersale

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The three tabs of AfterSaleActivity, in its title order: 售后申请 (status 1), 处理中 (2),
 * 已完成 (3).
 */
class AfterSaleTabAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pages = listOf(AfterSaleFragment(1), AfterSaleFragment(2), AfterSaleFragment(3))

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position]
}
