/*
 * Bottom-sheet dialog that lets the user choose WeChat or Alipay for an order, asks
 * OrderPayPresenter to create the payment, passes the returned data to the matching payment SDK,
 * and then shows a result page. The host must call setPayModel first: it stores the order, builds
 * the presenter and starts the cancel countdown. The pay button then calls the presenter, whose
 * callbacks payDataOK and isPayOK come back into this class. Alipay runs on a worker thread and
 * reports through mHandler, which leads to pay_OK. pay_id, the timer and the success texts are
 * shared by these steps, and pay_id is reported to the listener when the dialog closes.
 */
package com.global.mami.model.shopping.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.utils.JodaUtils;
import com.global.mami.app.BaseBottomDialog;
import com.global.mami.model.me.model.VipOrderPayModel;
import com.global.mami.model.shopping.activity.OrderDetailsActivity;
import com.global.mami.model.shopping.model.OrderListItem;
import com.global.mami.model.shopping.model.OrderPayModel;
import com.global.mami.model.shopping.presenter.OrderPayPresenter;
import com.global.mami.model.shopping.view.PayView;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrinex.app.PayResult;
import com.garrinex.app.R;
import com.garrinex.app.wxapi.GetPrepayIdTask;

import java.util.Map;

/**
 * Implements PayView so that OrderPayPresenter can deliver payment results straight into this
 * dialog.
 */
public class PayBookDialog extends BaseBottomDialog implements PayView {

    View rl_topay;
    TextView tv_title;
    TextView tv_countdown;
    TextView tv_countdowntip;
    TextView tv_topay;
    View rl_al;
    View rl_wx;
    ImageView iv_select_al;
    ImageView iv_select_wx;

    ImageView iv_payok;
    TextView tv_title_payok;
    TextView tv_payok_tip1;
    TextView tv_payok_tip2;
    TextView tv_payok_tip3;
    View ll_payList;


    /**
     * Y position recorded on ACTION_DOWN by the touch listener. Both payment rows share it, so a
     * swipe is measured from whichever row was last pressed.
     */
    private float cy = 0;
    private CountDownTimer timer;
    private RefreshView refreshView;

    /**
     * Copied from order.order_id in setPayModel and sent with every payOrder call. It is also used
     * to open the order details screen when payment fails.
     */
    private int order_id_needpay;
    private OrderPayPresenter orderPayPresenter;

    /**
     * Filled by payDataOK when the response code is 1, and shown later by payOK on the result
     * page.
     */
    public String success_title;
    public String success_desc1;
    public String success_desc2;
    public String success_button;
    /**
     * Pay ids used by the row clicks. payDataOK takes the WeChat path for 1 and the Alipay path
     * for 2.
     */
    private int PAY_AL = 2;
    private int PAY_WX = 1;
    private int pay_id;

    private final String token;
    private LoadingDialog loading;

    private Activity mActivity;

    private OrderListItem order;
    private SpannableStringBuilder stringBuilder_normal;

    /**
     * The token is kept for the dialog's lifetime and passed to every payOrder request.
     */
    public PayBookDialog(Context context, String token) {
        super(context, R.style.bottomDialogStyle);
        this.token = token;
        initView(context);
    }

    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        setContentView(view);

        rl_topay = view.findViewById(R.id.rl_topay);
        tv_title = view.findViewById(R.id.tv_title);
        tv_countdown = view.findViewById(R.id.tv_countdown);
        tv_countdowntip = view.findViewById(R.id.tv_countdowntip);
        tv_topay = view.findViewById(R.id.tv_topay);
        rl_al = view.findViewById(R.id.rl_al);
        rl_wx = view.findViewById(R.id.rl_wx);
        iv_select_al = view.findViewById(R.id.iv_select_al);
        iv_select_wx = view.findViewById(R.id.iv_select_wx);
        iv_payok = view.findViewById(R.id.iv_payok);
        tv_title_payok = view.findViewById(R.id.tv_title_payok);
        tv_payok_tip1 = view.findViewById(R.id.tv_payok_tip1);
        tv_payok_tip2 = view.findViewById(R.id.tv_payok_tip2);
        tv_payok_tip3 = view.findViewById(R.id.tv_payok_tip3);
        ll_payList = view.findViewById(R.id.ll_payList);
        loading = new LoadingDialog(context);
        View iv_close = view.findViewById(R.id.iv_close);
        // Shared by all four clickable views. Utils.isFastDoubleClick drops repeated taps, so a
        // quick double tap on the pay button sends only one request.
        View.OnClickListener onClickListener = v -> {
            if(Utils.isFastDoubleClick())
                return;

            switch (v.getId()){
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.rl_al:
                    clickAL();
                    break;
                case R.id.rl_wx:
                    clickWX();
                    break;
                case R.id.tv_topay:
                    // orderPayPresenter is only created in setPayModel, so the pay button works
                    // only after setPayModel has run.
                    orderPayPresenter.payOrder(token, order_id_needpay, pay_id);
                    loading.show();
                    break;
            }
        };

