/*
 * Shows one book list, identified by the booksId passed through start(), along with its title,
 * description, owner, book count and books, and lets the user manage which books it holds.
 * Requests go out through BooksPresenter, and results come back through the BooksView callbacks
 * that this activity implements. createBooksDetails fills the header and the adapter. setManage
 * switches the screen and the adapter between browsing and a checkbox mode. In that mode, remove
 * and move act on the ids from getSelectBooksIds. Changes are announced on the "BooksListChange"
 * LiveDataBus key, and this activity observes that key to reload the list or to close.
 */
package com.global.mami.kotlin.booklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.dialog.BooksListPopup
import com.global.mami.model.dialog.HintPopup
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.me.model.CreateBooksModel
import com.global.mami.model.me.model.MoreBooksModel
import com.global.mami.model.me.presenter.BooksPresenter
import com.global.mami.model.me.view.BooksView
import com.global.mami.model.social.model.CreateBooksDetailsModel
import com.global.mami.utils.ToastUtils2
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.garrinex.app.R
import com.garrinex.app.databinding.BooksListActivityBinding

class BooksListActivity : BaseActivity(), BooksView {
    companion object {
        @JvmStatic
        fun start(context: Context, booksId: Int) {
            val intent = Intent(context, BooksListActivity::class.java)
            intent.putExtra("booksId", booksId)
            context.startActivity(intent)
        }
    }

    private val binding by lazy { BooksListActivityBinding.inflate(layoutInflater) }
    /**
     * The presenter's replies arrive in the BooksView overrides below, such as getData,
     * createBooksDetails and moveSuccess.
     */
    private val presenter by lazy { BooksPresenter(this, this) }
    private val adapter by lazy { BooksListAdapter() }

