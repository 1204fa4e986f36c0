/*
 * Shows an invite page. It reads a link from the intent and loads the page through InvitePresenter
 * on every resume, then fills the header image, invite code, progress icons, task list, book rows
 * and pay button from the returned model. Task rows call back into clickItem, which routes to
 * sharing, bonus, VIP or add-to-cart requests, and a successful bonus or VIP claim reloads the
 * page. Share and copy read the invite code shown in tvCode, so they only carry real data once a
 * load has succeeded.
 */
package com.global.mami.kotlin.invite

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.global.comodule.ui.LoadingDialog
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.kotlin.holidayactivity.HolidayGoodsModel
import com.global.mami.kotlin.holidayactivity.HolidayModel
import com.global.mami.kotlin.holidayactivity.HolidayPresenter
import com.global.mami.kotlin.holidayactivity.HolidayView
import com.global.mami.kotlin.holidayactivity.ShareKtModel
import com.global.mami.kotlin.holidayactivity.SharePopup
import com.global.mami.kotlin.seckill.SeckillListModel
import com.global.mami.model.book.activity.BookDetailsActivity
import com.global.mami.model.book.model.AddCartModel
import com.global.mami.model.book.model.BonusPopupModel
import com.global.mami.model.book.model.GoodsModel
import com.global.mami.model.book.presenter.BonusPresenter
import com.global.mami.model.book.presenter.BookGoodsPresenter
import com.global.mami.model.book.view.BonusPopupView
import com.global.mami.model.book.view.BookDetailsView
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.shopping.activity.CheckOut2Activity
import com.global.mami.model.shopping.activity.PayOkActivity
import com.global.mami.model.shopping.activity.ShopCartActivity
import com.global.mami.model.shopping.dialog.PayBookDialog
import com.global.mami.model.shopping.model.OrderListItem
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.garrinex.app.R
import com.garrinex.app.databinding.ActivityInvite2Binding

import android.text.TextUtils

