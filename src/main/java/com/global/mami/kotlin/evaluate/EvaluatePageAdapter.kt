/*
 * Supplies two pager pages, each a new OrderListFragment whose "type" argument is 4 on the first
 * page and 5 on the second.
 */
package com.global.mami.kotlin.evaluate

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.global.mami.model.shopping.fragment.OrderListFragment

class EvaluatePageAdapter(fragmentManager: FragmentManager, behavior: Int)
    : FragmentPagerAdapter(fragmentManager, behavior) {
    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        val fragment =
            OrderListFragment()
        // Positions other than 0 and 1 would get an empty bundle, but getCount limits the pager to
        // these two.
        when (position) {
            0 ->
                //待评价
                bundle.putInt("type", 4)
            1 ->
                //已评价
                bundle.putInt("type", 5)
        }
        fragment.arguments = bundle
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Any position other than 0 gets the second title.
        if (position == 0) {
            return "待评价"
        } else {
            return "已评价"
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
