/*
 * Binds each Goods to a holiday_goods_item card and leaves the add action to the caller through
 * the addClick lambda, which receives the tapped view and the book_id. setList replaces the list
 * by reference without notifying, so the caller must refresh afterwards. Tag labels are built as
 * TextViews at bind time and the old ones removed first, because rows are recycled.
 */
package com.global.mami.kotlin.holidayactivity

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.mami.model.book.activity.BookDetailsActivity
import com.global.mami.ui.RoundTransformation5
import com.global.mami.utils.StringCheckUtils
import com.global.mami.utils.Utils
import com.garrinex.app.R

/**
 * An activity's goods of one category, two to a row: cover, name, tags, price. A tap on the cover
 * opens the book; the cart button hands the row's book_id to addClick.
 */
class GoodsAdapter(private val addClick: (View, Int) -> Unit) :
    RecyclerView.Adapter<GoodsAdapter.GoodsHolder>() {

    /**
     * Starts as an empty list, so getItemCount is 0 before setList is called.
     */
    private var list: List<Goods> = ArrayList()

    fun setList(list: ArrayList<Goods>) {
        this.list = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsHolder {
        return GoodsHolder(LayoutInflater.from(parent.context).inflate(R.layout.holiday_goods_item, parent, false))
    }

    override fun onBindViewHolder(holder: GoodsHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int = list.size

    inner class GoodsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivGoods: ImageView = itemView.findViewById(R.id.ivGoods)
        private val addCart: ImageView = itemView.findViewById(R.id.addCart)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val llTag: LinearLayout = itemView.findViewById(R.id.llTag)

        fun setData(bean: Goods) {
            val context = itemView.context
            Glide.with(ivGoods).load(bean.image)
                .apply(RequestOptions().transform(RoundTransformation5())).into(ivGoods)
            // When cart_icon is empty, no load is made and the button keeps whatever drawable it
            // currently holds.
            if (!TextUtils.isEmpty(bean.cart_icon)) {
                Glide.with(addCart).load(bean.cart_icon).into(addCart)
            }
            tvName.text = bean.book_name
            tvPrice.text = "¥" + bean.shop_price
            // Clearing first stops tags from a recycled row's earlier book from piling up with
            // this book's tags.
            llTag.removeAllViews()
            for (tag in bean.des ?: emptyList()) {
                val textView = TextView(context)
                textView.text = tag
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                // A colour is applied only when des_color passes StringCheckUtils.isARGB, so
                // Color.parseColor, which throws on text it cannot parse, never gets a string that
                // fails that check. Otherwise the tag keeps the default text colour.
                if (!TextUtils.isEmpty(bean.des_color) && StringCheckUtils.isARGB(bean.des_color)) {
                    textView.setTextColor(Color.parseColor(bean.des_color))
                }
                textView.gravity = Gravity.CENTER
                // The margin is set after addView, because the LinearLayout.LayoutParams the cast
                // needs exist only once the view is in the layout. Each tag gets 5dp on its right.
                llTag.addView(textView)
                (textView.layoutParams as LinearLayout.LayoutParams).rightMargin = Utils.dip2px(context, 5f)
            }
            ivGoods.setOnClickListener {
                if (!Utils.isFastDoubleClick()) {
                    BookDetailsActivity.start(context, bean.book_id)
                }
            }
            // Taps for which Utils.isFastDoubleClick returns true are dropped before addClick is
            // called, the same as for the cover tap.
            addCart.setOnClickListener {
                if (!Utils.isFastDoubleClick()) {
                    addClick(it, bean.book_id)
                }
            }
        }
    }
}
