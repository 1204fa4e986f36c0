/*
 * Shows one topic, opened by the id in the intent extra, and loads its head and its posts with two
 * requests through TopicPresenter. Posts are paged: page and pageCount track how far loading has
 * gone, page 1 replaces the list and later pages append to it. Following goes through the server;
 * afterwards the head is reloaded to show the new state, and a bus message tells the
 * followed-topics list to refresh. The TopicView callbacks this screen does not use are left
 * empty.
 */
package com.global.mami.kotlin.topic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.global.comodule.ui.CircleLoadFoot
import com.global.comodule.ui.CircleLoadHead
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.dialog.StaggeredItemDecoration
import com.global.mami.model.me.activity.LoginActivity
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.social.adapter.RecommendAdapter
import com.global.mami.model.social.model.DiscoverBean
import com.global.mami.utils.ToastUtils2
import com.garrinex.app.databinding.TopicActivityBinding

/**
 * A topic's page: its icon, name and followers, a follow button, and the notes posted under it
 * (two-column grid, pull to refresh, load more).
 */
class TopicActivity : BaseActivity(), TopicView {

    companion object {
        @JvmStatic
        fun start(context: Context, topicId: Int) {
            val intent = Intent(context, TopicActivity::class.java)
            intent.putExtra("topic_id", topicId)
            context.startActivity(intent)
        }
    }

    private val binding by lazy { TopicActivityBinding.inflate(layoutInflater) }
    private val presenter by lazy { TopicPresenter(this, this) }
    /**
     * The adapter is handed list itself, so changing list and notifying the adapter is how new
     * posts appear.
     */
    private val adapter = RecommendAdapter(false)
    private val list = ArrayList<DiscoverBean>()
    private var topicId = 0
    private var page = 1
    private var pageCount = 1
    private var isAttention = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The id is 0 when the extra is missing, and requests are still sent with it.
        topicId = intent.getIntExtra("topic_id", 0)
        binding.back.clickNoRepeat { finish() }
        binding.recycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recycler.addItemDecoration(StaggeredItemDecoration(this, 0, 1))
        adapter.setData(list)
        binding.recycler.adapter = adapter
        binding.smartRefreshLayout.setRefreshHeader(CircleLoadHead(this))
        binding.smartRefreshLayout.setRefreshFooter(CircleLoadFoot(this))
        // A refresh reloads the head as well, so the follower count and the follow state update
        // too.
        binding.smartRefreshLayout.setOnRefreshListener {
            page = 1
            presenter.getTop(token, topicId)
            presenter.getList(token, topicId, 0, page)
        }
        // Example: with pageCount 3 and page 3, pulling to load more sends no request and marks
        // the end of the list.
        binding.smartRefreshLayout.setOnLoadMoreListener {
            if (page < pageCount) {
                page++
                presenter.getList(token, topicId, 0, page)
            } else {
                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        binding.tvAttention.clickNoRepeat {
            if (isLogin()) presenter.attention(token, topicId) else LoginActivity.start(this)
        }
        presenter.getTop(token, topicId)
        presenter.getList(token, topicId, 0, page)
    }

    override fun getTop(model: TopicDetailsModel) {
        val data = model.data
        if (model.code == 1 && data != null) {
            Glide.with(binding.ivIcon).load(data.topic_icon).circleCrop().into(binding.ivIcon)
            binding.tvName.text = "#" + data.topic_name
            binding.tvPeople.text = data.topic_people + " · " + data.look
            // isAttention only sets the button label; the follow request does not send it.
            isAttention = data.is_attention
            binding.tvAttention.text = if (isAttention == 1) "已关注" else "关注"
        }
    }

    override fun getList(model: TopicDetailsListModel) {
        binding.smartRefreshLayout.finishRefresh()
        binding.smartRefreshLayout.finishLoadMore()
        val data = model.data
        if (model.code == 1 && data != null) {
            pageCount = data.pagecount
            // page still holds the value the request was sent with, so only the first page clears
            // the list. The pagecount from any page replaces the stored one.
            if (page == 1) list.clear()
            data.list?.let { list.addAll(it) }
            adapter.notifyDataSetChanged()
            binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        } else if (page > 1) {
            page--
        }
    }

    override fun attention(model: CodeModel) {
        if (model.code == 1) {
            ToastUtils2.show(this, model.msg)
            presenter.getTop(token, topicId)
            // The followed-topics list (CollectTopicFragment) reloads.
            LiveDataBus.get().with("CollectTopic").setValue("success")
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun checkBook(model: CheckBookModel) {
    }

    override fun topicShare(model: TopicShareModel) {
    }

    override fun addSuccess(model: AddTopicBean, topic: Topic) {
    }

    override fun search(model: TopicModel) {
    }

    override fun searchTopicBook(model: SearchTopicModel) {
    }

    override fun topicCollectList(model: TopicCollectModel) {
    }
}
