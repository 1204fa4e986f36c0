/*
 * Loads page 1 of my collected books through MyIndexPresenter into a BooksListAdapter that is in
 * manage mode from the start. On tvAdd it sends the checked book ids through BooksPresenter. Both
 * presenters call back into this activity, so it implements both view interfaces, and only
 * collectBook and addSuccess do any work. The adapter shares the books list by reference, so
 * refilling that list and notifying is enough to redraw. The check marks the adapter toggles are
 * read back from those same beans.
 */
package com.global.mami.kotlin.booklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.app.BaseActivity
import com.global.mami.app.BaseModel
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.home.model.BookHomeBean
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.me.model.CollectBookModel
import com.global.mami.model.me.model.CollectBooksModel
import com.global.mami.model.me.model.CollectNumModel
import com.global.mami.model.me.model.CreateBooksModel
import com.global.mami.model.me.model.MoreBooksModel
import com.global.mami.model.me.model.MyDynamicModel
import com.global.mami.model.me.model.MyIndexTopModel
import com.global.mami.model.me.presenter.BooksPresenter
import com.global.mami.model.me.presenter.MyIndexPresenter
import com.global.mami.model.me.view.BooksView
import com.global.mami.model.me.view.MyIndexView
import com.global.mami.model.social.model.CreateBooksDetailsModel
import com.global.mami.utils.ToastUtils2
import com.garrinex.app.R

/**
 * Adds books to one of my book lists: my collected books, checked ones go into the list (the
 * list's screen reloads: bus BooksListChange = "success").
 */
class MyCollectBooksActivity : BaseActivity(), BooksView, MyIndexView {

    companion object {
        @JvmStatic
        fun start(context: Context, booksId: Int) {
            val intent = Intent(context, MyCollectBooksActivity::class.java)
            intent.putExtra("booksId", booksId)
            context.startActivity(intent)
        }
    }

    private val booksPresenter by lazy { BooksPresenter(this, this) }
    private val indexPresenter by lazy { MyIndexPresenter(this, this) }
    /**
     * Created eagerly so onCreate can attach it before any data arrives. It shows nothing until
     * collectBook fills books.
     */
    private val adapter = BooksListAdapter()
    private val books = ArrayList<BookHomeBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_collect_books_activity)
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        // setList must get this same ArrayList, because collectBook refills it in place instead of
        // handing the adapter a new list.
        adapter.setList(books)
        adapter.setManage(true)
        recycler.adapter = adapter
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            // For example, checked books with ids 12 and 40 give "12,40". With none checked the
            // string is empty, and only a toast appears.
            val ids = books.filter { it.isCheck }.joinToString(",") { it.book_id.toString() }
            if (ids.isEmpty()) {
                ToastUtils2.show(this, "请选择书籍")
            } else {
                // booksId comes straight from the launch extra, or 0 if it is missing.
                booksPresenter.addBookToBooks(token, ids, intent.getIntExtra("booksId", 0))
            }
        }
        indexPresenter.myCollectBook(token, 1)
    }

    override fun collectBook(model: CollectBookModel) {
        if (model.code == 1) {
            // Clearing before adding replaces the rows instead of appending them. A null data or
            // list leaves the screen empty, and a code other than 1 changes nothing.
            books.clear()
            model.data?.list?.let { books.addAll(it) }
            adapter.notifyDataSetChanged()
        }
    }

    override fun addSuccess(model: CodeModel) {
        ToastUtils2.show(this, model.msg)
        if (model.code == 1) {
            LiveDataBus.get().with("BooksListChange").value = "success"
            finish()
        }
    }

    override fun myIndexTop(model: MyIndexTopModel) {}
    override fun myDynamic(model: MyDynamicModel) {}
    override fun getCollectNum(model: CollectNumModel) {}
    override fun removeSuccess(model: BaseModel) {}
    override fun collectBooks(model: CollectBooksModel) {}
    override fun createSuccess(model: CreateBooksModel) {}
    override fun getData(model: MoreBooksModel) {}
    override fun myCollectBooks(model: MyCollectBooksModel) {}
    override fun delSuccess(model: CodeModel) {}
    override fun moveSuccess(model: CodeModel) {}
    override fun createBooksDetails(model: CreateBooksDetailsModel) {}
    override fun showLoading() {}
    override fun hideLoading() {}
}
