/*
 * Implemented by the flash-sale screen. Each method gets the raw reply, whatever its code.
 */
package com.global.mami.kotlin.seckill

import com.global.comodule.app.BaseView

/**
 * Success callbacks from SeckillPresenter.
 */
interface SeckillView : BaseView {
    fun getIndex(model: SeckillIndexModel)
    fun getData(model: SeckillListModel)
}
