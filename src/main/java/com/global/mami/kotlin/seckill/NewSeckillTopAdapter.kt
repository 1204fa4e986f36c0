/*
 * Binds a list of TopX flash-sale entries into RecyclerView rows, each showing a rounded image, a
 * price and the sell_num text; setList replaces the list and redraws all rows. Each holder sizes
 * its image once when it is created. Each bind replaces the row's click listener, so a tap opens
 * ArticleActivity with that entry's img_link.
 */
package com.global.mami.kotlin.seckill

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.mami.model.home.activity.ArticleActivity
import com.global.mami.ui.RoundTransformation10
import com.global.mami.utils.Utils
import com.garrinex.app.R

class NewSeckillTopAdapter: RecyclerView.Adapter<NewSeckillTopAdapter.NewSeckillTopHolder>() {
    private var list:List<TopX>?=null

    fun setList(list: List<TopX>?){
        this.list=list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewSeckillTopHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_seckill_top_item, parent, false)
        return NewSeckillTopHolder(view)
    }

    override fun onBindViewHolder(holder: NewSeckillTopHolder, position: Int) {
        holder.setData(list!![position])
    }

    override fun getItemCount(): Int {
        return list?.size ?:0
    }

    inner class NewSeckillTopHolder:RecyclerView.ViewHolder{
        private var ivGoods: ImageView
        private var tvPrice:TextView
        private var tvDes:TextView
        constructor(itemView: View) : super(itemView) {
            ivGoods = itemView.findViewById(R.id.ivGoods)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            tvDes = itemView.findViewById(R.id.tv_des)
            // The image height is a quarter of the screen width less 25dp, using integer division:
            // on a 1080px screen where 25dp converts to 75px, (1080 - 75) / 4 gives 251px. The
            // existing layout params are changed in place before the first layout pass.
            val availableWidth = Utils.getScreenWidth(itemView.context) - Utils.dip2px(itemView.context, 25F)
            val params = ivGoods.layoutParams
            params.height=availableWidth/4
        }
        fun setData(bean: TopX){
            Glide.with(ivGoods).load(bean.img).apply(RequestOptions().transform(RoundTransformation10())).into(ivGoods)
            tvPrice.text="¥"+bean.seckill_price
            tvDes.text=bean.sell_num
            itemView.setOnClickListener {
                // The detail screen opens only when Utils.isFastDoubleClick returns false.
                if (!Utils.isFastDoubleClick()) {
                    val intent = Intent(itemView.context, ArticleActivity::class.java)
                    intent.putExtra("url", bean.img_link)
                    itemView.context.startActivity(intent)
                }
            }
        }
    }

}
