package com.global.mami.kotlin.seckill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.comodule.ui.CircleLoadFoot
import com.global.mami.app.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garrinex.app.R

/**
 * The flash goods of one category of the running slot, or (catId "") of the coming slot; more
 * pages on load-more.
 */
class SeckillFragment() : BaseFragment(), SeckillView {
    // Kept in the arguments, so a fragment the system recreates with no arguments has it too.
    constructor(catId: String) : this() {
        arguments = Bundle().apply { putString("catId", catId) }
    }

    private val catId: String get() = requireArguments().getString("catId", "")

    private val presenter by lazy { SeckillPresenter(mContext, this) }
    private val adapter by lazy { NewSeckillGoodsAdapter(catId) }
    private val list = ArrayList<GoodsListBean>()
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.seckill_fragment_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(mContext)
        recycler.adapter = adapter
        val srl = view.findViewById<SmartRefreshLayout>(R.id.srl)
        srl.setEnableRefresh(false)
        srl.setRefreshFooter(CircleLoadFoot(mContext))
        srl.setOnLoadMoreListener {
            page++
            presenter.getData(catId, type(), page)
        }
        presenter.getData(catId, type(), page)
    }

    /** A category belongs to the running slot (1); the page without one shows the coming slot (2). */
    private fun type(): Int = if (catId.isEmpty()) 2 else 1

    override fun getIndex(model: SeckillIndexModel) {}

    override fun getData(model: SeckillListModel) {
        val srl = view?.findViewById<SmartRefreshLayout>(R.id.srl) ?: return
        srl.finishLoadMore()
        if (model.code == 1) {
            if (page == 1) list.clear()
            list.addAll(model.data.goods_list)
            adapter.setList(list)
            if (model.data.goods_list.isEmpty()) srl.setNoMoreData(true)
        } else if (page > 1) {
            page--
        }
    }

    override fun showLoading() {}

    /** A failed page request: the footer ends, and the next load-more asks for that page again. */
    override fun hideLoading() {
        view?.findViewById<SmartRefreshLayout>(R.id.srl)?.finishLoadMore(false) ?: return
        if (page > 1) page--
    }
}
