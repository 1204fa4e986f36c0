/*
 * Lists the topics collected for the current token. initView turns off refresh and load-more, asks
 * TopicPresenter for the collection, and sets a vertical layout manager. The presenter answers
 * through the TopicView callback topicCollectList, which either fills an empty-state view or
 * attaches a TopicCollectAdapter. Every other TopicView callback is left empty. A "CollectTopic"
 * message on LiveDataBus sends the same request again.
 */
package com.global.mami.model.social.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.global.mami.app.BaseFragment
import com.global.mami.kotlin.topic.AddTopicBean
import com.global.mami.kotlin.topic.CheckBookModel
import com.global.mami.kotlin.topic.SearchTopicModel
import com.global.mami.kotlin.topic.Topic
import com.global.mami.kotlin.topic.TopicCollectModel
import com.global.mami.kotlin.topic.TopicDetailsListModel
import com.global.mami.kotlin.topic.TopicDetailsModel
import com.global.mami.kotlin.topic.TopicModel
import com.global.mami.kotlin.topic.TopicPresenter
import com.global.mami.kotlin.topic.TopicShareModel
import com.global.mami.kotlin.topic.TopicView
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.social.adapter.TopicCollectAdapter
import com.garrinex.app.databinding.FragmentListBinding

class CollectTopicFragment : BaseFragment(), TopicView {
    private val binding by lazy {
        FragmentListBinding.inflate(layoutInflater)
    }

    /**
     * Built lazily with this fragment as its view, so responses arrive through the overrides
     * below.
     */
    private val presnter: TopicPresenter by lazy {
        TopicPresenter(mContext, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        initView()
        return binding.root
    }

    fun initView() {

        // Both gestures are switched off, so pulling does nothing. After the first load, the list
        // is refetched through the LiveDataBus observer.
        binding.smartRefreshLayout.setEnableLoadMore(false)
        binding.smartRefreshLayout.setEnableRefresh(false)
        presnter.topicCollectList(token)
        binding.recycler.layoutManager = LinearLayoutManager(mContext)
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun attention(model: CodeModel) {
    }

    override fun getTop(model: TopicDetailsModel) {
    }

    override fun getList(model: TopicDetailsListModel) {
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
        // A response whose code is not 1 leaves the screen exactly as it was.
        if (model.code == 1) {
            val list = model.data.list
            // A null or empty list shows the empty view with the image and title the response
            // supplies. Otherwise a new adapter replaces any earlier one and the empty view is
            // hidden.
            if (list == null || list.isEmpty()) {
                binding.nslEmpty.visibility = View.VISIBLE
                Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty)
                binding.tvEmpty.text = model.data.title
            } else {
                binding.recycler.adapter = TopicCollectAdapter(list)
                binding.nslEmpty.visibility = View.GONE
            }
        }
    }

    override fun liveDataBus() {
        super.liveDataBus()
        // The posted string is ignored, so any message on this key reruns the request with the
        // current token.
        LiveDataBus.get().with("CollectTopic", String::class.java).observe(this) {
            presnter.topicCollectList(token)
        }
    }
}
