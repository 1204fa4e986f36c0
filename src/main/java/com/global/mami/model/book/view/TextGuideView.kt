/*
 * The callback the presenter uses to deliver a loaded TextGuideModel to its implementer.
 */
package com.global.mami.model.book.view

import com.global.comodule.app.BaseView
import com.global.mami.model.book.model.TextGuideModel

interface TextGuideView : BaseView{
    fun textGuideData(model: TextGuideModel)
}