        rl_al.setOnClickListener(onClickListener);
        rl_wx.setOnClickListener(onClickListener);
        iv_close.setOnClickListener(onClickListener);
        tv_topay.setOnClickListener(onClickListener);

        // Swiping down on a payment option closes the dialog
        View.OnTouchListener onTouchListener = (v, event) -> {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    cy = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Closes only when the finger has moved more than 20 pixels downward since
                    // ACTION_DOWN. Upward moves give a negative difference and are ignored.
                    if(event.getY()-cy>20){
                        dismiss();
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so a normal tap still reaches the click
            // listener.
            return false;
        };

        rl_al.setOnTouchListener(onTouchListener);
        rl_wx.setOnTouchListener(onTouchListener);
    }

    private void clickAL(){
        // Re-selecting the current method does nothing, so the icons and button text are not
        // redrawn.
        if(pay_id != PAY_AL){
            pay_id = PAY_AL;
            iv_select_wx.setImageResource(R.mipmap.select_0);
            iv_select_al.setImageResource(R.mipmap.select_1);
            setTopText();
        }
    }

    private void clickWX(){
        if(pay_id != PAY_WX){
            pay_id = PAY_WX;
            iv_select_wx.setImageResource(R.mipmap.select_1);
            iv_select_al.setImageResource(R.mipmap.select_0);
            setTopText();
        }
    }

