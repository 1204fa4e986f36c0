/*
 * Shows a paged, pull-to-refresh list of book lists, fetched with BooksPresenter.myCreateBooks and
 * received in getData. page and pageCount drive the same paging as the other list: refresh
 * restarts at page 1, load-more asks for the next page only while it is within pageCount, and page
 * 1 replaces the accumulated rows. A "BooksListChange" event on LiveDataBus also reloads from page
 * 1. Of the BooksView callbacks, only getData acts on its result.
 */
package com.global.mami.model.me.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.global.mami.app.BaseFragment
import com.global.mami.kotlin.booklist.MyCollectBooksModel
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.me.adapter.CollectBooksListAdapter
import com.global.mami.model.me.model.BooksBean
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.me.model.CreateBooksModel
import com.global.mami.model.me.model.MoreBooksModel
import com.global.mami.model.me.presenter.BooksPresenter
import com.global.mami.model.me.view.BooksView
import com.global.mami.model.social.model.CreateBooksDetailsModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.garrinex.app.R
import com.garrinex.app.databinding.FragmentListBinding

class CollectBooksListFragment : BaseFragment(), BooksView {
    private val binding by lazy { FragmentListBinding.inflate(layoutInflater) }
    /**
     * Last page requested; pageCount is taken from the latest successful response and is 0 before
     * any arrives.
     */
    private var page: Int = 1
    private var pageCount = 0
    private val presenter by lazy {
        BooksPresenter(mContext, this)
    }
    private val adapter by lazy { CollectBooksListAdapter() }
    private val listAll by lazy { ArrayList<BooksBean>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initView()
        return binding.root
    }

    fun initView() {
        // The first request goes out before the adapter is attached; the page comes back through
        // getData.
        presenter.myCreateBooks(token, page)
        binding.smartRefreshLayout.setBackgroundResource(R.color.fa)
        binding.recycler.layoutManager = LinearLayoutManager(mContext)
        binding.recycler.adapter = adapter
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                refreshLayout.resetNoMoreData()
                presenter.myCreateBooks(token, page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with pageCount 2 and page 2, load-more sets page to 3, which exceeds 2,
                // so no request is made and no-more-data is set.
                page++
                if (page <= pageCount) {
                    presenter.myCreateBooks(token, page)
                } else {
                    refreshLayout.setNoMoreData(true)
                }
            }
        })
    }

    override fun addSuccess(model: CodeModel?) {
    }

    override fun delSuccess(model: CodeModel?) {
    }

    override fun moveSuccess(model: CodeModel?) {
    }

    override fun myCollectBooks(model: MyCollectBooksModel?) {
    }

    override fun createBooksDetails(model: CreateBooksDetailsModel?) {
    }

    override fun getData(model: MoreBooksModel) {
        // Both indicators are stopped since the response may belong to a refresh or to a
        // load-more.
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
        // Only code 1 with non-null data updates the rows; a null list still updates pageCount and
        // redraws.
        if (model.code == 1) {
            model.data?.apply {
                pageCount = this.pagecount
                // On page 1 the old rows are discarded so a refresh shows only fresh data.
                if (page == 1) listAll.clear()
                this.list?.let { listAll.addAll(it) }
                adapter.setList(listAll)
                // The whole list is redrawn after each page rather than only the appended range.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun createSuccess(model: CreateBooksModel?) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun liveDataBus() {
        super.liveDataBus()
        // The posted string itself is ignored; any event restarts paging at page 1, and observing
        // with the fragment as owner ties the subscription to its lifecycle.
        LiveDataBus.get().with("BooksListChange", String::class.java)
            .observe(this) {
                page = 1
                binding.smartRefreshLayout.resetNoMoreData()
                presenter.myCreateBooks(token, page)
            }
    }
}
