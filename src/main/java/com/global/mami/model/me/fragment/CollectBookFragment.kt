/*
 * Shows the user's collected books as a paged, pull-to-refresh list whose rows can be checked, and
 * removes the checked books after a confirmation dialog. initView asks MyIndexPresenter for page
 * 1, and the presenter answers through collectBook. Refresh and load-more change page and request
 * again. collectBook replaces the list on page 1 and appends on later pages, then switches between
 * the list and an empty state and shows or hides the host activity's edit controls. remove sends
 * the checked ids, and removeSuccess reloads from page 1; the fragment must be hosted by
 * MyCollectBookActivity because it casts its activity to that type.
 */
package com.global.mami.model.me.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.global.comodule.ui.CircleLoadFoot
import com.global.comodule.ui.CircleLoadHead
import com.global.mami.app.BaseFragment
import com.global.mami.app.BaseModel
import com.global.mami.model.home.dialog.TipsDialog
import com.global.mami.model.home.dialog.TipsDialogClick
import com.global.mami.model.home.model.BookHomeBean
import com.global.mami.model.me.activity.MyCollectBookActivity
import com.global.mami.model.me.adapter.CollectBookAdapter
import com.global.mami.model.me.model.CollectBookModel
import com.global.mami.model.me.model.CollectBooksModel
import com.global.mami.model.me.model.CollectNumModel
import com.global.mami.model.me.model.MyDynamicModel
import com.global.mami.model.me.model.MyIndexTopModel
import com.global.mami.model.me.presenter.MyIndexPresenter
import com.global.mami.model.me.view.MyIndexView
import com.global.mami.utils.ToastUtils2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.garrinex.app.databinding.FragmentListBinding

class CollectBookFragment : BaseFragment(), MyIndexView {

    private val binding by lazy { FragmentListBinding.inflate(layoutInflater) }
    /**
     * Accumulates every loaded page; adapter positions index into this list, so the click handler
     * and getRemoveIds both read the same objects' isCheck flag.
     */
    private val listAll by lazy { ArrayList<BookHomeBean>() }
    internal val presenter by lazy { MyIndexPresenter(mContext, this) }
    /**
     * Last page requested; pageCount comes from the latest successful response and stays 0 until
     * one arrives.
     */
    private var page = 1
    private var pageCount = 0
    val adapter by lazy { CollectBookAdapter() }

    fun initView() {
        // The first request is sent before the list is wired up; its result comes back through
        // collectBook.
        presenter.myCollectBook(token, page)
        val layoutManager = LinearLayoutManager(mContext)
        binding.recycler.setLayoutManager(layoutManager)
        // Toggling isCheck here is what getRemoveIds later reads to build the removal list.
        adapter.setItemClickView { _, position ->
            listAll[position].isCheck = !listAll[position].isCheck
            adapter.notifyItemChanged(position)
        }
        binding.recycler.setAdapter(adapter)

        binding.smartRefreshLayout.setRefreshHeader(CircleLoadHead(mContext))
        binding.smartRefreshLayout.setRefreshFooter(CircleLoadFoot(mContext))

        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: pageCount 3 and page 3, then load-more makes page 4, which exceeds 3,
                // so nothing is requested and the footer shows no more data.
                page++
                if (page <= pageCount) {
                    presenter.myCollectBook(token, page)
                } else {
                    binding.smartRefreshLayout.setNoMoreData(true)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarting at page 1 and clearing the no-more-data flag lets load-more work
                // again after the end was reached.
                page = 1
                binding.smartRefreshLayout.resetNoMoreData()
                presenter.myCollectBook(token, page)
            }
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initView()
        return binding.getRoot()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun myDynamic(model: MyDynamicModel) {
    }

    override fun myIndexTop(model: MyIndexTopModel) {
    }

    override fun collectBook(model: CollectBookModel) {
        // Both are stopped because one response may answer either a refresh or a load-more.
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
        val data = model.data
        // Only code 1 with non-null data changes the list; otherwise the list and views stay as
        // they were, with only the indicators stopped.
        if (model.code == 1&&data!=null) {
            pageCount = data.pagecount
            // Page 1 replaces the accumulated rows instead of appending to them.
            if (page == 1) listAll.clear()
            if (data.list != null) listAll.addAll(data.list)
            // Passes the activity's current edit flag so newly loaded rows match the current edit
            // mode.
            adapter.setList(listAll,(activity as MyCollectBookActivity).isEdit)

            if (listAll.size > 0) {
                binding.smartRefreshLayout.setVisibility(View.VISIBLE)
                binding.llEmpty.setVisibility(View.GONE)
                (activity as MyCollectBookActivity).binding.tvEdit.setVisibility(View.VISIBLE)
            } else {
                (activity as MyCollectBookActivity).binding.tvEdit.setVisibility(View.GONE)
                (activity as MyCollectBookActivity).binding.tvRemove.setVisibility(View.GONE)
                // The empty-state image and title come from the response, not from local
                // resources.
                Glide.with(binding.ivEmpty).load(data.empty_img).into(binding.ivEmpty)
                binding.tvEmpty.setText(data.title)
                binding.smartRefreshLayout.setVisibility(View.GONE)
                binding.llEmpty.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun getCollectNum(model: CollectNumModel) {
    }

    override fun collectBooks(model: CollectBooksModel) {
    }

    override fun removeSuccess(model: BaseModel) {
        // After a successful removal the list reloads from page 1, so removed books drop out and
        // paging starts over.
        if (model.code == 1) {
            page = 1
            binding.smartRefreshLayout.resetNoMoreData()
            presenter.myCollectBook(token, page)
        }
    }

    //移出
    private fun getRemoveIds(): String {
        // Each checked book's id is followed by a comma, e.g. ids 5 and 9 give "5,9,"; with
        // nothing checked the result is empty.
        val builder = StringBuilder()
        for (data in listAll) {
            if (data.isCheck) {
                builder.append(data.book_id).append(",")
            }
        }
        return builder.toString()
    }

    fun remove() {
        val ids = getRemoveIds()
        // An empty id string means nothing is checked, so a toast is shown instead of the dialog.
        if (!TextUtils.isEmpty(ids)) {
            TipsDialog(mContext, "确定要移除收藏吗？", null, "取消", "确定", object : TipsDialogClick {
                override fun clickCancel(dialog: TipsDialog) {
                    dialog.dismiss()
                }

                override fun clickConfirm(dialog: TipsDialog) {
                    // Drops the trailing comma, "5,9," becoming "5,9"; ids is non-empty here
                    // because of the check above.
                    val id = ids.substring(0, ids.length - 1)
                    // The outcome arrives in removeSuccess, which reloads the list.
                    presenter.bookCancleCollect(token, id)
                    dialog.dismiss()
                }
            }).show()
        } else {
            ToastUtils2.show(mContext, "请先选择书籍")
        }
    }

    fun setEdit(edit: Boolean) {
        // Only forwards the flag to the adapter; rows loaded later take the flag from the activity
        // in collectBook.
        adapter.setEdit(edit)
    }
}