    /**
     * @param currType 0:选择支付  1:开始支付 2:结果显示
     */
    public void setCurrType(int currType){
        // 0 shows only the method rows. 1 also shows the pay button and, if the order has an end
        // time, the countdown. 2 hides the rows and shows the success views, but keeps rl_topay
        // visible so its button can close the dialog.
        switch (currType){
            case 0:
                tv_title.setVisibility(View.VISIBLE);
                tv_title_payok.setVisibility(View.GONE);
                iv_payok.setVisibility(View.GONE);
                tv_payok_tip1.setVisibility(View.GONE);
                tv_payok_tip2.setVisibility(View.GONE);
                tv_payok_tip3.setVisibility(View.GONE);
                rl_al.setVisibility(View.VISIBLE);
                rl_wx.setVisibility(View.VISIBLE);
                tv_countdown.setVisibility(View.GONE);
                tv_countdowntip.setVisibility(View.GONE);
                rl_topay.setVisibility(View.GONE);
                break;
            case 1:
                tv_title.setVisibility(View.VISIBLE);
                tv_title_payok.setVisibility(View.GONE);
                iv_payok.setVisibility(View.GONE);
                tv_payok_tip1.setVisibility(View.GONE);
                tv_payok_tip2.setVisibility(View.GONE);
                tv_payok_tip3.setVisibility(View.GONE);
                rl_al.setVisibility(View.VISIBLE);
                rl_wx.setVisibility(View.VISIBLE);
                // This reads order, so setPayModel must run before setCurrType(1).
                if(order.timestamp_end>0){
                    tv_countdown.setVisibility(View.VISIBLE);
                    tv_countdowntip.setVisibility(View.VISIBLE);
                }
                rl_topay.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_title.setVisibility(View.GONE);
                tv_title_payok.setVisibility(View.VISIBLE);
                iv_payok.setVisibility(View.VISIBLE);
                tv_payok_tip1.setVisibility(View.VISIBLE);
                tv_payok_tip2.setVisibility(View.VISIBLE);
                tv_payok_tip3.setVisibility(View.VISIBLE);
                rl_al.setVisibility(View.GONE);
                rl_wx.setVisibility(View.GONE);
                tv_countdown.setVisibility(View.GONE);
                tv_countdowntip.setVisibility(View.GONE);
                rl_topay.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only 1, 7 and 14 are accepted as they stand. Any other value, including the initial 0 on the
     * first setPayModel call, reaches the default branch, which recurses with 1 and selects the
     * WeChat icon.
     */
    private void setPay_id(int pay_id){
        this.pay_id = pay_id;

        switch (pay_id){
            case 1:
                iv_select_wx.setImageResource(R.mipmap.select_1);
                iv_select_al.setImageResource(R.mipmap.select_0);
                break;
            case 7:
                iv_select_al.setImageResource(R.mipmap.select_1);
                iv_select_wx.setImageResource(R.mipmap.select_0);
                break;
            // For 14 neither option is shown as selected.
            case 14:
                iv_select_wx.setImageResource(R.mipmap.select_0);
                iv_select_al.setImageResource(R.mipmap.select_0);
                break;
            default:
                setPay_id(1);
                break;
        }
    }

    /**
     * order must be assigned before setTopText, which does nothing while it is null. A
     * new presenter is created on every call.
     */
    public void setPayModel(OrderListItem order, Activity activity, RefreshView refreshView){
        this.mActivity = activity;
        this.order = order;
        this.refreshView = refreshView;
        setCurrType(0);
        // Each call builds a new presenter bound to this dialog as its view.
        orderPayPresenter = new OrderPayPresenter(getContext(), this);

        setTopText();

        // The countdown is set up only when the end time is later than the current time. The
        // values look like seconds, since they are multiplied by 1000 before being passed to
        // toEnd.
        if((order.timestamp_end-order.timestamp_current)>0){
            tv_countdown.setVisibility(View.VISIBLE);
            toEnd(order.timestamp_end*1000, order.timestamp_current*1000);
            if(!TextUtils.isEmpty(order.order_cancel_ts)){
                tv_countdowntip.setText(order.order_cancel_ts);
                tv_countdowntip.setVisibility(View.VISIBLE);
            }else {
                tv_countdowntip.setVisibility(View.GONE);
            }
        }else {
            tv_countdown.setVisibility(View.GONE);
            tv_countdowntip.setVisibility(View.GONE);
        }
        rl_topay.setVisibility(View.VISIBLE);
        order_id_needpay = order.order_id;
        // Re-applies the current pay_id, so a choice of 1, 7 or 14 survives a second setPayModel
        // call. A fresh dialog starts on WeChat.
        setPay_id(pay_id);
    }

    private void setTopText(){
        if(order != null){
            // Indices 0 to 4 hold the four label characters and the space, and index 5 is the
            // currency sign. If the amount formats as 12.50, the text is 11 characters long: the
            // label stays grey and indices 5 to 10 (the sign and the amount) turn red.
            String text = "立即支付 ¥"+Utils.format00(order.pay_money);
            stringBuilder_normal = new SpannableStringBuilder(text);
            ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(0xFF333333);
            ForegroundColorSpan foregroundColorSpan_red = new ForegroundColorSpan(0xFFFF2837);
            stringBuilder_normal.setSpan(foregroundColorSpan5, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder_normal.setSpan(foregroundColorSpan_red, 5, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_topay.setText(stringBuilder_normal);
        }
    }

    /**
     * 设置取消订单倒计时
     * */
    private void toEnd(long endTs , long currentTs){
        // Both arguments are in milliseconds. For example, an end of 1,000,600,000 and a current
        // time of 1,000,000,000 give 600,000 ms, which is ten minutes of ticks at one per second.
        long millisInFuture = endTs-currentTs;
        // With 10 seconds or less remaining, no timer is created and the text is fixed at
        // 00:00:00. The timer field then stays null, which the cancel checks elsewhere allow for.
        if(millisInFuture > 10*1000) {
            timer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //更新 UI，显示剩余时间
                    int[] times = JodaUtils.turntoCustomTime2(millisUntilFinished);
                    StringBuilder time;
                    time = new StringBuilder();
                    if(times[1] < 10) time.append("0");
                    time.append(times[1]);
                    time.append(":");
                    if(times[2] < 10) time.append("0");
                    time.append(times[2]);
                    time.append(":");
                    if(times[3] < 10) time.append("0");
                    time.append(times[3]);
                    tv_countdown.setText(time.toString());
                }

                @Override
                public void onFinish() {
                    timer.cancel();
                }
            };
            timer.start();
        }else {
            tv_countdown.setText("00:00:00");
        }
    }

    /**
     * Whatever closes the dialog reports the pay_id held at that moment. setOnDismissListener
     * keeps a single listener, so calling this again replaces the earlier one.
     */
    public void setDialogLinstener(ShopDialogLinstener linstener){
        setOnDismissListener(dialog -> {
          linstener.onPayId(pay_id);
        });
    }

    @Override
    public void payVipDataOK(VipOrderPayModel orderPayModel) {

    }

    @Override
    public void payDataOK(VipOrderPayModel orderPayModel) {
        loading.dismiss();
        if(orderPayModel.code == 1){
            success_title = orderPayModel.data.success_title;
            success_desc1 = orderPayModel.data.success_desc1;
            success_desc2 = orderPayModel.data.success_desc2;
            success_button = orderPayModel.data.success_button;

            if(pay_id == 1) {
                // The WeChat API is registered with the app id before the install check. If WeChat
                // is missing, the user is sent to the order details screen unless already on it,
                // and the dialog closes.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), AppConstant.WX_APP_ID, true);
                iwxapi.registerApp(AppConstant.WX_APP_ID);

                if(iwxapi.isWXAppInstalled()){
                    // Only the prepay task is started here. No result from this branch comes back
                    // through this class.
                    new GetPrepayIdTask(getContext(),orderPayModel.data.payment_wx.sign, orderPayModel.data.payment_wx.noncestr,
                            orderPayModel.data.payment_wx.timestamp,orderPayModel.data.payment_wx.prepayid).execute();
                }else {
                    ToastUtils2.show(getContext(), "您没有安装微信哦");
                    if(!(mActivity instanceof OrderDetailsActivity)){
                        OrderDetailsActivity.start(getContext(), order_id_needpay);
                    }
                    dismiss();
                }
            }else if(pay_id == 2){
                payV2(orderPayModel.data.payment_alipay);
            }
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog. That lets
     * the worker thread in payV2 post its result back so the views can be updated there.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by PayTask.payV2. Only its status is checked:
                    // 9000 goes to pay_OK, 4000 shows the not-installed toast, and any other
                    // status shows a failure toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        pay_OK("alipay");
                    } else {
                        if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtils2.show(getContext(), "您没有安装支付宝哦");
                            // Unlike the general failure branch below, this one skips opening the
                            // order details screen when the host is already OrderDetailsActivity.
                            if(!(mActivity instanceof OrderDetailsActivity)){
                                OrderDetailsActivity.start(getContext(), order_id_needpay);
                            }
                            dismiss();
                            loading.dismiss();
                            if(timer != null){
                                timer.cancel();
                            }
                        } else {
                            ToastUtils2.show(getContext(), "支付失败");
                            OrderDetailsActivity.start(getContext(), order_id_needpay);
                            dismiss();
                            loading.dismiss();
                            if(timer != null){
                                timer.cancel();
                            }
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        };
    };

    private void payV2(final String orderInfo) {
        // With empty order info, the user only gets a toast and the order details screen. The
        // dialog stays open, and the spinner was already closed in payDataOK.
        boolean prayresult = TextUtils.isEmpty(orderInfo);
        if(prayresult){
            ToastUtils2.show(getContext(), "支付信息为空");
            OrderDetailsActivity.start(getContext(), order_id_needpay);
        }
        else {
            // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The
            // result map is handed to mHandler with what = 1.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 支付成功
     * @param p 支付方式
     */
    public void pay_OK(String p){
        // The refresh callback runs before the result page is built, and it is skipped if
        // setPayModel received a null refreshView.
        if(refreshView != null) {
            refreshView.doRefresh();
        }
        payOK();
    }

    /**
     * Shows the texts saved by payDataOK. The pay button's listener is replaced so it only
     * dismisses, which stops a second payment from the result page.
     */
    private void payOK(){
        loading.dismiss();
        if(timer != null){
            timer.cancel();
        }
        setCurrType(2);
        iv_payok.setImageResource(R.mipmap.pay_ok);
        tv_payok_tip1.setText(success_title);
        tv_payok_tip2.setText(success_desc1);
        tv_payok_tip3.setText(success_desc2);
        tv_topay.setText(success_button);
        tv_topay.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void isPayOK(OrderPayModel orderPayModel) {
        loading.dismiss();
        if(timer != null){
            timer.cancel();
        }
        setCurrType(2);
        iv_payok.setImageResource(R.mipmap.pay_ok);
        // Each text is replaced only when the response provides it. Otherwise the view keeps
        // whatever it showed before.
        if(!TextUtils.isEmpty(orderPayModel.success_title)){
            tv_payok_tip1.setText(orderPayModel.success_title);
        }
        if(!TextUtils.isEmpty(orderPayModel.success_desc1)){
            tv_payok_tip2.setText(orderPayModel.success_desc1);
        }
        if(!TextUtils.isEmpty(orderPayModel.success_desc2)){
            tv_payok_tip3.setText(orderPayModel.success_desc2);
        }

        // can_join_inflow only chooses which label the button gets. Both branches make the button
        // just close the dialog.
        if(orderPayModel.can_join_inflow == 1){
            if(!TextUtils.isEmpty(orderPayModel.wenjuan_button)){
                tv_topay.setText(orderPayModel.wenjuan_button);
            }
            tv_topay.setOnClickListener(v -> {
                dismiss();
            });
        }else {
            if(!TextUtils.isEmpty(orderPayModel.success_button)){
                tv_topay.setText(orderPayModel.success_button);
            }
            tv_topay.setOnClickListener(v -> {
                dismiss();
            });
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Reads every entry of a typed-array resource as a resource id. Entries that are not resources
     * become -1, and the array is recycled before returning.
     */
    private int[] getRes(int id){
        TypedArray ar = getContext().getResources().obtainTypedArray(id);
        int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++)
        {
            resIds[i] = ar.getResourceId(i, -1);
        }
        ar.recycle();
        return resIds;
    }

}
