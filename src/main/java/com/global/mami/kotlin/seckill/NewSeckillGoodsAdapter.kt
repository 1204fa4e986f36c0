/*
 * Binds a list of flash-sale goods into the rows of a RecyclerView, inflating one row layout per
 * holder and filling it from a GoodsListBean. The adapter keeps the list and the cat_id it was
 * built with. setList swaps the list and redraws every row, and each bind passes the same cat_id
 * to NewSeckillGoodsHolder.setData. That method fills the image, name, progress, tag chips,
 * headline and price, then picks one of two bottom layouts by whether cat_id is empty. Both
 * layouts open ArticleActivity with the goods link when the row is tapped.
 */
package com.global.mami.kotlin.seckill

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.mami.model.home.activity.ArticleActivity
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.garrinex.app.R

/**
 * cat_id is fixed for the adapter's whole life, so every row it binds takes the same bottom-layout
 * branch in setData.
 */
class NewSeckillGoodsAdapter constructor(private val cat_id: String):
   RecyclerView.Adapter<NewSeckillGoodsAdapter.NewSeckillGoodsHolder>() {
    private var list:List<GoodsListBean>?=null
    fun setList(list: List<GoodsListBean>?){
        this.list=list
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewSeckillGoodsHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.new_seckill_goods_item, parent, false)
        return NewSeckillGoodsHolder(view)
    }

    override fun onBindViewHolder(holder: NewSeckillGoodsHolder, position: Int) {
        // Binding is only reached for positions below getItemCount, which is zero while list is
        // null, so the list is non-null here.
        holder.setData(list!![position], cat_id)
    }

    override fun getItemCount(): Int {
        return list?.size ?:0
    }


    class NewSeckillGoodsHolder : RecyclerView.ViewHolder {
        private val context: Context
        private val ivGoods: ImageView
        private val ivRight: ImageView
        private val tvGoods: TextView
        private val tvProgress:TextView
        private val tvStorage:TextView
        private val tvPrice:TextView
        private val tvLabel:TextView
        private val progress:ProgressBar
        private val llTag:LinearLayout
        private val rlBtn:RelativeLayout
        private val rlParent:RelativeLayout
        private val tvLootAll:TextView
        private val tvDes1: TextView

        constructor(itemView: View) : super(itemView) {
            this.context = itemView.context
            ivGoods = itemView.findViewById(R.id.ivGoods)
            ivRight = itemView.findViewById(R.id.ivRight)
            tvGoods = itemView.findViewById(R.id.tvGoods)
            tvProgress = itemView.findViewById(R.id.tvProgress)
            tvStorage = itemView.findViewById(R.id.tvStorage)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            tvLabel = itemView.findViewById(R.id.tvLabel)
            progress = itemView.findViewById(R.id.progress)
            llTag = itemView.findViewById(R.id.llTag)
            rlBtn = itemView.findViewById(R.id.rlBtn)
            rlParent = itemView.findViewById(R.id.rlParent)
            tvLootAll = itemView.findViewById(R.id.tvLootAll)
            tvDes1 = itemView.findViewById(R.id.tvDes1)
        }

        /**
         * Called on each bind, including for recycled holders, so views that a previous row
         * changed are set again here. The click listener on rlParent is replaced each time, so a
         * tap uses this bean's link.
         */
        fun setData(bean: GoodsListBean, cat_id: String?){
            Glide.with(ivGoods).load(bean.goods_thumb).into(ivGoods)
            tvGoods.text=bean.goods_name
            progress.progress=bean.selled_rate
            tvProgress.text="已抢"+bean.selled_rate+"%"
            if (bean.des.isNotEmpty()){
                llTag.visibility=View.VISIBLE
                // Clears the chips from the previous bind; without this a recycled row would stack
                // its old tags before the new ones.
                llTag.removeAllViews()
                for (i in 0 until bean.des.size){
                    val textView=TextView(context)
                    textView.text=bean.des[i]
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                    textView.setTextColor(context.resources.getColor(R.color.red_ff2318))
                    textView.setBackgroundResource(R.drawable.sharp_50_red_stroke)
                    val padding = Utils.dip2px(context, 5f)
                    textView.setPadding(padding, 0, padding, 0)
                    textView.gravity = Gravity.CENTER
                    // Adding the view first lets LinearLayout give it LinearLayout.LayoutParams,
                    // which the cast on the next line relies on. The height and left margin are
                    // then set in pixels converted from 16dp and 5dp.
                    llTag.addView(textView)
                    val params = textView.layoutParams as LinearLayout.LayoutParams
                    params.height=Utils.dip2px(context,16f)
                    params.leftMargin=Utils.dip2px(context,5f)
                    textView.layoutParams = params
                }
            }else{
                llTag.visibility=View.GONE
            }
            //处理大标题
            if(!TextUtils.isEmpty(bean.des1)){
                tvDes1.text=bean.des1
                tvDes1.visibility=View.VISIBLE
            }else{
                tvDes1.visibility=View.GONE
            }
            //处理价格
            Utils.setPriceTextSize("¥" + bean.seckill_price, tvPrice, 10)
            tvLabel.text=bean.tip
            //处理底部结构
            if (!TextUtils.isEmpty(cat_id)){
                progress.visibility=View.VISIBLE
                tvProgress.visibility=View.VISIBLE
                // Only an exact 100 counts as sold out: a rate of 100 shows tvLootAll with
                // seckill_right2, while 99 or 40 hides it and uses seckill_right1.
                if (bean.selled_rate==100){
                    tvLootAll.visibility=View.VISIBLE
                    ivRight.setImageResource(R.mipmap.seckill_right2)
                }else{
                    tvLootAll.visibility=View.GONE
                    ivRight.setImageResource(R.mipmap.seckill_right1)
                }
                //点击跳转到商品详情
                rlParent.setOnClickListener {
                    // A tap opens ArticleActivity with bean.link under the "url" extra only when
                    // Utils.isFastDoubleClick returns false.
                    if (!Utils.isFastDoubleClick()) {
                        val intent = Intent(context, ArticleActivity::class.java)
                        intent.putExtra("url", bean.link)
                        context.startActivity(intent)
                    }
                }

            }else{
                tvLootAll.visibility=View.GONE
                progress.visibility=View.GONE
                tvProgress.visibility=View.GONE
                rlBtn.setBackgroundResource(R.drawable.sharp_50_ebc294_e7d6b8)
                ivRight.setImageResource(R.mipmap.seckill_right3)
                rlParent.setOnClickListener {
                    // In this layout the row opens the link only when is_click equals 1. Any other
                    // value shows bean.message as a toast instead, whatever the tap speed.
                    if (bean.is_click==1){
                        if (!Utils.isFastDoubleClick()) {
                            val intent = Intent(context, ArticleActivity::class.java)
                            intent.putExtra("url", bean.link)
                            context.startActivity(intent)
                        }
                    }else{
                        ToastUtils2.show(context,bean.message)
                    }
                }
            }
        }



    }
}
