package com.garrinex.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.global.mami.app.MyApp;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat calls this screen back after an auth or share request. An accepted auth goes to the screen
 * that asked for it (Hawk "WXType": LoginActivity or AccountCenterActivity) as extra "unionid",
 * the code WeChat hands back, which the server turns into the account (login_third / update_binding
 * third_code).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        String type = Hawk.get("WXType", "");
        if (!"AccountCenterActivity".equals(type) && !"LoginActivity".equals(type)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(this, "com.global.mami.model.me.activity." + type);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("unionid", ((SendAuth.Resp) resp).code);
        startActivity(intent);
    }
}
