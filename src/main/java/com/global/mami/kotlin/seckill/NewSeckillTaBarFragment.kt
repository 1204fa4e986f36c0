/*
 * Shows a tab strip over a ViewPager, with one page per Type category passed in. The list travels
 * through the fragment arguments and is read lazily on first use. onViewCreated calls initView,
 * which builds a SeckillPageAdapter from the list, links the XTabLayout to the ViewPager and gives
 * each tab a custom view. A selection listener then restyles the tab views as the user moves
 * between pages.
 */
package com.global.mami.kotlin.seckill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.global.mami.app.BaseFragment
import com.garrinex.app.R

class NewSeckillTaBarFragment() :
    BaseFragment() {
    // Kept in the arguments, so a fragment the system recreates with no arguments has it too.
    constructor(typeBeanList: List<Type>?) : this() {
        arguments = Bundle().apply { putSerializable("typeBeanList", typeBeanList?.let { ArrayList(it) }) }
    }

    private var pageAdapter:SeckillPageAdapter?=null
    @Suppress("UNCHECKED_CAST")
    private val typeBeanList: List<Type>? by lazy { requireArguments().getSerializable("typeBeanList") as List<Type>? }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(mContext).inflate(R.layout.new_seckill_type_fragment,null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView(){
        // With a null or empty list, the pager and tabs are left without an adapter.
        if (typeBeanList==null || typeBeanList!!.isEmpty()){
            return
        }
        // When initView runs again while an adapter from an earlier view exists, the child
        // fragments that adapter handed out are removed in one transaction, last page first,
        // before the new adapter is built.
        if (pageAdapter != null) {
            childFragmentManager.beginTransaction().run {
                for (i in pageAdapter!!.count downTo 1) {
                    remove(pageAdapter!!.getItem(i - 1))
                }
                commit()
            }
        }
        pageAdapter= SeckillPageAdapter(childFragmentManager, typeBeanList!!)
        requireView().findViewById<ViewPager>(R.id.vip).adapter = pageAdapter
        requireView().findViewById<XTabLayout>(R.id.xTabLayout).setupWithViewPager(requireView().findViewById(R.id.vip))
        requireView().findViewById<ViewPager>(R.id.vip).currentItem = 0
        // Selected tabs get white text on a black shape, and unselected ones get grey text on a
        // light one. The listener only acts on tabs that already have a custom view.
        requireView().findViewById<XTabLayout>(R.id.xTabLayout).addOnTabSelectedListener(object :XTabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                val customView = tab?.customView
                if (customView!=null){
                    val tvType = customView.findViewById<TextView>(R.id.tvType)
                    tvType.setTextColor(resources.getColor(R.color.white))
                    tvType.setBackgroundResource(R.drawable.sharp_50_black)
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
                val customView = tab?.customView
                if (customView!=null){
                    val tvType = customView.findViewById<TextView>(R.id.tvType)
                    tvType.setTextColor(resources.getColor(R.color.text_color_66))
                    tvType.setBackgroundResource(R.drawable.sharp_50_f5)
                }
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }
        })
        // Tabs exist only after setupWithViewPager has run. The getTabAt(i)!! assertion requires
        // one tab for each typeBeanList entry.
        for (i in 0 until typeBeanList!!.size) {
            requireView().findViewById<XTabLayout>(R.id.xTabLayout).getTabAt(i)!!.customView =
                getTabView(i, typeBeanList!![i])
        }
    }

    private fun getTabView(position: Int, typeBean: Type): View {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.seckill_type_item, null)
        val tvType = view.findViewById<TextView>(R.id.tvType)
        tvType.text=typeBean.cat_name
        // Position 0 starts with the selected look to match the pager being set to item 0 above.
        if (position == 0) {
            tvType.setTextColor(resources.getColor(R.color.white))
            tvType.setBackgroundResource(R.drawable.sharp_50_black)
        }else{
            tvType.setTextColor(resources.getColor(R.color.text_color_66))
            tvType.setBackgroundResource(R.drawable.sharp_50_f5)
        }
        return view
    }

}
