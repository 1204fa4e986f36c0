/*
 * MyCoinActivity and RecordActivity implement it and leave empty the callbacks for requests they
 * do not make.
 */
package com.global.mami.kotlin.coinexchange

import com.global.comodule.app.BaseView
import com.global.mami.app.BaseModel

/**
 * Success callbacks from CoinExchangePresenter.
 */
interface CoinExchangeView : BaseView {
    fun getHome(model: CoinExchangeModel)
    fun exchange(model: BaseModel)
    fun getMyCoinListDetails(model: CoinListDetailsModel)
}
