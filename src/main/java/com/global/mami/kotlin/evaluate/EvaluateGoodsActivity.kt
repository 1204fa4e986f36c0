/*
 * Lists the orders for one order id, which start passes as the "order_id" extra, by way of
 * EvaluatePresenter and OrderListAdapter. The presenter's evaluateGoods callback fills the
 * adapter, and an item click with tag 16 opens EvaluateActivity for the order's first goods entry.
 */
package com.global.mami.kotlin.evaluate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.global.mami.app.BaseActivity
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.shopping.adapter.OrderListAdapter
import com.global.mami.model.shopping.model.OrderListItem
import com.global.mami.model.shopping.model.OrderListModel
import com.garrinex.app.R
import kotlinx.android.synthetic.main.evaluate_goods_activity.*

class EvaluateGoodsActivity : BaseActivity(), EvaluateView {

    private val presenter by lazy { EvaluatePresenter(this,this) }
    private val orderAdapter by lazy { OrderListAdapter() }

    companion object{
        @JvmStatic
        fun start(context: Context,order_id:Int){
            context.startActivity(Intent(context,EvaluateGoodsActivity::class.java).putExtra("order_id",order_id))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.evaluate_goods_activity)
        initView()
    }

    fun initView(){
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = orderAdapter
        // Only tag 16 is handled, and clicks with any other tag do nothing.
        orderAdapter.setClickView(object :OrderListAdapter.clickView{
            override fun onFinish() {

            }

            override fun clickView(
                tag: Int,
                order: OrderListItem?
            ) {
                when(tag){
                    16->{
                        // order is forced non-null here, so a null order throws, and an order with
                        // an empty goods_info list opens nothing.
                        if(order!!.goods_info.size>0){
                            EvaluateActivity.start(this@EvaluateGoodsActivity,order.goods_info[0].back_id,order.goods_info[0].image,"")
                        }
                    }
                }
            }
        })
        // The order id falls back to 0 when the extra is missing. With the call in onResume, the
        // list is requested twice when the screen first opens.
        presenter.evaluateGoods(intent.getIntExtra("order_id",0),token)
        back.setOnClickListener { finish() }
    }

    override fun evaluateSuccess(model: CodeModel) {

    }

    override fun evaluateDetailsSuccess(model: EvaluateDetailsModel) {

    }

    override fun evaluateGoods(model: OrderListModel) {
        // Only a code of 1 replaces the list, and any other code keeps the rows already shown.
        if (model.code == 1) {
            orderAdapter.setList(model.data.order_list)
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun onResume() {
        super.onResume()
        // Requests the list again each time the screen comes back to the foreground.
        presenter.evaluateGoods(intent.getIntExtra("order_id",0),token)
    }
}
