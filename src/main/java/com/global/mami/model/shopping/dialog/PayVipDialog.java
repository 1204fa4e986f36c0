/*
 * A bottom sheet with two views in one layout, the payment list and the success panel, switched by
 * showPayList. setPayModel must be called before the pay button can work, since it creates the
 * presenter and provides the order id. Tapping pay shows the loading dialog and asks the
 * presenter; its answer reaches payVipDataOK, which saves the success texts and starts the chosen
 * channel. The Alipay path runs on a worker thread and returns through a main-looper handler to
 * pay_OK or to a toast and dismiss.
 */
package com.global.mami.model.shopping.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.global.comodule.ui.LoadingDialog;
import com.global.mami.app.BaseBottomDialog;
import com.global.mami.app.MyApp;
import com.global.mami.model.me.model.VipOrderModel;
import com.global.mami.model.me.model.VipOrderPayModel;
import com.global.mami.model.shopping.model.OrderPayModel;
import com.global.mami.model.shopping.presenter.OrderPayPresenter;
import com.global.mami.model.shopping.view.PayView;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.garrinex.app.PayResult;
import com.garrinex.app.R;
import com.garrinex.app.wxapi.GetPrepayIdTask;

import java.util.Map;

/**
 * Pay sheet of a VIP order (VipActivity): WeChat Pay or Alipay, then "立即支付" asks the server for
 * the payment (OrderPayPresenter.payVip) and hands it to the chosen app. WeChat's answer comes back
 * through MyApp's pay state, which VipActivity reads in onResume (pay_OK or dismiss); Alipay's
 * answer comes back here. A paid order shows the success view and tells the screen to reload.
 */
public class PayVipDialog extends BaseBottomDialog implements PayView {

    /**
     * Values sent to the server as pay_id and used to mark the selected row.
     */
    private static final int PAY_WX = 1;
    private static final int PAY_AL = 2;

    private final String token;
    private final LoadingDialog loading;
    /**
     * Posts the Alipay result back to the main thread, where views and toasts may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final View rl_topay;
    private final View rl_al;
    private final View rl_wx;
    private final TextView tv_title;
    private final TextView tv_topay;
    private final ImageView iv_select_al;
    private final ImageView iv_select_wx;
    private final ImageView iv_payok;
    private final TextView tv_title_payok;
    private final TextView tv_payok_tip1;
    private final TextView tv_payok_tip2;
    private final TextView tv_payok_tip3;

    private Activity mActivity;
    private VipOrderModel model;
    private RefreshView refreshView;
    private OrderPayPresenter orderPayPresenter;
    /**
     * WeChat Pay is the preselected channel until the user taps the Alipay row.
     */
    private int pay_id = PAY_WX;

    /**
     * Filled from the pay response before the channel app opens, so pay_OK, which may run later,
     * can show them; a null title or button falls back to fixed text.
     */
    private String success_title;
    private String success_desc1;
    private String success_desc2;
    private String success_button;

