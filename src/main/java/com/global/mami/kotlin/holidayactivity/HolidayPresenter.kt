/*
 * Wraps four service calls, each in HttpTool, and hands every successful result to the matching
 * HolidayView method. Each onFail is empty, so on failure the view gets no call at all. For
 * HolidayGoodsFragment this means the load-more footer is never finished and page is not rolled
 * back, since both happen only inside getGoodsData. Only the presenter's constructor ties it to a
 * view, so one instance serves all four requests.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Context
import com.global.comodule.app.BaseView
import com.global.comodule.http.HttpTool
import com.global.mami.app.BasePresenter
import com.global.mami.kotlin.seckill.SeckillListModel

class HolidayPresenter(context: Context, private val view: HolidayView) : BasePresenter<BaseView?>(context) {

    fun getTop(token: String?, link: String?) {
        HttpTool(service.getTop(token, link))
            .handleResponse(object : HttpTool.ResponseListener<HolidayModel> {
                override fun onSuccess(t: HolidayModel) {
                    view.getTopData(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    /**
     * Unlike getTop, this takes a non-null token.
     */
    fun getGoods(link: String?, page: Int, type: Int, token: String) {
        HttpTool(service.getGoods(link, page, type, token))
            .handleResponse(object : HttpTool.ResponseListener<HolidayGoodsModel> {
                override fun onSuccess(t: HolidayGoodsModel) {
                    view.getGoodsData(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    /**
     * Sends no token, only the link and the type.
     */
    fun getSeckillGoods(link: String?, type: Int) {
        HttpTool(service.getSeckillGoods(link, type))
            .handleResponse(object : HttpTool.ResponseListener<SeckillListModel> {
                override fun onSuccess(t: SeckillListModel) {
                    view.getSeckillGoods(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    fun getShareData(token: String, link: String) {
        HttpTool(service.getShareData(token, link))
            .handleResponse(object : HttpTool.ResponseListener<ShareKtModel> {
                override fun onSuccess(t: ShareKtModel) {
                    view.shareData(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }
}
