package com.global.mami.kotlin.holidayactivity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.kotlin.seckill.GoodsListBean
import com.global.mami.kotlin.seckill.NewSeckillGoodsAdapter
import com.garrinex.app.R

/**
 * The flash goods of one time slot of an activity, in the flash-sale home's rows. Slot type 1 is
 * the running slot: its rows show the sale progress and open their page; the rows of a coming slot
 * open it only when the goods allow it.
 */
class SeckillGoodsAdapter(private val type: Int) :
    RecyclerView.Adapter<NewSeckillGoodsAdapter.NewSeckillGoodsHolder>() {

    private var list: List<GoodsListBean>? = null

    fun setList(list: List<GoodsListBean>?) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewSeckillGoodsAdapter.NewSeckillGoodsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_seckill_goods_item, parent, false)
        return NewSeckillGoodsAdapter.NewSeckillGoodsHolder(view)
    }

    override fun onBindViewHolder(holder: NewSeckillGoodsAdapter.NewSeckillGoodsHolder, position: Int) {
        holder.setData(list!![position], if (type == 1) type.toString() else "")
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
