/*
 * Sends each topic request through the shared service and hands the parsed reply to the matching
 * TopicView method. Every onFail is empty, so a failed request produces no callback. A successful
 * reply is passed on whatever its code, and the view checks code itself.
 */
package com.global.mami.kotlin.topic

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter
import com.global.mami.model.me.model.CodeModel

/**
 * Topic requests: a topic's head and posts, following it, and the followed topics' list.
 */
class TopicPresenter(context: Context, private val view: TopicView) : BasePresenter<TopicView>(context) {

    /**
     * token may be null; it is passed on as is.
     */
    fun topicCollectList(token: String?) {
        HttpTool(service.topicCollectList(token)).handleResponse(object : HttpTool.ResponseListener<TopicCollectModel> {
            override fun onSuccess(data: TopicCollectModel) {
                view.topicCollectList(data)
            }

            override fun onFail(error: String?) {
            }
        })
    }

    fun getTop(token: String?, topicId: Int) {
        HttpTool(service.topicDetailsTop(token, topicId)).handleResponse(object : HttpTool.ResponseListener<TopicDetailsModel> {
            override fun onSuccess(data: TopicDetailsModel) {
                view.getTop(data)
            }

            override fun onFail(error: String?) {
            }
        })
    }

    /**
     * type is passed through unchanged, and TopicActivity always sends 0. page counts from 1, as
     * the activity keeps it.
     */
    fun getList(token: String?, topicId: Int, type: Int, page: Int) {
        HttpTool(service.topicDetailsList(token, topicId, type, page)).handleResponse(object : HttpTool.ResponseListener<TopicDetailsListModel> {
            override fun onSuccess(data: TopicDetailsListModel) {
                view.getList(data)
            }

            override fun onFail(error: String?) {
            }
        })
    }

    /** Follows the topic, or stops following it when already followed (the server toggles). */
    fun attention(token: String?, topicId: Int) {
        HttpTool(service.attentionTopic(token, topicId)).handleResponse(object : HttpTool.ResponseListener<CodeModel> {
            override fun onSuccess(data: CodeModel) {
                view.attention(data)
            }

            override fun onFail(error: String?) {
            }
        })
    }
}