    /**
     * Holds 0 until initView runs, and stays 0 if the extra was never supplied.
     */
    private var booksId = 0
    /**
     * Changed only by setManage; createBooksDetails reads it so that a reload does not bring back
     * the edit and manage buttons while checkboxes are showing.
     */
    private var isManage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar()
        setTopHeight(binding.viewTop)
        initView()
    }

    fun initView() {
        booksId = intent.getIntExtra("booksId", 0)

        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter

        // The first load of the list; the reply fills the screen in createBooksDetails.
        presenter.createBooksDetails(token, booksId)

        binding.ivBack.clickNoRepeat {
            finish()
        }

        binding.tvEdit.clickNoRepeat {
            // Passes the title and description as currently displayed, so the edit screen starts
            // from the last loaded details.
            AddBooksListActivity.start(
                this,
                binding.tvName.text.toString(),
                binding.tvDes.text.toString(),
                booksId
            )
        }

        binding.tvManage.clickNoRepeat {
            setManage()
        }

        // Both buttons call the same toggle, and setManage shows only one of them at a time, so
        // one enters manage mode and the other leaves it.
        binding.tvOk.clickNoRepeat {
            setManage()
        }

        binding.tvRemove.clickNoRepeat {
            // An empty string from getSelectBooksIds means that no book is checked.
            if (getSelectBooksIds().isEmpty()) {
                ToastUtils2.show(this, "请选择需要移除的书籍")
            } else {
                val dialog2Top = HintPopup(this)
                XPopup.Builder(this)
                    .setPopupCallback(object : XPopupCallback {
                        override fun onShow(popupView: BasePopupView) {
                        }

                        override fun onDismiss(popupView: BasePopupView) {
                        }

                        override fun beforeShow(popupView: BasePopupView) {
                        }

                        override fun beforeDismiss(popupView: BasePopupView) {
                        }

                        override fun onBackPressed(popupView: BasePopupView): Boolean {
                            return false
                        }

                        override fun onKeyBoardStateChanged(
                            popupView: BasePopupView,
                            height: Int
                        ) {
                        }

                        // Fills in the HintPopup's own views, so its layout must contain tv_title,
                        // tv_des, tv_cancel and tv_ok.
                        override fun onCreated(popupView: BasePopupView) {

                            popupView.apply {
                                val tvTitle = findViewById<TextView>(R.id.tv_title)
                                val tvDes = findViewById<TextView>(R.id.tv_des)
                                val tvCancel = findViewById<TextView>(R.id.tv_cancel)
                                val tvOk = findViewById<TextView>(R.id.tv_ok)
                                tvTitle.text = "确定移除选中书籍？"
                                tvDes.text = ""
                                tvDes.visibility = View.VISIBLE

                                tvCancel.setTextColor(
                                    ContextCompat.getColor(
                                        this@BooksListActivity,
                                        R.color.text_color_66
                                    )
                                )
                                tvOk.setTextColor(
                                    ContextCompat.getColor(
                                        this@BooksListActivity,
                                        R.color.text_color_gold
                                    )
                                )
                                tvOk.text = "确定"
                                tvCancel.setOnClickListener { dismiss() }

                                tvOk.setOnClickListener {
                                    dismiss()
                                    // The selection is read again at the moment of confirmation,
                                    // so it reflects the current checkboxes.
                                    presenter.delBookFromBooks(token, getSelectBooksIds(), booksId)
                                }
                            }
                        }

                        override fun onDrag(
                            popupView: BasePopupView,
                            value: Int,
                            percent: Float,
                            upOrLeft: Boolean
                        ) {
                        }

                        override fun onClickOutside(popupView: BasePopupView) {
                        }
                    })
                    .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .asCustom(dialog2Top)
                    .show()
            }
        }

        binding.tvMove.clickNoRepeat {
            if (getSelectBooksIds().isEmpty()) {
                ToastUtils2.show(this, "请选择要移动的书籍")
            } else {
                // Asks for page 1 of the user's own created lists; the reply reaches getData,
                // which opens the move picker.
                presenter.myCreateBooks(token, 1)
            }
        }

        binding.tvAdd.clickNoRepeat {
            MyCollectBooksActivity.start(this, booksId)
        }
    }

    // Comma-separated ids of the checked books
    fun getSelectBooksIds(): String {
        // Appends each checked book_id followed by a comma, then drops the trailing comma. For
        // example, checked ids 3 and 7 give "3,7," and then "3,7", a single id 5 gives "5", and no
        // checked books give "". getList() must not be null here, because of the !! operator.
        val builder = StringBuilder()
        adapter.getList()!!.forEach {
            if (it.isCheck) {
                builder.append(it.book_id).append(",")
            }
        }
        return if (builder.toString().length > 1) {
            builder.toString().substring(0, builder.toString().length - 1)
        } else{
            builder.toString()
        }
    }

    private fun setManage() {
        // Flips the mode and then sets every affected view from the new value, so the back, ok,
        // manage, edit, add and bottom-bar views always match isManage.
        isManage = !isManage
        if (isManage) {
            binding.ivBack.visibility = View.INVISIBLE
            binding.tvOk.visibility = View.VISIBLE
            binding.tvManage.visibility = View.GONE
            binding.tvEdit.visibility = View.GONE
            binding.tvAdd.visibility = View.VISIBLE
            binding.rlBottom.visibility = View.VISIBLE
        } else {
            binding.ivBack.visibility = View.VISIBLE
            binding.tvOk.visibility = View.GONE
            binding.tvManage.visibility = View.VISIBLE
            binding.tvEdit.visibility = View.VISIBLE
            binding.tvAdd.visibility = View.GONE
            binding.rlBottom.visibility = View.GONE
        }
        // The adapter is told the mode and then redrawn in full so that every row shows or hides
        // its checkbox.
        adapter.setManage(isManage)
        adapter.notifyDataSetChanged()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Runs only for code 1. The move popup receives the selected ids, this list's id and the
     * fetched lists.
     */
    override fun getData(model: MoreBooksModel) {
        if (model.code == 1) {
            val drawer = XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(
                    BooksListPopup(
                        this,
                        token,
                        getSelectBooksIds(),
                        booksId,
                        model.data.list
                    ) {
                        // Called back by BooksListPopup; posting "success" makes the observer in
                        // liveDataBus reload this list.
                        LiveDataBus.get().with("BooksListChange")
                            .setValue("success")
                    }
                )
            drawer.show()
        }
    }

    override fun myCollectBooks(model: MyCollectBooksModel) {

    }

    override fun createSuccess(model: CreateBooksModel) {

    }

    override fun addSuccess(model: CodeModel) {

    }

    override fun createBooksDetails(model: CreateBooksDetailsModel) {
        if (model.code == 1) {
            // When list_info is null, the title, description and buttons are left unchanged, but
            // the avatar, name, count and books below are still updated.
            model.data.list_info?.let {
                binding.tvName.text = it.title
                binding.tvDes.text = it.description
                // In manage mode, edit and manage stay hidden so that the bottom bar controls
                // remain the only actions.
                if (!isManage) {
                    binding.tvEdit.visibility = View.VISIBLE
                    binding.tvManage.visibility = View.VISIBLE
                }
            }
            Glide
                .with(binding.ivHead)
                .load(model.data.user_avatar)
                .circleCrop()
                .into(binding.ivHead)
            binding.tvUserName.text = model.data.user_name
            // The count is shown after a fixed label prefix, for example book_count 12 becomes the
            // prefix followed by "12".
            binding.tvBookNum.text = "书籍·" + model.data.book_count
            model.data.book_info?.let {
                // Replaces the adapter's list, which getSelectBooksIds then iterates; a null
                // book_info keeps the previous books.
                adapter.setList(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun delSuccess(model: CodeModel) {

    }

    override fun moveSuccess(model: CodeModel) {
        // A successful move is posted as "success", so the observer reloads the details.
        if (model.code == 1) {
            LiveDataBus.get().with("BooksListChange")
                .setValue("success")
        }
    }

    override fun liveDataBus() {
        super.liveDataBus()

        // Bound to this activity's lifecycle. The value "delete" closes the screen, and any other
        // value, such as "success", fetches the details for booksId again.
        LiveDataBus.get().with("BooksListChange", String::class.java).observe(this) {
            if (it.equals("delete")) {
                finish()
            } else {
                presenter.createBooksDetails(token, booksId)
            }
        }
    }
}
