/*
 * Shows two tabbed pages of order lists from EvaluatePageAdapter, with the tab strip bound to the
 * pager. When the "Evaluate" bus channel delivers "Success", it removes the child fragments,
 * installs a fresh adapter and switches to the second page.
 */
package com.global.mami.kotlin.evaluate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.global.mami.app.BaseFragment
import com.global.mami.liveDataBus.LiveDataBus
import com.garrinex.app.R
import kotlinx.android.synthetic.main.evaluate_fragment.*

class EvaluateFragment : BaseFragment() {

    // Nullable because it is created only in initView and is rebuilt after a "Success" message.
    private var evaluateAdapter: EvaluatePageAdapter ?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(mContext).inflate(R.layout.evaluate_fragment,null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView(){
        evaluateAdapter = EvaluatePageAdapter(childFragmentManager,0)
        vPage.adapter = evaluateAdapter
        // Tab titles come from the adapter's getPageTitle, so the adapter must be set on the pager
        // before this call.
        xTab.setupWithViewPager(vPage)
    }

    override fun liveDataBus() {
        super.liveDataBus()
        LiveDataBus.get().with("Evaluate", String::class.java)
            .observe(this, Observer {
                if(it == "Success"){
                    evaluateAdapter?.let {
                        childFragmentManager.beginTransaction().let {fragmentTransaction ->
                            for (i in it.count downTo 1) {
                                fragmentTransaction.remove(it.getItem(i - 1))
                            }
                            fragmentTransaction.commit()
                        }
                    }
                    evaluateAdapter = EvaluatePageAdapter(childFragmentManager,0)
                    vPage.adapter = evaluateAdapter
                    // Index 1 is the second page, whose fragment is created with type 5.
                    vPage.currentItem = 1
                }
            })
    }
}
