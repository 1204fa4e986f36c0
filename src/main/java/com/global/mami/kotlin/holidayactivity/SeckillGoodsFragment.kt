/*
 * Requests goods for the constructor's link and type once the view exists, and shows the returned
 * goods list in a vertical RecyclerView. The presenter is built lazily, with this fragment as the
 * view that receives its callbacks. Only getSeckillGoods acts on a result; the other callbacks do
 * nothing. That callback fills the adapter assigned in initView, so initView has to run before
 * results are delivered.
 */
package com.global.mami.kotlin.holidayactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.app.BaseFragment
import com.global.mami.kotlin.seckill.SeckillListModel
import com.garrinex.app.R

class SeckillGoodsFragment(
    private var link: String = "",
    private var type: Int = 0
) :
    BaseFragment(),  HolidayView {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(mContext).inflate(R.layout.seckill_goods_list, null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    fun initView(){
        presenter.getSeckillGoods(link,type)
        seckillGoodsAdapter=SeckillGoodsAdapter(type)
        // view!! holds here because initView is called from onViewCreated, after onCreateView has
        // returned the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.recycler).layoutManager=LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.recycler).adapter=seckillGoodsAdapter
    }
    private lateinit var seckillGoodsAdapter: SeckillGoodsAdapter

    private val presenter by lazy {
        HolidayPresenter(mContext, this)
    }
    override fun getTopData(model: HolidayModel) {

    }

    override fun getSeckillGoods(model: SeckillListModel) {
        model.apply {
            // Any other code leaves the current list unchanged.
            if (code==1){
                seckillGoodsAdapter.setList(data.goods_list)
            }
        }
    }

    override fun getGoodsData(model: HolidayGoodsModel) {

    }

    override fun shareData(model: ShareKtModel) {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

}
