/*
 * Builds one HolidayGoodsFragment for each GoodsType in list, passing the shared link and that
 * type's id; until list is set there are no pages.
 */
package com.global.mami.kotlin.holidayactivity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Only the current page's fragment reaches the resumed state.
 */
class HolidayPageAdapter( fm: FragmentManager,val link: String?):FragmentPagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var list:List<GoodsType>?=null
    override fun getCount(): Int {
        return list?.size?:0
    }

    override fun getItem(position: Int): Fragment {
        return HolidayGoodsFragment(link, list?.get(position)!!.id)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list?.get(position)?.name?:""
    }
}
