package com.garrinex.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.global.mami.app.MyApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat Pay's answer: stored in MyApp.setWx_pay_sta (1 paid, 2 failed, 3 cancelled), which the
 * paying screen reads in onResume.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getApp().getWXApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        MyApp.getApp().getWXApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                MyApp.getApp().setWx_pay_sta(1);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                MyApp.getApp().setWx_pay_sta(3);
            } else {
                MyApp.getApp().setWx_pay_sta(2);
            }
        }
    }
}
