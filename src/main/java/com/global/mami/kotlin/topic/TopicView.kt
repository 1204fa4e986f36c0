/*
 * Callbacks for every topic request, shared by several screens. Each callback receives the raw
 * reply. A screen implements the callbacks it does not use as empty methods, as TopicActivity
 * does.
 */
package com.global.mami.kotlin.topic

import com.global.comodule.app.BaseView
import com.global.mami.model.me.model.CodeModel

/**
 * Callbacks of TopicPresenter, one per topic request.
 */
interface TopicView : BaseView {
    fun attention(model: CodeModel)

    fun getTop(model: TopicDetailsModel)

    fun getList(model: TopicDetailsListModel)

    fun checkBook(model: CheckBookModel)

    fun topicShare(model: TopicShareModel)

    fun addSuccess(model: AddTopicBean, topic: Topic)

    fun search(model: TopicModel)

    fun searchTopicBook(model: SearchTopicModel)

    fun topicCollectList(model: TopicCollectModel)
}
