/*
 * Hosts a two-page ViewPager of a user's collections, with two text tabs above it. initView runs
 * from onCreateView: it gives the pager a CollectPageAdapter for the stored user_id, restyles the
 * tabs whenever a page is selected, and makes each tab select its page when clicked. Both
 * constructors share one source for user_id, which is the fragment arguments.
 */
package com.global.mami.model.social.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.global.mami.app.BaseFragment
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.model.social.adapter.CollectPageAdapter
import com.garrinex.app.R
import com.garrinex.app.databinding.CollectPageFragmentBinding

class CollectPageFragment() : BaseFragment() {
    // Kept in the arguments, so a fragment the system recreates with no arguments has it too.
    constructor(user_id: String) : this() {
        arguments = Bundle().apply { putString("user_id", user_id) }
    }

    /**
     * The argument is read on every access. requireArguments throws if no arguments were set, and
     * a missing key gives an empty string.
     */
    val user_id: String get() = requireArguments().getString("user_id", "")

    /**
     * Inflated on first access from the fragment's layoutInflater and kept as one binding for this
     * instance.
     */
    private val binding by lazy {
        CollectPageFragmentBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initView()
        return binding.root
    }

    fun initView() {
        // childFragmentManager makes the page fragments children of this fragment, not of the
        // activity.
        binding.vPage.adapter = CollectPageAdapter(childFragmentManager, user_id)
        binding.vPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Page 0 belongs to the note tab and any other position to the topic tab. Each
                // branch gives the selected tab the first color and the rounded background, and
                // clears the other tab's styling.
                if (position == 0) {
                    binding.tvNote.setTextColor(Color.parseColor("#333333"))
                    binding.tvNote.setBackgroundResource(R.drawable.sharp_50_f5)
                    binding.tvTopic.setTextColor(Color.parseColor("#666666"))
                    binding.tvTopic.background = null
                } else {
                    binding.tvTopic.setTextColor(Color.parseColor("#333333"))
                    binding.tvTopic.setBackgroundResource(R.drawable.sharp_50_f5)
                    binding.tvNote.setTextColor(Color.parseColor("#666666"))
                    binding.tvNote.background = null
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }
        })
        // Clicking a tab moves the pager. When the page actually changes, onPageSelected above
        // then restyles both tabs.
        binding.tvNote.clickNoRepeat { binding.vPage.setCurrentItem(0) }
        binding.tvTopic.clickNoRepeat { binding.vPage.setCurrentItem(1) }
    }
}
