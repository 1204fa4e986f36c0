/*
 * Each method wraps one service call in HttpTool and forwards the parsed reply to the matching
 * CoinExchangeView method: coinList to getHome, exchangeGoods to exchange, and
 * conversionListDetails to getMyCoinListDetails. Replies reach the view whatever their code, so
 * the view checks code itself. The onFail bodies are empty, so a failed call produces no callback
 * at all.
 */
package com.global.mami.kotlin.coinexchange

import android.content.Context
import com.global.comodule.http.HttpTool
import com.global.mami.app.BaseModel
import com.global.mami.app.BasePresenter

/**
 * The coin-exchange catalogue with my balance, exchanging one item, and my coin records.
 */
class CoinExchangePresenter(context: Context, private val view: CoinExchangeView) :
    BasePresenter<CoinExchangeView>(context) {

    fun coinList(token: String) {
        HttpTool(service.coinList(token))
            .handleResponse(object : HttpTool.ResponseListener<CoinExchangeModel> {
                override fun onSuccess(t: CoinExchangeModel) {
                    view.getHome(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    /**
     * Only a BaseModel comes back, so the view learns the outcome from its code and msg, not from
     * any new balance.
     */
    fun exchangeGoods(token: String, id: Int) {
        HttpTool(service.exchangeGoods(token, id))
            .handleResponse(object : HttpTool.ResponseListener<BaseModel> {
                override fun onSuccess(t: BaseModel) {
                    view.exchange(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }

    /** My exchanges (RecordActivity). */
    fun conversionListDetails(token: String) {
        HttpTool(service.conversionListDetails(token))
            .handleResponse(object : HttpTool.ResponseListener<CoinListDetailsModel> {
                override fun onSuccess(t: CoinListDetailsModel) {
                    view.getMyCoinListDetails(t)
                }

                override fun onFail(msg: String?) {
                }
            })
    }
}
