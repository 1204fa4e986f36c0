/*
 * RecyclerView adapter that shows each Book as a row with a rounded image, name, price and count,
 * and reports delete taps by book id. setList replaces the whole list and redraws it. Delete
 * handling belongs to the MyItemClickView passed in. Each holder also implements ShopCartView, and
 * only its selectBookSuccess acts.
 */
package com.global.mami.kotlin.holidayactivity.booklist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.mami.app.BaseModel
import com.global.mami.app.MyItemClickView
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.shop.model.ShopGoodsModel
import com.global.mami.model.shop.view.ShopCartView
import com.global.mami.ui.RoundTransformation5
import com.garrinex.app.R

class BookListPopupAdapter(context: Context, val link: String, val itemClickView: MyItemClickView) :
    RecyclerView.Adapter<BookListPopupAdapter.BookListPopupHolder>() {


    /**
     * Null until setList is first called; getItemCount reports zero until then.
     */
    private var list: List<Book>? = null
    fun setList(data: List<Book>) {
        list = data
        // Full refresh with no per-item diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookListPopupHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.booklist_goods_item, parent, false)
        return BookListPopupHolder(view)
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: BookListPopupHolder, position: Int) {

        // Only positions below getItemCount are bound, and that count is zero while list is null.
        holder.setData(list!![position])

    }


    inner class BookListPopupHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ShopCartView {
        private val ivBook: ImageView = itemView.findViewById(R.id.ivBook)
        private val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val tvNum: TextView = itemView.findViewById(R.id.tvNum)


        //设置参数
        fun setData(good: Book) {
            val mRequestOptions = RequestOptions().transform(RoundTransformation5())
            Glide.with(ivBook).load(good.image).apply(mRequestOptions).into(ivBook)

            tvName.text = good.book_name
            tvPrice.text = "¥" + good.shop_price
            tvNum.text = "*" + good.book_number

            // The listener is set again on each bind, so a recycled row reports the id of the book
            // it now shows, not the book it showed before.
            ivDelete.setOnClickListener{
                itemClickView.itemClick(ivDelete,good.book_id)
            }
        }

        override fun getGoodsListSuccess(model: ShopGoodsModel) {
        }

        override fun selectBookSuccess(model: BaseModel) {
            // A code-1 result posts "Success" on the "BookListRefresh" channel for observers to
            // act on.
            if(model.code ==1){
                LiveDataBus.get().with("BookListRefresh").value="Success"
            }
        }

        override fun selectAllBookSuccess(model: BaseModel) {
        }

        override fun showLoading() {
        }

        override fun hideLoading() {
        }

    }
}