class Invite2Activity : BaseActivity(),InviteView, InviteClickCallBack, BonusPopupView,
    BookDetailsView, HolidayView {

    companion object{
        /**
         * The link travels under the "link" extra, which initView reads with a non-null cast, so
         * every caller must supply it.
         */
        fun start(context: Context, link: String) {
            val intent = Intent(context, Invite2Activity::class.java)
            intent.putExtra("link",link)
            context.startActivity(intent)
        }
    }
    private lateinit var binding : ActivityInvite2Binding
    /**
     * Assigned in onCreate via initView, which runs before onResume first uses it for the page
     * request.
     */
    lateinit var link: String

    /**
     * Each presenter is built on first use and gets this activity as both context and view
     * callback.
     */
    private val presenter: InvitePresenter by lazy { InvitePresenter(this, this) }
    private val bonusPresenter: BonusPresenter by lazy { BonusPresenter(this, this) }
    private val bookGoodsPresenter: BookGoodsPresenter by lazy { BookGoodsPresenter(this, this) }
    private val holidayPresenter: HolidayPresenter by lazy { HolidayPresenter(this, this) }
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun getBookDetailSuccess(model: GoodsModel?) {

    }

    /**
     * Only a result code of 1 opens the cart. Any other code is ignored here with no message.
     */
    override fun addCartSuccess(model: AddCartModel) {
        if (model.code==1){
            ShopCartActivity.start(this)
        }
    }

    override fun getListSuccess(model: BonusPopupModel?) {

    }

    /**
     * Reloading the page after a successful claim refreshes the task rows so their status reflects
     * the claim.
     */
    override fun getBonusSuccess(model: CodeModel) {
        if (model.code==1){
            presenter.newInvitePage(token,link)
            ToastUtils2.show(this,model.msg)
        }
    }

    /**
     * A status of 0 always starts sharing, whatever the type. For any other status the type picks
     * the action, and type values outside 1 to 3 do nothing.
     */
    override fun clickItem(position: Int, bean: Operate){
        when (bean.status){
            0 -> {
                //去邀请
                holidayPresenter.getShareData(token,link)
            }
            else ->{
                when(bean.type){
                    1 ->{
                        // The bonus request uses type_id, while add-to-cart below uses goods_id
                        // from the same row.
                        bonusPresenter.getBonus(bean.type_id)
                    }
                    2 ->{
                        presenter.getVip(token,link)
                    }
                    3 ->{
                        bookGoodsPresenter.addCart(bean.goods_id,token, 0)
                    }
                }
            }
        }
    }


    override fun getTopData(model: HolidayModel) {
    }

    override fun getGoodsData(model: HolidayGoodsModel) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun getSeckillGoods(model: SeckillListModel) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvite2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        click()
    }

    fun initView(){
        // Width and height are both set to the screen width, so the header is square, for example
        // 1080 by 1080 on a 1080-pixel-wide screen.
        binding.ivTopBg.layoutParams.width = Utils.getScreenWidth(this)
        binding.ivTopBg.layoutParams.height = Utils.getScreenWidth(this)

        // 设置状态栏透明
        window.statusBarColor = Color.TRANSPARENT
        // These flags let content draw under a transparent status bar. The light-status-bar flag
        // asks for dark icons on that bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // The cast throws if the extra is missing, which ends the activity during creation.
        link = intent.getStringExtra("link") as String
        // Schedule icons are laid out five per row.
        val grid=GridLayoutManager(this, 5)
        binding.recyclerIcon.layoutManager=grid
        binding.recyclerTask.layoutManager=LinearLayoutManager(this)
        // Shown until a load returns code 1. In this class only getDataSuccess dismisses it.
        loadingDialog.show()
    }

    fun click(){
        // Same share request as a task row with status 0.
        binding.tvBtn.clickNoRepeat {
            holidayPresenter.getShareData(token,link)
        }

        binding.tvCopy.clickNoRepeat {
            val cmb = getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever tvCode currently displays, which is the server invite code after a
            // successful load.
            cmb.setPrimaryClip(ClipData.newPlainText("playerId", binding.tvCode.text.toString()))
            ToastUtils2.show(this@Invite2Activity, "已复制到剪贴板")
        }

        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the page after returning from checkout, book details
        // or the cart.
        presenter.newInvitePage(token,link)
    }

    /**
     * A code other than 1 leaves the loading dialog up, and the content container is only made
     * visible in this branch.
     */
    override fun getDataSuccess(model: InviteModel) {
        if (model.code==1){
            loadingDialog.dismiss()
            binding.nsl.visibility=View.VISIBLE
            Glide.with(binding.ivTopBg)
                .load(model.data.top_img)
                .placeholder(R.mipmap.invite_top_bg)
                .centerCrop()
                .into(binding.ivTopBg)

            binding.tvTitle.text = model.data.title
            binding.tvCode.text=model.data.invite_code

            // New adapters replace the old ones on each reload. The task adapter gets this
            // activity so row clicks reach clickItem.
            binding.recyclerIcon.adapter=InviteIconAdapter(model.data.schedule_list)
            binding.recyclerTask.adapter=InviteTaskAdapter(model.data.operate_list,this)

            // Clearing first keeps repeated reloads from stacking duplicate book rows.
            findViewById<LinearLayout>(R.id.llBooks).removeAllViews()
            model.data.book_list.forEach { bean ->
                val view = LayoutInflater.from(this).inflate(R.layout.invite2_books_item,null)
                val ivPic = view.findViewById<ImageView>(R.id.ivPic)
                val tvName = view.findViewById<TextView>(R.id.tvName)
                val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
                Glide.with(ivPic)
                    .load(bean.image)
                    .centerCrop()
                    .into(ivPic)
                tvName.text = bean.book_name
                tvPrice.text = "¥"+bean.shop_price
                view.clickNoRepeat {
                    BookDetailsActivity.start(this@Invite2Activity, bean.book_id)
                }
                findViewById<LinearLayout>(R.id.llBooks).addView(view)
            }

            // Price and description share one view, split across two lines.
            binding.tvPrice.text = "¥"+model.data.book_price+"\n"+model.data.book_des
            // The discounted price is shown only when the server sends a non-empty value, and
            // hidden otherwise.
            if (!TextUtils.isEmpty(model.data.discount_price)){
                binding.tvZhePrice.visibility = View.VISIBLE
                binding.tvZhePrice.text = "¥"+model.data.discount_price
            }else{
                binding.tvZhePrice.visibility = View.GONE
            }
            binding.tvPay .text = model.data.book_button
            // This listener replaces the one set on an earlier load and captures this load's
            // model. Button text other than the two matched labels does nothing.
            binding.tvPay.clickNoRepeat {
                when(model.data.book_button){
                    "立即付款" ->{
                        CheckOut2Activity.start(this@Invite2Activity, link,model.data.discount_rate)
                    }
                    "去支付" ->{
                        val order = OrderListItem()
                        order.order_id = model.data.order_id
                        // The discounted price wins when it is present, so a discount of "19.9"
                        // with a book price of "29.9" charges 19.9. toFloat throws on a
                        // non-numeric string.
                        if (!TextUtils.isEmpty(model.data.discount_price)){
                            order.pay_money = model.data.discount_price.toFloat()
                        }else{
                            order.pay_money = model.data.book_price.toFloat()
                        }
                        val pay = PayBookDialog(this@Invite2Activity, token)
                        // On payment success, open the result page for this order, close the
                        // dialog, then finish this page.
                        pay.setPayModel(order,this@Invite2Activity) {
                            PayOkActivity.start(this@Invite2Activity, order.order_id)
                            pay.dismiss()
                            this@Invite2Activity.finish()
                        }
                        pay.show()
                    }
                }

            }
        }
    }

    override fun getCartNumSuccess(model: AddCartModel?) {
    }

    /**
     * Handled the same way as a bonus claim: reload the page and show the server message.
     */
    override fun getVipSuccess(model: CodeModel) {
        if (model.code==1){
            presenter.newInvitePage(token,link)
            ToastUtils2.show(this,model.msg)
        }
    }

    override fun inviteSuccess(model: CodeModel) {
    }
    /**
     * The popup takes the share data plus the invite code currently displayed, and it slides up
     * from the bottom. A code other than 1 shows nothing.
     */
    override fun shareData(model: ShareKtModel) {
        if (model.code==1){
            val invite = binding.tvCode.text.toString()
            val popup = SharePopup(this, model,invite)
            XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(popup)
                .show()
        }
    }
}
