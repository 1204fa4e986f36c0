/*
 * Shows one status's after-sale entries as a paged list that grows by pull-to-refresh and
 * load-more. The presenter fetches each page and hands it back through getListData, which replaces
 * or extends listAll. Three fields are shared by every path: page, pageCount and listAll.
 * Confirming a row's delete dialog asks the presenter to delete, and delSuccess then reloads page
 * 1. A "Success" string on the "AfterSale" bus channel also reloads page 1.
 */
package com.global.mami.kotlin.aftersale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.global.comodule.ui.CircleLoadFoot
import com.global.comodule.ui.FlyBeefRefresh
import com.global.mami.app.BaseFragment
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.home.dialog.TipsDialog
import com.global.mami.model.home.dialog.TipsDialogClick
import com.global.mami.model.me.model.CodeModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.garrinex.app.R

/**
 * The presenter gets this fragment as its AfterSaleView, so results arrive through the overrides
 * below.
 */
class AfterSaleFragment() : BaseFragment(), AfterSaleView {
    // Kept in the arguments, so a fragment the system recreates with no arguments has it too.
    constructor(status: Int) : this() {
        arguments = Bundle().apply { putInt("status", status) }
    }

    /**
     * Holds the rows of every page loaded so far. It is null until the first success, replaced
     * when page 1 arrives and appended to for later pages.
     */
    var listAll: MutableList<Sale>? = null
    /**
     * Read from the arguments on each access. requireArguments throws if the fragment was made
     * with the no-arg constructor and never given arguments.
     */
    val status get() = requireArguments().getInt("status")
    /**
     * The page last requested. onLoadMore raises it before asking, and getListData lowers it again
     * when that request fails.
     */
    var page = 1
    /**
     * The total page count from the last successful response. Load-more stops once page goes past
     * it.
     */
    var pageCount = 1
    /**
     * Created on first use in initView, before any response, so it starts with a null list;
     * getListData hands it listAll each time.
     */
    val adapter: AfterSaleListAdapter by lazy {
        AfterSaleListAdapter(listAll)
    }
    val presenter: AfterSalePresenter by lazy {
        AfterSalePresenter(mContext, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.order_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setCallBack(object : DelAfterSaleBack {
            override fun del(bean: Sale) {
                TipsDialog(
                    mContext,
                    "您确定删除吗？",
                    null,
                    "取消", "确定",
                    object : TipsDialogClick {
                        override fun clickCancel(dialog: TipsDialog) {
                            dialog.dismiss()
                        }

                        override fun clickConfirm(dialog: TipsDialog) {
                            presenter.delAfterSale(token, bean.back_id)
                        }
                    }

                ).show()
            }
        })
        // Requests the page held in page, which is 1 when the fragment is new.
        presenter.getListData(token, status, page)

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setRefreshHeader(FlyBeefRefresh(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setRefreshFooter(CircleLoadFoot(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Goes back to page 1 and clears the no-more-data flag, so load-more works
                    // again after the earlier end was reached.
                    page = 1
                    refreshLayout.resetNoMoreData()
                    presenter.getListData(token, status, page)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // page is raised before the check. With pageCount 3 and page 3, page becomes
                    // 4, which is greater than 3, so no request is sent and the footer shows no
                    // more data.
                    page++
                    if (page <= pageCount) {
                        presenter.getListData(token, status, page)
                    } else {
                        refreshLayout.setNoMoreData(true)
                    }
                }
            })
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Both refresh and load-more indicators are finished first, whether or not the request
     * succeeded.
     */
    override fun getListData(model: AfterSaleModel) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .finishLoadMore()
        if (model.code == 1) {
            pageCount = model.data.pagecount
            if (page == 1) {
                // Copies into a mutable list so later pages can be appended. A null sale_list
                // leaves listAll null, which the adapter shows as zero rows.
                listAll = model.data.sale_list?.toMutableList()
            } else {
                if (model.data.sale_list != null) {
                    listAll?.addAll(model.data.sale_list)
                }
            }
            // The adapter has to be handed listAll again, because page 1 swaps in a new list
            // object that the adapter does not hold yet; an emptied list clears the rows too.
            adapter.list = listAll
            adapter.notifyDataSetChanged()
            // When empty_img is present, the empty state is shown.
            if (model.data.empty_img.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility =
                    View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility =
                    View.VISIBLE
                // The empty-state image comes from the response's URL, and title is shown next to
                // it.
                Glide.with(requireView().findViewById<ImageView>(R.id.iv_empty)).load(model.data.empty_img)
                    .into(requireView().findViewById<ImageView>(R.id.iv_empty))
                requireView().findViewById<TextView>(R.id.tv_empty).text = model.data.title
            }
        } else if (page > 1) {
            // Undoes the raise from onLoadMore, so the next load-more asks for the same page. For
            // example, a failed page 3 sets page back to 2.
            page--
        }
    }

    override fun getType(model: ApplyForModel) {

    }

    override fun commitSuccess(model: CodeModel) {

    }

    override fun getDetails(model: ApplyForDetailsModel) {

    }

    override fun replySuccess(model: CodeModel) {

    }

    override fun delSuccess(model: CodeModel) {
        // After a successful delete the whole list is reloaded from page 1, which replaces the
        // rows rather than removing just one.
        if (model.code == 1) {
            page = 1
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .resetNoMoreData()
            presenter.getListData(token, status, page)
        }
    }

    override fun getApplyForIndex(model: ApplyForIndexBean) {

    }

    override fun liveDataBus() {
        super.liveDataBus()
        // Observed with the fragment as lifecycle owner. Any value other than "Success" is
        // ignored.
        LiveDataBus.get().with("AfterSale", String::class.java).observe(this, Observer { event ->
            if (event == "Success") {
                page = 1
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                    .resetNoMoreData()
                presenter.getListData(token, status, page)
            }
        })
    }

}
