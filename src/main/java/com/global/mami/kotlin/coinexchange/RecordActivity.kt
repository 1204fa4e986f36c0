/*
 * Asks CoinExchangePresenter for my exchange records once, in onCreate. It inflates one
 * record_item row per record into a plain LinearLayout rather than a RecyclerView.
 * getMyCoinListDetails rebuilds the rows from scratch each time it is called, and tvEmpty shows
 * only when there is nothing to list.
 */
package com.global.mami.kotlin.coinexchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.global.mami.app.BaseActivity
import com.global.mami.app.BaseModel
import com.global.mami.kotlin.clickNoRepeat
import com.garrinex.app.R

/**
 * My exchange records: what I exchanged, for how many coins, when.
 */
class RecordActivity : BaseActivity(), CoinExchangeView {

    companion object {
        @JvmStatic
        fun start(context: Context, flag: Boolean) {
            val intent = Intent(context, RecordActivity::class.java)
            intent.putExtra("flag", flag)
            context.startActivity(intent)
        }
    }

    private val presenter by lazy { CoinExchangePresenter(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.record_activity)
        findViewById<TextView>(R.id.back).clickNoRepeat { finish() }
        presenter.conversionListDetails(token)
    }

    override fun getMyCoinListDetails(model: CoinListDetailsModel) {
        val llList = findViewById<LinearLayout>(R.id.llList)
        // Removing the old rows first keeps a second reply from doubling the list.
        llList.removeAllViews()
        // A null data is treated like an empty list, so tvEmpty shows and the loop adds nothing.
        val records = model.data ?: emptyList()
        findViewById<TextView>(R.id.tvEmpty).visibility = if (records.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        for (record in records) {
            val row = LayoutInflater.from(this).inflate(R.layout.record_item, llList, false)
            row.findViewById<TextView>(R.id.tvName).text = record.name
            row.findViewById<TextView>(R.id.tvTime).text = record.createtime
            // Every record is shown as coins spent: expend 30 displays "-30".
            row.findViewById<TextView>(R.id.tvNum).text = "-" + record.expend
            llList.addView(row)
        }
    }

    /**
     * The catalogue and exchange callbacks stay empty because this screen calls only
     * conversionListDetails.
     */
    override fun getHome(model: CoinExchangeModel) {}
    override fun exchange(model: BaseModel) {}
    override fun showLoading() {}
    override fun hideLoading() {}
}
