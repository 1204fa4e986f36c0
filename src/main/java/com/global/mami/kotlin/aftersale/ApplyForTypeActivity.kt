/*
 * Shows one goods item with up to two after-sale type choices, then passes the chosen type on to
 * the application screen. The goods id arrives as an Intent extra set by start. initView asks the
 * presenter for the types using that id, and the presenter answers through the getType callback of
 * AfterSaleView. Picking a type starts ApplyForActivity with the same id and closes this screen.
 */
package com.global.mami.kotlin.aftersale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.global.mami.app.BaseActivity
import com.global.mami.model.me.model.CodeModel
import com.garrinex.app.R

class ApplyForTypeActivity : BaseActivity(),AfterSaleView {
    private val presenter by lazy {
        AfterSalePresenter(this,this)
    }
    companion object {

        @JvmStatic
        fun start(context: Context, id:Int) {
            val intent = Intent(context, ApplyForTypeActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_applyfor_type)
        initView()
    }
    fun initView(){
        // Results arrive later through getType, which reads views from the layout set in onCreate.
        presenter.getType(intent.getIntExtra("id",0))
        findViewById<ImageView>(R.id.back).setOnClickListener {
            finish()
        }
    }

    override fun getType(model: ApplyForModel) {
        // Views are filled only when code equals 1; any other code leaves the layout as inflated,
        // with no message.
        if(model.code==1){
            Glide.with(findViewById<View>(R.id.ivGoods)).load(model.data.goods_list.image).into(findViewById<ImageView>(R.id.ivGoods))
            findViewById<TextView>(R.id.tvName).text = model.data.goods_list.goods_name
            // Swaps the full-width yen sign for the regular one, e.g. "￥12.00" becomes "¥12.00".
            findViewById<TextView>(R.id.tvPrice).text = model.data.goods_list.goods_price.replace("￥","¥")
            findViewById<TextView>(R.id.tvNum).text = model.data.goods_list.goods_numbers
            // Only indexes 0 and 1 have slots, so a third type is skipped. With a single type, the
            // second slot keeps its layout defaults and gets no click handler.
            model.data.type.forEachIndexed { index, type ->
                when(index){
                    0->{
                        Glide.with(findViewById<View>(R.id.ivIcon1)).load(type.img).into(findViewById<ImageView>(R.id.ivIcon1))
                        findViewById<TextView>(R.id.tvTitle1).text = type.title
                        findViewById<TextView>(R.id.tvDes1).text = type.desc
                        findViewById<RelativeLayout>(R.id.rlType1).setOnClickListener {
                            // The chosen type goes along with the same id; finish drops this
                            // picker so back skips past it.
                            ApplyForActivity.start(this,intent.getIntExtra("id",0),type)
                            finish()
                        }
                    }
                    1->{
                        Glide.with(findViewById<View>(R.id.ivIcon2)).load(type.img).into(findViewById<ImageView>(R.id.ivIcon2))
                        findViewById<TextView>(R.id.tvTitle2).text = type.title
                        findViewById<TextView>(R.id.tvDes2).text = type.desc
                        findViewById<RelativeLayout>(R.id.rlType2).setOnClickListener {
                            ApplyForActivity.start(this,intent.getIntExtra("id",0),type)
                            finish()
                        }
                    }
                }

            }
        }
    }

    override fun getListData(model: AfterSaleModel) {

    }

    override fun replySuccess(model: CodeModel) {

    }

    override fun getDetails(model: ApplyForDetailsModel) {

    }

    override fun commitSuccess(model: CodeModel) {

    }

    override fun getApplyForIndex(model: ApplyForIndexBean) {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun delSuccess(model: CodeModel) {

    }
}