    public PayVipDialog(Context context, String token) {
        super(context, R.style.bottomDialogStyle);
        this.token = token;
        loading = new LoadingDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        setContentView(view);
        rl_topay = view.findViewById(R.id.rl_topay);
        rl_al = view.findViewById(R.id.rl_al);
        rl_wx = view.findViewById(R.id.rl_wx);
        tv_title = view.findViewById(R.id.tv_title);
        tv_topay = view.findViewById(R.id.tv_topay);
        iv_select_al = view.findViewById(R.id.iv_select_al);
        iv_select_wx = view.findViewById(R.id.iv_select_wx);
        iv_payok = view.findViewById(R.id.iv_payok);
        tv_title_payok = view.findViewById(R.id.tv_title_payok);
        tv_payok_tip1 = view.findViewById(R.id.tv_payok_tip1);
        tv_payok_tip2 = view.findViewById(R.id.tv_payok_tip2);
        tv_payok_tip3 = view.findViewById(R.id.tv_payok_tip3);
        // The layout's countdown and its tip are hidden; this sheet shows no countdown.
        view.findViewById(R.id.tv_countdown).setVisibility(View.GONE);
        view.findViewById(R.id.tv_countdowntip).setVisibility(View.GONE);

        // One listener for every clickable view, dispatched by id after the fast-double-click
        // check.
        View.OnClickListener onClickListener = v -> {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            int id = v.getId();
            if (id == R.id.iv_close || id == R.id.tv_payok_tip3) {
                dismiss();
            } else if (id == R.id.rl_al) {
                setPayId(PAY_AL);
            } else if (id == R.id.rl_wx) {
                setPayId(PAY_WX);
            } else if (id == R.id.tv_topay) {
                // Needs setPayModel first: orderPayPresenter and model are null until then. The
                // loading dialog is dismissed in payVipDataOK.
                loading.show();
                orderPayPresenter.payVip(token, model.data.order_id, pay_id);
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        rl_al.setOnClickListener(onClickListener);
        rl_wx.setOnClickListener(onClickListener);
        tv_topay.setOnClickListener(onClickListener);
        tv_payok_tip3.setOnClickListener(onClickListener);
    }

    /**
     * The order to pay (from primeflow/done), the activity Alipay runs over, and what to do once
     * it is paid.
     */
    public void setPayModel(VipOrderModel model, Activity activity, RefreshView refreshView) {
        this.model = model;
        this.mActivity = activity;
        this.refreshView = refreshView;
        // A new presenter on each call, bound to this sheet as its PayView.
        orderPayPresenter = new OrderPayPresenter(getContext(), this);
        // Back to the payment list in case the sheet last showed the success panel.
        showPayList(true);
        tv_title.setText(TextUtils.isEmpty(model.data.activity_name) ? "开通私塾卡" : model.data.activity_name);
        // An empty price string falls back to prime_amount formatted by Utils.format00.
        tv_topay.setText("立即支付 ¥" + (TextUtils.isEmpty(model.data.price) ? Utils.format00(model.data.prime_amount) : model.data.price));
        // Repaints the check marks for the channel already chosen, WeChat Pay on a first call.
        setPayId(pay_id);
    }

    private void setPayId(int pay_id) {
        this.pay_id = pay_id;
        iv_select_wx.setImageResource(pay_id == PAY_WX ? R.mipmap.select_1 : R.mipmap.select_0);
        iv_select_al.setImageResource(pay_id == PAY_AL ? R.mipmap.select_1 : R.mipmap.select_0);
    }

    private void showPayList(boolean payList) {
        // The two groups are always opposite: list views visible means success views gone, and the
        // reverse.
        int list = payList ? View.VISIBLE : View.GONE;
        int ok = payList ? View.GONE : View.VISIBLE;
        tv_title.setVisibility(list);
        rl_wx.setVisibility(list);
        rl_al.setVisibility(list);
        rl_topay.setVisibility(list);
        iv_payok.setVisibility(ok);
        tv_title_payok.setVisibility(ok);
        tv_payok_tip1.setVisibility(ok);
        tv_payok_tip2.setVisibility(ok);
        tv_payok_tip3.setVisibility(ok);
    }

    /**
     * The order was paid: the success view, and the screen behind reloads.
     */
    public void pay_OK() {
        // Switches to the success panel; empty saved texts fall back to 支付成功 and 完成, while the two
        // tips show whatever was saved, possibly nothing.
        loading.dismiss();
        showPayList(false);
        tv_title_payok.setText(TextUtils.isEmpty(success_title) ? "支付成功" : success_title);
        tv_payok_tip1.setText(success_desc1);
        tv_payok_tip2.setText(success_desc2);
        tv_payok_tip3.setText(TextUtils.isEmpty(success_button) ? "完成" : success_button);
        // refreshView is optional; without it only the sheet changes.
        if (refreshView != null) {
            refreshView.doRefresh();
        }
    }

    @Override
    public void payVipDataOK(VipOrderPayModel orderPayModel) {
        loading.dismiss();
        // A code other than 1, or a missing data block, ends with a toast and leaves the sheet
        // open for another try.
        if (orderPayModel.code != 1 || orderPayModel.data == null) {
            ToastUtils2.show(getContext(), "支付失败");
            return;
        }
        success_title = orderPayModel.data.success_title;
        success_desc1 = orderPayModel.data.success_desc1;
        success_desc2 = orderPayModel.data.success_desc2;
        success_button = orderPayModel.data.success_button;
        if (pay_id == PAY_WX) {
            // WeChat Pay needs both the installed app and a payment_wx block; otherwise the sheet
            // closes after a toast saying the app is missing, even if only the block was absent.
            if (MyApp.getApp().getWXApi().isWXAppInstalled() && orderPayModel.data.payment_wx != null) {
                new GetPrepayIdTask(getContext(), orderPayModel.data.payment_wx.sign, orderPayModel.data.payment_wx.noncestr,
                        orderPayModel.data.payment_wx.timestamp, orderPayModel.data.payment_wx.prepayid).execute();
            } else {
                ToastUtils2.show(getContext(), "您没有安装微信哦");
                dismiss();
            }
        } else {
            // Any other pay_id takes the Alipay path with the order string from the response.
            payV2(orderPayModel.data.payment_alipay);
        }
    }

    private void payV2(final String orderInfo) {
        // An empty order string stops here with a toast; the sheet stays open.
        if (TextUtils.isEmpty(orderInfo)) {
            ToastUtils2.show(getContext(), "支付信息为空");
            return;
        }
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and needs
        // mActivity from setPayModel.
        new Thread(() -> {
            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            handler.post(() -> {
                String status = new PayResult(result).getResultStatus();
                // Status 9000 is taken as paid; 4000 gets the not-installed toast and every other
                // status a generic failure, and both of these close the sheet.
                if (TextUtils.equals(status, "9000")) {
                    pay_OK();
                } else {
                    ToastUtils2.show(getContext(), TextUtils.equals(status, "4000") ? "您没有安装支付宝哦" : "支付失败");
                    dismiss();
                }
            });
        }).start();
    }

    /**
     * These PayView callbacks are left empty: this sheet drives its own loading dialog and uses
     * only payVipDataOK.
     */
    @Override
    public void payDataOK(VipOrderPayModel model) {
    }

    @Override
    public void isPayOK(OrderPayModel model) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
