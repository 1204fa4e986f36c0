/*
 * Partial-shadow popup that lists the books for a link and shows a count line whose number is
 * highlighted. On creation it loads the list through BookListPresenter, and the list response
 * fills the adapter. A row delete calls back into the presenter. A successful result then reloads
 * the list, lowers the count by one and posts the new count on LiveDataBus.
 */
package com.global.mami.kotlin.holidayactivity.booklist

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.app.MyItemClickView
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.me.model.CodeModel
import com.global.mami.utils.Utils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.garrinex.app.R

class BookListPopup(
    context: Context,
    val link: String,
    val string1: String,
    var string2: Int,
    val string3: String
) : PartShadowPopupView(context), BookListView {

    /**
     * Lazy, so the presenter is built with this popup as its view on first use in onCreate.
     */
    private val bookListPresenter by lazy { BookListPresenter(context, this) }
    private lateinit var tvAddCart: TextView
    private lateinit var recycler: RecyclerView
    private lateinit var adapter: BookListPopupAdapter
    override fun getImplLayoutId(): Int {
        return R.layout.booklist_popup
    }

    override fun onCreate() {
        super.onCreate()

        val tvClose = findViewById<TextView>(R.id.tvClose)
        tvAddCart = findViewById(R.id.tvAddCart)
        recycler = findViewById(R.id.recycler)

        tvClose.setOnClickListener {
            dismiss()
        }

        recycler.layoutManager = LinearLayoutManager(context)
        // Row delete taps arrive here with the book id and go straight to the presenter.
        val itemClickView = MyItemClickView { view, integer ->
            bookListPresenter.deleBookList(link, integer)
        }
        adapter = BookListPopupAdapter(context, link, itemClickView)

        bookListPresenter.getBookList(link)
        // Text is string1 + count + string3; e.g. "Added " + 12 + " books" gives "Added 12 books".
        tvAddCart.text = string1 + string2 + string3
        val sequence: CharSequence = tvAddCart.text.toString()
        val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder(sequence)
        // The span covers only the count digits: with a 6-character string1 and count 12, it spans
        // indices 6 to 8.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(-0x10000),
            string1.length,
            string1.length + string2.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvAddCart.text = spannableStringBuilder
    }

    //弹窗高度为屏幕高度的一半
    override fun getMaxHeight(): Int {
        return (Utils.getScreenHeight(context) * 0.5).toInt()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun addBookListSuccess(model: CodeModel) {
        if (model.code == 1) {
            bookListPresenter.getBookList(link)
            // Runs for any code-1 result routed here, deletes included, so each success lowers the
            // shown count by one; e.g. 10 becomes 9 and the span shrinks to one digit.
            string2 -= 1
            tvAddCart.text = string1 + string2 + string3
            val sequence: CharSequence = tvAddCart.text.toString()
            val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder(sequence)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(-0x10000),
                string1.length,
                string1.length + string2.toString().length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvAddCart.text = spannableStringBuilder
            // Observers of "BookListNum" receive the updated count.
            LiveDataBus.get().with("BookListNum").value = string2
        }
    }

    override fun getBookList(model: BookListBean) {
        if (model.code == 1) {
            adapter.setList(model.data.book_list)
            // The adapter is attached only after the first successful load; until then the
            // recycler has no adapter.
            recycler.adapter = adapter
        }
    }


}
