/*
 * Callbacks made by HolidayPresenter, one for each request, each receiving the parsed response.
 */
package com.global.mami.kotlin.holidayactivity

import com.global.comodule.app.BaseView
import com.global.mami.kotlin.seckill.SeckillListModel

interface HolidayView:BaseView  {
    fun getTopData(model: HolidayModel);
    fun getGoodsData(model: HolidayGoodsModel);
    fun getSeckillGoods(model: SeckillListModel);
    fun shareData(model: ShareKtModel)
}
