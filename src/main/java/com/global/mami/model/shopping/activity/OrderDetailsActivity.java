/*
 * Shows one order's full details and lets the user act on it, keyed by the order id passed in the
 * intent. OrderDetailsPresenter loads the details and getOrderDetailsSuccess rebuilds every
 * section, including goods rows and up to three bottom buttons whose server tags pick their style
 * and click action. Order actions go through OrderListPresenter, whose callbacks this activity
 * also implements. An unpaid order can show a countdown timer, held in a field that is cancelled
 * on each reload and in onDestroy. A WeChat payment result is picked up in onResume from an
 * app-wide flag, and an "AfterSale" bus event triggers a reload.
 */
package com.global.mami.model.shopping.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.utils.JodaUtils;
import com.global.comodule.utils.ToastUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.app.MyApp;
import com.global.mami.kotlin.aftersale.ApplyForTypeActivity;
import com.global.mami.kotlin.aftersale.Button;
import com.global.mami.kotlin.evaluate.EvaluateActivity;
import com.global.mami.kotlin.evaluate.EvaluateDetailsActivity;
import com.global.mami.kotlin.evaluate.EvaluateGoodsActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.address.activity.MyShippingAddressActivity;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.shopping.dialog.LogisticsPopup;
import com.global.mami.model.shopping.dialog.PayBookDialog;
import com.global.mami.model.shopping.model.OrderDetailsModel;
import com.global.mami.model.shopping.model.OrderDetailsModelData;
import com.global.mami.model.shopping.model.OrderListItem;
import com.global.mami.model.shopping.model.OrderListModel;
import com.global.mami.model.shopping.model.SingleGoods;
import com.global.mami.model.shopping.presenter.OrderDetailsPresenter;
import com.global.mami.model.shopping.presenter.OrderListPresenter;
import com.global.mami.model.shopping.view.OrderDetailsView;
import com.global.mami.model.shopping.view.OrderListView;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.garrinex.app.R;
import com.garrinex.app.databinding.OrderDesActivityBinding;

/**
 * Acts as the view for two presenters at once, so results of both detail loading and order actions
 * arrive here.
 */
public class OrderDetailsActivity extends BaseActivity implements OrderDetailsView, View.OnClickListener, OrderListView {

    private OrderDesActivityBinding binding;
    /**
     * Payment countdown; each reload and onDestroy cancel and null it before any new one starts,
     * so two timers never write the same label.
     */
    private CountDownTimer timer;
    private OrderDetailsPresenter presenter;
    /**
     * Seeded from the loaded order, replaced by the address picker's result, and passed back to
     * the picker as the current choice.
     */
    private int choice_address_id;
    /**
     * Falls back to 0 when the intent carries no "order_id" extra.
     */
    private int order_id;
    /**
     * Last successfully loaded order data, null until the first load; button tags 7, 8, 9 and 16
     * read it.
     */
    private OrderDetailsModelData detailsModel;
    private String order_sn;
    /**
     * Updated only when a load returns a non-empty code, so the copy handler checks emptiness
     * before using it.
     */
    private String express_code;
    /**
     * Kept in a field so onResume can see whether the pay dialog is still showing when the user
     * returns from paying.
     */
    private PayBookDialog dialog;
    /**
     * Runs cancel, delete, confirm and re-add-to-cart; cancel results come back through
     * cancelOrderSuccess.
     */
    private OrderListPresenter orderListPresenter;

    /**
     * The enter animation is played only when the caller is a BaseActivity; other contexts just
     * start the activity.
     */
    public static void start(Context context, int order_id) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which attaches listeners to its views.
        binding = OrderDesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        orderListPresenter = new OrderListPresenter(this,this);
        // order_id must be read here, before getOrderDetails on the next lines sends it.
        order_id = getIntent().getIntExtra("order_id", 0);
        presenter = new OrderDetailsPresenter(this, this);
        // token is inherited from BaseActivity; the result arrives in getOrderDetailsSuccess.
        presenter.getOrderDetails(token, order_id);

