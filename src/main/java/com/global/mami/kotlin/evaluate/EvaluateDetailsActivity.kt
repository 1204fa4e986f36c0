/*
 * Takes the goods id from the launch extra and asks EvaluatePresenter for page 1 of its reviews.
 * On a code-1 reply it builds a new EvaluateDetatilsAdapter over the returned list. Only
 * evaluateDetailsSuccess does work. The other EvaluateView callbacks answer requests this screen
 * does not make.
 */
package com.global.mami.kotlin.evaluate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.global.mami.app.BaseActivity
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.shopping.model.OrderListModel
import com.global.mami.utils.ToastUtils2
import com.garrinex.app.R

/**
 * All reviews of one goods, newest first.
 */
class EvaluateDetailsActivity : BaseActivity(), EvaluateView {

    companion object {
        @JvmStatic
        fun start(context: Context, goodsId: Int) {
            val intent = Intent(context, EvaluateDetailsActivity::class.java)
            intent.putExtra("goods_id", goodsId)
            context.startActivity(intent)
        }
    }

    private val presenter by lazy { EvaluatePresenter(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.evaluate_details_activity)
        // The layout manager is set here, but the adapter is attached only when the reply arrives,
        // so the list is blank until then.
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        // goods_id falls back to 0 when the extra is missing, and only the first page is
        // requested.
        presenter.evaluateDetails(token, intent.getIntExtra("goods_id", 0), 1)
    }

    override fun evaluateDetailsSuccess(model: EvaluateDetailsModel) {
        if (model.code == 1) {
            val list = model.data.list
            // An empty list shows tvEmpty but still attaches an empty adapter. A code other than 1
            // only toasts msg and leaves the list as it was.
            findViewById<TextView>(R.id.tvEmpty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            findViewById<RecyclerView>(R.id.recycler).adapter = EvaluateDetatilsAdapter(list)
        } else {
            ToastUtils2.show(this, model.msg)
        }
    }

    override fun evaluateSuccess(model: CodeModel) {}
    override fun evaluateGoods(model: OrderListModel) {}
    override fun showLoading() {}
    override fun hideLoading() {}
}
