/*
 * Fills the two fields from the launch extras, then sends either a save or a delete through
 * BooksPresenter. Only the two BooksView callbacks that answer those requests do any work. On code
 * 1 each posts to the BooksListChange bus key before finishing, so the list screen, which observes
 * that key, gets the result once this screen is gone. Any other code only toasts msg and leaves
 * the screen open for another try.
 */
package com.global.mami.kotlin.booklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.global.mami.app.BaseActivity
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.me.model.CreateBooksModel
import com.global.mami.model.me.model.MoreBooksModel
import com.global.mami.model.me.presenter.BooksPresenter
import com.global.mami.model.me.view.BooksView
import com.global.mami.model.social.model.CreateBooksDetailsModel
import com.global.mami.utils.ToastUtils2
import com.garrinex.app.R

/**
 * Edits the name and description of one of my book lists, or deletes the list (the list's screen
 * then closes: bus BooksListChange = "delete"; after a save it reloads: "success").
 */
class AddBooksListActivity : BaseActivity(), BooksView {

    companion object {
        @JvmStatic
        fun start(context: Context, name: String, description: String, booksId: Int) {
            // All three extras are read back in onCreate, where booksId falls back to 0 if the
            // extra is missing.
            val intent = Intent(context, AddBooksListActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("description", description)
            intent.putExtra("booksId", booksId)
            context.startActivity(intent)
        }
    }

    /**
     * lazy builds the presenter on first use, after the activity exists, and this activity
     * receives its callbacks as the BooksView.
     */
    private val presenter by lazy { BooksPresenter(this, this) }
    private var booksId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_books_list_activity)
        booksId = intent.getIntExtra("booksId", 0)
        val etName = findViewById<EditText>(R.id.etName)
        val etDes = findViewById<EditText>(R.id.etDes)
        etName.setText(intent.getStringExtra("name"))
        etDes.setText(intent.getStringExtra("description"))
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            // The name is trimmed before the emptiness check, so a name of only spaces counts as
            // empty and no request is sent. The description may be empty.
            val name = etName.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils2.show(this, "请输入书单名称")
            } else {
                presenter.updateBooks(token, booksId, name, etDes.text.toString().trim())
            }
        }
        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            // The id goes to delMyCreateBooks as a string, while updateBooks takes it as an Int.
            presenter.delMyCreateBooks(token, booksId.toString())
        }
    }

    /** The save's answer. */
    override fun addSuccess(model: CodeModel) {
        ToastUtils2.show(this, model.msg)
        if (model.code == 1) {
            LiveDataBus.get().with("BooksListChange").value = "success"
            finish()
        }
    }

    /** The delete's answer. */
    override fun delSuccess(model: CodeModel) {
        ToastUtils2.show(this, model.msg)
        if (model.code == 1) {
            LiveDataBus.get().with("BooksListChange").value = "delete"
            finish()
        }
    }

    /**
     * The remaining BooksView callbacks answer requests this screen never makes (it calls only
     * updateBooks and delMyCreateBooks), so they stay empty.
     */
    override fun createSuccess(model: CreateBooksModel) {}
    override fun getData(model: MoreBooksModel) {}
    override fun myCollectBooks(model: MyCollectBooksModel) {}
    override fun moveSuccess(model: CodeModel) {}
    override fun createBooksDetails(model: CreateBooksDetailsModel) {}
    override fun showLoading() {}
    override fun hideLoading() {}
}