        binding.back.setOnClickListener(this);
        binding.tvEdit.setOnClickListener(this);
        binding.tvCopyLogisticsSn.setOnClickListener(this);
        binding.tvCopyOnderSn.setOnClickListener(this);
    }

    @Override
    public void getOrderDetailsSuccess(OrderDetailsModel model) {
        // Any other code or a null payload is ignored, leaving whatever the screen already shows.
        if (model.code == 1 && null != model.data) {
            detailsModel = model.data;
            // A reload may follow an earlier load that started a timer, so the old one is stopped
            // before a new one can be created.
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
            binding.tvTitle.setText(model.data.status);
            // Only this status text shows the countdown and the address edit button.
            if (TextUtils.equals("待付款",model.data.status)) {
                // Timestamps are seconds and are turned into milliseconds, e.g. end 1000 and
                // current 940 give 60000 ms for toEnd; zero or less hides the description instead.
                if (detailsModel.timestamp_end - detailsModel.timestamp_current > 0) {
                    binding.tvTitleDes.setVisibility(View.VISIBLE);
                    toEnd(detailsModel.timestamp_end * 1000, detailsModel.timestamp_current * 1000);
                }else {
                    binding.tvTitleDes.setVisibility(View.GONE);
                }
                binding.tvEdit.setVisibility(View.VISIBLE);
            }else {
                // For other statuses the description shows the server's status text and address
                // editing is hidden.
                binding.tvTitleDes.setText(model.data.status_desc);
                binding.tvEdit.setVisibility(View.GONE);
            }
            binding.tvPriceGoods.setText("¥" + model.data.goods_amount);
            // The discount row appears only for a positive amount; zero or negative hides it.
            if (model.data.discount_money > 0) {
                binding.rlBonus.setVisibility(View.VISIBLE);
                binding.tvBonusState.setText("-¥" + model.data.discount_money);
            } else {
                binding.rlBonus.setVisibility(View.GONE);
            }
            if (model.data.discount_money_mj > 0) {
                binding.rlSubtract.setVisibility(View.VISIBLE);
                binding.tvSubtract.setText("-¥" + model.data.discount_money_mj);
            } else {
                binding.rlSubtract.setVisibility(View.GONE);
            }
            // Freight is compared as text: only an empty value or exactly "0.00" hides the row,
            // any other string is shown with a plus sign.
            if (!TextUtils.isEmpty(model.data.shipping_money) && !model.data.shipping_money.equals("0.00")) {
                binding.rlFreight.setVisibility(View.VISIBLE);
                binding.tvFreight.setText("+¥" + model.data.shipping_money);
            } else {
                binding.rlFreight.setVisibility(View.GONE);
            }
            // Only the paid amount goes through Utils.format00; the other amounts are shown as
            // received.
            binding.tvPayMoney.setText("¥" + Utils.format00(model.data.pay_money));
            binding.tvAddressName.setText(model.data.consignee + "  " + model.data.tel);
            binding.tvAddressDes.setText(model.data.province + "，" + model.data.city + "，" + model.data.district + "，" + model.data.address);
            choice_address_id = model.data.address_id;

            // Goods rows are rebuilt on every load, so later reloads show the current goods,
            // prices and after-sale labels.
            binding.llGoods.removeAllViews();
            for (SingleGoods singleGoods : model.data.goods_list) {
                // Inflating with the parent but without attaching gives the row the container's
                // layout params; it is added explicitly further down.
                View view = LayoutInflater.from(this).inflate(R.layout.order_des_item, binding.llGoods, false);
                View rlParent = view.findViewById(R.id.rlParent);
                ImageView iv_book = view.findViewById(R.id.iv_book);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_price = view.findViewById(R.id.tv_price);
                TextView tv_num = view.findViewById(R.id.tv_num);
                TextView tv_sale_service = view.findViewById(R.id.tv_sale_service);
                // Each row starts with the after-sale label hidden; only a button tagged 10 shows
                // it.
                tv_sale_service.setVisibility(View.GONE);
                if (null!=singleGoods.button&&singleGoods.button.size()>0){
                    // If several buttons carry tag 10, the last one sets the label text and click
                    // handler.
                    for (Button button : singleGoods.button) {
                        if (button.getTag()==10){
                            tv_sale_service.setVisibility(View.VISIBLE);
                            tv_sale_service.setText(button.getText());
                            // The click opens the after-sale flow for this goods' back_id, and
                            // only while the button text is non-empty.
                            tv_sale_service.setOnClickListener(v -> {
                                if (!TextUtils.isEmpty(button.getText()))
                                    ApplyForTypeActivity.start(this,singleGoods.back_id);
                            });
                        }
                    }
                }
                // Glide is bound to the ImageView and draws the cover through the BookBorder
                // transform.
                Glide.with(iv_book).load(singleGoods.image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book);
                tv_name.setText(singleGoods.book_name);
                Utils.setPriceNumSize("¥" + singleGoods.goods_price, tv_price, 10);
                tv_num.setText("x" + singleGoods.goods_number);
                binding.llGoods.addView(view);
                // Rows with goods_type 1 open nothing; other rows open book details unless the
                // click is a fast repeat.
                rlParent.setOnClickListener(v -> {
                    if (!Utils.isFastDoubleClick() && singleGoods.goods_type != 1)
                        BookDetailsActivity.start(OrderDetailsActivity.this, singleGoods.goods_id);
                });
            }
            // pay_id 1 shows the WeChat Pay label; any other value shows the Alipay label.
            binding.tvPayType.setText(model.data.pay_id == 1 ? "支付方式：微信支付" : "支付方式：支付宝");
            // Stored for the copy-order-number action.
            order_sn = model.data.order_sn;
            binding.tvOnderSn.setText("订单编号："+model.data.order_sn);
            binding.tvDownTime.setText("下单时间："+model.data.add_time);
            if (!TextUtils.isEmpty(model.data.confirm_time)){//有则显示
                binding.tvLogisticsTime.setVisibility(View.VISIBLE);
                binding.tvLogisticsTime.setText("发货时间："+model.data.confirm_time);
            }else {
                binding.tvLogisticsTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.data.logistics_name)){
                binding.tvLogisticsCompany.setVisibility(View.VISIBLE);
                binding.tvLogisticsCompany.setText("物流公司："+model.data.logistics_name);
            }else {
                binding.tvLogisticsCompany.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.data.express_code)){//有则显示
                // Stored for the copy-tracking-number action.
                express_code = model.data.express_code;
                binding.tvLogisticsSn.setText("物流单号："+model.data.express_code);
                binding.rlLogisticsSn.setVisibility(View.VISIBLE);
            }else {
                binding.rlLogisticsSn.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.data.end_time)){//有则显示
                binding.tvDealTime.setVisibility(View.VISIBLE);
                binding.tvDealTime.setText("成交时间："+model.data.end_time);
            }else {
                binding.tvDealTime.setVisibility(View.GONE);
            }

            // up to three action buttons at the bottom
            if (null!=model.data.button&&model.data.button.size()>0){
                // Server buttons map in order onto btn1, btn2 and btn3; anything past the third is
                // ignored.
                binding.btn1.setVisibility(View.VISIBLE);
                setTextAndBackground(binding.btn1,model.data.button.get(0).text,model.data.button.get(0).tag);
                setButtonListener(binding.btn1,model.data.button.get(0).tag);
                // Unused buttons are hidden explicitly because a reload can return fewer buttons
                // than before, e.g. size 2 shows btn1 and btn2 and hides btn3.
                if (model.data.button.size()>1){
                    binding.btn2.setVisibility(View.VISIBLE);
                    setTextAndBackground(binding.btn2,model.data.button.get(1).text,model.data.button.get(1).tag);
                    setButtonListener(binding.btn2,model.data.button.get(1).tag);
                    if (model.data.button.size()>2){
                        binding.btn3.setVisibility(View.VISIBLE);
                        setTextAndBackground(binding.btn3,model.data.button.get(2).text,model.data.button.get(2).tag);
                        setButtonListener(binding.btn3,model.data.button.get(2).tag);
                    }else {
                        binding.btn3.setVisibility(View.GONE);
                    }
                }else {
                    binding.btn2.setVisibility(View.GONE);
                    binding.btn3.setVisibility(View.GONE);
                }
                binding.rlBottom.setVisibility(View.VISIBLE);
            }else {
                // With no buttons the whole bottom bar is hidden.
                binding.btn1.setVisibility(View.GONE);
                binding.btn2.setVisibility(View.GONE);
                binding.btn3.setVisibility(View.GONE);
                binding.rlBottom.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows an action button; pay (9) and confirm receipt (6) get the dark style.
     */
    private void setTextAndBackground(TextView btn,String text,int tag) {
        btn.setText(text);
        btn.setVisibility(View.VISIBLE);
        if (tag == 9 || tag == 6) {
            btn.setBackgroundResource(R.drawable.sharp_50_dark);
            // Dark-styled buttons use opaque white text; the rest use opaque dark grey on the
            // bordered background.
            btn.setTextColor(0xffffffff);
        } else {
            btn.setBackgroundResource(R.drawable.border_50_b9);
            btn.setTextColor(0xff333333);
        }
    }

    /**
     * The tag is captured in the lambda; setOnClickListener replaces the previous handler, so a
     * reload rebinds each button to its new tag.
     */
    private void setButtonListener(TextView btn,int tag) {
        btn.setOnClickListener(v -> {
            // Fast repeated taps are dropped before any action runs.
            if (!Utils.isFastDoubleClick()){
                switch (tag){
                    case 1:
                        // Cancel, delete and confirm receipt (tags 1, 2, 6) ask first; the
                        // dialog's cancel just dismisses, confirm sends token and order_id to the
                        // list presenter.
                        TipsDialog tipsDialog1 = new TipsDialog(this, "确定取消订单吗？", null, "取消", "确定", new TipsDialogClick() {
                            @Override
                            public void clickCancel(TipsDialog tipsDialog) {
                                tipsDialog.dismiss();
                            }

                            @Override
                            public void clickConfirm(TipsDialog tipsDialog) {
                                // A successful cancel comes back to cancelOrderSuccess, which
                                // closes this screen.
                                orderListPresenter.cancelOrder(token,order_id);
                            }
                        });
                        tipsDialog1.show();
                        break;
                    case 2:
                        TipsDialog tipsDialog2 = new TipsDialog(this, "确定删除订单吗？", null, "取消", "确定", new TipsDialogClick() {
                            @Override
                            public void clickCancel(TipsDialog tipsDialog) {
                                tipsDialog.dismiss();
                            }

                            @Override
                            public void clickConfirm(TipsDialog tipsDialog) {
                                orderListPresenter.deleteOrder(token,order_id);
                            }
                        });
                        tipsDialog2.show();
                        break;
                    case 3:
                        // Re-adds the order's goods to the cart in one request, without asking
                        // first.
                        orderListPresenter.againAddCart(token,order_id);
                        break;
                    case 4:
                        // The logistics popup is destroyed on dismiss, so each tap builds a fresh
                        // one for this order.
                        XPopup.Builder builder4 = new XPopup.Builder(this).moveUpToKeyboard(false).isDestroyOnDismiss(true);
                        BasePopupView basePopupView4 = builder4.asCustom(new LogisticsPopup(this,order_id));
                        basePopupView4.show();
                        break;
                    case 5:
                        // No request is sent; a toast is shown after a 500 ms delay on a Handler
                        // bound to the current thread's looper.
                        new Handler().postDelayed(() -> ToastUtils2.show(this,"催发货成功，商家会尽快发货！"),500);
                        break;
                    case 6:
                        TipsDialog tipsDialog6 = new TipsDialog(this, "是否确认收货？", null, "取消", "确定", new TipsDialogClick() {
                            @Override
                            public void clickCancel(TipsDialog tipsDialog) {
                                tipsDialog.dismiss();
                            }

                            @Override
                            public void clickConfirm(TipsDialog tipsDialog) {
                                orderListPresenter.confirmOrder(token,order_id);
                            }
                        });
                        tipsDialog6.show();
                        break;
                    case 7:
                        // Tags 7 and 8 act on the first goods item only.
                        EvaluateDetailsActivity.start(this,detailsModel.goods_list.get(0).goods_id);
                        break;
                    case 8:
                        EvaluateActivity.start(this,detailsModel.goods_list.get(0).back_id,detailsModel.goods_list.get(0).image,detailsModel.goods_list.get(0).book_name);
                        break;
                    case 9:
                    if (null!=detailsModel){
                        // The pay dialog takes a list-item model, so the timing, amount and cancel
                        // fields are copied over from the loaded details.
                        OrderListItem orderModel = new OrderListItem();
                        orderModel.timestamp_end = detailsModel.timestamp_end;
                        orderModel.timestamp_current = detailsModel.timestamp_current;
                        orderModel.order_id = order_id;
                        orderModel.pay_money = detailsModel.pay_money;
                        orderModel.order_cancel_ts = detailsModel.order_cancel_ts;
                        dialog = new PayBookDialog(this,token);
                        // On a payment reported through this callback, the success page opens, the
                        // dialog closes and this screen finishes.
                        dialog.setPayModel(orderModel,this,()->{
                            PayOkActivity.start(this, order_id);
                            dialog.dismiss();
                            finish();
                        });
                        dialog.show();
                    }
                        break;
                    case 16:
                        // More than one goods item opens the per-order evaluation list, exactly
                        // one opens its evaluation directly with an empty name, and an empty list
                        // does nothing.
                        if (detailsModel.goods_list.size()>1)
                            EvaluateGoodsActivity.start(this,order_id);
                        else if (detailsModel.goods_list.size()==1)
                            EvaluateActivity.start(this,detailsModel.goods_list.get(0).back_id,detailsModel.goods_list.get(0).image,"");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Counts down to the payment deadline in the title description.
     */
    private void toEnd(long date_end, long date_now) {
        long diff = date_end - date_now;
        // Ten seconds or less left starts no timer and just shows all zeros.
        if (diff > 10000) {
            // Ticks once per second for the whole remaining time, writing each tick into the title
            // description.
            timer = new CountDownTimer(diff, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Indices 1 to 3 of the split are shown joined by colons; index 0 is not
                    // displayed.
                    int[] ints = JodaUtils.turntoCustomTime2(millisUntilFinished);
                    StringBuilder time = new StringBuilder();
                    // Each part is padded to two digits, e.g. 5 becomes "05".
                    if (ints[1]<10)
                        time.append("0");
                    time.append(ints[1]);
                    time.append(":");
                    if (ints[2]<10)
                        time.append("0");
                    time.append(ints[2]);
                    time.append(":");
                    if (ints[3]<10)
                        time.append("0");
                    time.append(ints[3]);
                    binding.tvTitleDes.setText(time.toString());
                }

                public void onFinish() {
                    // The label keeps the last tick's text, and the field is not cleared here.
                    timer.cancel();
                }
            };
            timer.start();
        } else {
            binding.tvTitleDes.setText("00:00:00");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps ticks from writing into the views of a destroyed activity.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void editOrderAddressSuccess(BaseModel model) {
        // The message is shown whatever the result code; the address labels were already changed
        // in onActivityResult.
        ToastUtils2.show(this,model.msg);
    }

    @Override
    public void onClick(View v) {
        // The guard wraps the whole switch, so a fast repeat tap on any of these views is ignored.
        if (!Utils.isFastDoubleClick())
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    outanim();
                    break;
                case R.id.tv_edit:
                    Intent intent = new Intent();
                    intent.setClass(this, MyShippingAddressActivity.class);
                    intent.putExtra("choice_address_id", choice_address_id);
                    // Request code 24 is matched in onActivityResult to apply the picked address.
                    startActivityForResult(intent, 24);
                    enteranim();
                    break;
                case R.id.tv_copy_onder_sn:
                    // Copies only when a number has been loaded; otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(order_sn)) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(order_sn);
                        ToastUtils.showToast(OrderDetailsActivity.this, "已复制到剪切板");
                    }
                    break;
                case R.id.tv_copy_logistics_sn:
                    if (!TextUtils.isEmpty(express_code)){
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(express_code);
                        ToastUtils.showToast(OrderDetailsActivity.this, "已复制到剪切板");
                    }
                    break;
                default:
                    break;
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the shown address and stored id unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 24:
                    choice_address_id = data.getIntExtra("choice_address_id", 0);
                    String province = data.getStringExtra("province");
                    String city = data.getStringExtra("city");
                    String district = data.getStringExtra("district");
                    String address = data.getStringExtra("address");
                    String consignee = data.getStringExtra("consignee");
                    String phone = data.getStringExtra("phone");
                    // Labels update at once from the picker's extras, joined by one space here
                    // versus two on load, before the server is told of the change.
                    binding.tvAddressName.setText(consignee + " " + phone);
                    binding.tvAddressDes.setText(province + "，" + city + "，" + district + "，" + address);
                    presenter.editOrderAddress(token,order_id,choice_address_id);
                    break;
            }
        }
    }

    @Override
    public void cancelOrderSuccess(CodeModel model) {
        // Only code 1 shows the message and closes the screen; any other code does nothing.
        if (model.code == 1){
            ToastUtils2.show(this,model.msg);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read only while the pay dialog is still up, i.e. after returning from the
        // WeChat payment screen.
        if (null!=dialog&&dialog.isShowing()){
            int wx_pay_sta = MyApp.getApp().getWx_pay_sta();
            switch (wx_pay_sta) {
                // 1 opens the success page; 2 or 3 reopen this screen for the same order and
                // finish this one; other values leave things as they are.
                case 1:
                    PayOkActivity.start(this, order_id);
                    // The flag is reset to 0 so a later resume does not repeat the same handling.
                    MyApp.getApp().setWx_pay_sta(0);
                    dialog.dismiss();
                    finish();
                    break;
                case 2:
                case 3:
                    MyApp.getApp().setWx_pay_sta(0);
                    OrderDetailsActivity.start(this,order_id);
                    dialog.dismiss();
                    finish();
                    break;
            }
        }
    }

    @Override
    public void getOrderListSuccess(OrderListModel model) {

    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // An "AfterSale" event carrying "Success" reloads the details. The goods rows are rebuilt
        // from the reloaded data.
        LiveDataBus.get().with("AfterSale", String.class).observe(this, result -> {
            if (result.equals("Success")){
                presenter.getOrderDetails(token, order_id);
            }
        });
    }
}
