/*
 * Pager adapter that makes one NewPeopleFragment per entry of list, keyed by its type_id. The
 * entry's typename is used as the tab title, and the page count always equals list.size.
 */
package com.global.mami.kotlin.protogenesis

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.global.mami.model.social.model.AllTypeItem

/**
 * b is passed through as the FragmentStatePagerAdapter behavior; the activity passes 0.
 */
class NewPeoplePageAdapter (manger: FragmentManager,b:Int =0,val list: List<AllTypeItem>): FragmentStatePagerAdapter(manger,b) {

    override fun getCount(): Int {
        return  list.size
    }

    override fun getItem(position: Int): Fragment {
        // Fragments are built on demand, and the state adapter may destroy and rebuild pages away
        // from the current one.
        return NewPeopleFragment(list[position].type_id)
    }

    override fun getPageTitle(position: Int): CharSequence {
        return list[position].typename
    }
}
