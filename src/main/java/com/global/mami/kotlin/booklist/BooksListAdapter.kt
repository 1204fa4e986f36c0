/*
 * Keeps a reference to the caller's BookHomeBean list and stores each row's checked state on the
 * bean itself, so the caller reads selections straight from its own list or from getList.
 * setManage switches the mode for all rows, and turning it off clears every isCheck so a later
 * manage session starts empty. Neither setList nor setManage notifies the RecyclerView, so the
 * caller must refresh after changing them.
 */
package com.global.mami.kotlin.booklist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.mami.model.book.activity.BookDetailsActivity
import com.global.mami.model.home.model.BookHomeBean
import com.global.mami.utils.Utils
import com.garrinex.app.R

/**
 * The books of one of my book lists. In manage mode each row has a check box (a tap checks it);
 * otherwise a tap opens the book.
 */
class BooksListAdapter : RecyclerView.Adapter<BooksListAdapter.BookHolder>() {

    private var list: List<BookHomeBean>? = null
    private var isManage = false

    fun setList(list: List<BookHomeBean>) {
        this.list = list
    }

    fun getList(): List<BookHomeBean>? = list

    fun setManage(manage: Boolean) {
        isManage = manage
        // Only leaving manage mode resets the checks. Entering it keeps whatever isCheck values
        // the beans already hold.
        if (!manage) list?.forEach { it.isCheck = false }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
        return BookHolder(LayoutInflater.from(parent.context).inflate(R.layout.books_list_item, parent, false))
    }

    override fun onBindViewHolder(holder: BookHolder, position: Int) {
        // This runs only when getItemCount was above zero, which requires a non-null list.
        holder.setData(list!![position])
    }

    override fun getItemCount(): Int = list?.size ?: 0

    inner class BookHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivCheck: ImageView = itemView.findViewById(R.id.ivCheck)
        private val ivBook: ImageView = itemView.findViewById(R.id.ivBook)
        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvAuthor: TextView = itemView.findViewById(R.id.tvAuthor)

        fun setData(bean: BookHomeBean) {
            Glide.with(ivBook).load(bean.image).into(ivBook)
            tvName.text = bean.book_name
            tvAuthor.text = bean.author
            ivCheck.visibility = if (isManage) View.VISIBLE else View.GONE
            ivCheck.setImageResource(if (bean.isCheck) R.mipmap.select_1 else R.mipmap.select_0)
            itemView.setOnClickListener {
                if (isManage) {
                    bean.isCheck = !bean.isCheck
                    // bindingAdapterPosition is read at tap time rather than captured at bind
                    // time, so the tapped row is the one redrawn even if rows have moved since.
                    notifyItemChanged(bindingAdapterPosition)
                } else if (!Utils.isFastDoubleClick()) {
                    BookDetailsActivity.start(itemView.context, bean.book_id)
                }
            }
        }
    }
}
