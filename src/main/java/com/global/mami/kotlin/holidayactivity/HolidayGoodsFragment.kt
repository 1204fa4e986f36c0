/*
 * Shows one category's goods in a two-column grid and loads them one page at a time through
 * HolidayPresenter, which reports back through getGoodsData. The load-more listener, getGoodsData
 * and the login observer all share page and pageCount. The listener advances page before it asks
 * for data, getGoodsData stores the new page count or rolls page back when a later page fails, and
 * a login sends it back to page 1. listAll gathers every loaded page and is handed whole to the
 * adapter. The adapter's callback sends a position to BookListPresenter, and a successful add is
 * broadcast on "BookListRefresh".
 */
package com.global.mami.kotlin.holidayactivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.comodule.ui.CircleLoadFoot
import com.global.mami.app.BaseFragment
import com.global.mami.kotlin.holidayactivity.booklist.BookListBean
import com.global.mami.kotlin.holidayactivity.booklist.BookListPresenter
import com.global.mami.kotlin.holidayactivity.booklist.BookListView
import com.global.mami.kotlin.seckill.SeckillListModel
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.me.model.CodeModel
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.garrinex.app.R

class HolidayGoodsFragment() : BaseFragment(), HolidayView, BookListView {
    // Kept in the arguments, so a fragment the system recreates with no arguments has it too.
    constructor(link: String?, type: Int) : this() {
        arguments = Bundle().apply { putString("link", link); putInt("type", type) }
    }

    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment has
     * none.
     */
    val link: String? get() = requireArguments().getString("link")
    /**
     * getInt gives 0 when the key is absent.
     */
    val type: Int get() = requireArguments().getInt("type")

    private lateinit var goodsAdapter: GoodsAdapter
    /**
     * The last page asked for; pageCount starts at 1 so no load-more request goes out before the
     * first response sets the real count.
     */
    private var page = 1
    private var pageCount = 1
    /**
     * Holds every loaded page in order; the adapter is given this same list after each load.
     */
    private val listAll: ArrayList<Goods> by lazy { ArrayList() }
    private val bookListPresenter: BookListPresenter by lazy { BookListPresenter(mContext, this) }
    private val presenter: HolidayPresenter by lazy { HolidayPresenter(mContext, this) }
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(mContext).inflate(R.layout.seckill_fragment_list, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(mContext, 2)
        // The callback's view is ignored, and link must be non-null here or the !! throws.
        goodsAdapter = GoodsAdapter { view, position ->
            bookListPresenter.addBookList(token, link!!, position)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = goodsAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler).setPadding(
            Utils.dip2px(mContext, 2.5f),
            Utils.dip2px(mContext, 2.5f),
            Utils.dip2px(mContext, 2.5f),
            Utils.dip2px(mContext, 2.5f)
        )
        // Refresh is off, so new data comes only from the load-more footer and a login event.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).setRefreshFooter(CircleLoadFoot(mContext))
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)
            .setOnLoadMoreListener { refreshLayout: RefreshLayout ->
                page++
                if (page <= pageCount) {
                    presenter.getGoods(link, page, type, token)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl).setNoMoreData(true)
                }
            }
        presenter.getGoods(link, page, type, token)
    }

    override fun getTopData(model: HolidayModel) {

    }

    override fun getGoodsData(model: HolidayGoodsModel) {
        // Ends the footer's loading state first, whatever the response code.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        if (model.code == 1) {
            // Each successful response replaces the bound that the load-more listener checks.
            pageCount = model.data.pagecount
            // Page 1 replaces the list, so reloading after a login does not duplicate items.
            if (page == 1) {
                listAll.clear()
            }
            listAll.addAll(model.data.goods_list)
            goodsAdapter.setList(listAll)
            goodsAdapter.notifyDataSetChanged()
        } else if (page > 1) {
            // Undoes the listener's increment so the same page is asked for again: if page 3
            // fails, page drops back to 2 and the next load-more requests 3.
            page--
        }
    }

    override fun getSeckillGoods(model: SeckillListModel) {

    }

    override fun getBookList(model: BookListBean) {

    }

    override fun addBookListSuccess(model: CodeModel) {
        if (model.code == 1) {
            // Observers of "BookListRefresh" hear only of a successful add, but the toast shows
            // msg either way.
            LiveDataBus.get().with("BookListRefresh").value = "addSuccess"
        }
        ToastUtils2.show(mContext, model.msg)
    }

    override fun shareData(model: ShareKtModel) {

    }

    override fun liveDataBus() {
        super.liveDataBus()
        LiveDataBus.get().with("Login", String::class.java)
            .observe(this, Observer {
                if (it == "LoginSuccess") {
                    // Starts again at page 1 and clears the no-more-data state so paging works
                    // again; getGoodsData then clears listAll.
                    page = 1
                    requireView().findViewById<SmartRefreshLayout>(R.id.srl).resetNoMoreData()
                    presenter.getGoods(link, page, type, token)
                }
            })
    }
}
