package com.garrinex.app.wxapi;

import android.content.Context;
import android.os.AsyncTask;

import com.global.comodule.constant.AppConstant;
import com.global.mami.app.MyApp;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Hands a prepared WeChat Pay order (signed by the server) to WeChat. The result comes back to
 * WXPayEntryActivity, which stores it in MyApp.setWx_pay_sta for the paying screen's onResume.
 */
public class GetPrepayIdTask extends AsyncTask<Void, Void, PayReq> {

    /** WeChat Pay merchant id: a placeholder, no real key. */
    private static final String MCH_ID = "mch_id_placeholder";

    private final Context context;
    private final String sign;
    private final String noncestr;
    private final String timestamp;
    private final String prepayid;

    public GetPrepayIdTask(Context context, String sign, String noncestr, String timestamp, String prepayid) {
        this.context = context;
        this.sign = sign;
        this.noncestr = noncestr;
        this.timestamp = timestamp;
        this.prepayid = prepayid;
    }

    @Override
    protected PayReq doInBackground(Void... voids) {
        PayReq req = new PayReq();
        req.appId = AppConstant.WX_APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = prepayid;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        return req;
    }

    @Override
    protected void onPostExecute(PayReq req) {
        IWXAPI api = MyApp.getApp().getWXApi();
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ToastUtils.show("您没有安装微信哦");
        }
    }
}
