/*
 * Shows the account center: the bound phone number and whether WeChat and QQ are linked, each with
 * a bind or unbind button. AccountCenterPresenter loads the account with the inherited token and
 * calls accountCenter, which sets each button's label and style from the server data. Button taps
 * go to BindTelPresneter to bind or unbind. WeChat binding first sends an auth request through the
 * WeChat SDK, then binds in onNewIntent with the returned unionid. A successful bind or unbind, or
 * an "UpdatePhone" success event, reloads the account so the labels follow the server.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.global.mami.app.BaseActivity;
import com.global.mami.app.MyApp;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.me.model.AccountCenterModel;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.IsBindTelModel;
import com.global.mami.model.me.presenter.AccountCenterPresenter;
import com.global.mami.model.me.presenter.BindTelPresneter;
import com.global.mami.model.me.view.AccountCenterView;
import com.global.mami.model.me.view.BindTelView;
import com.global.mami.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.garrinex.app.R;
import com.garrinex.app.databinding.AccountCenterBinding;

public class AccountCenterActivity extends BaseActivity implements View.OnClickListener, AccountCenterView, BindTelView {
    private AccountCenterBinding binding;
    private AccountCenterPresenter presenter;
    /**
     * Last phone number from the server, passed on to the phone-change screen.
     */
    private String mobile;
    /**
     * Holds the unionid extra from the latest onNewIntent and stays empty until then; both the
     * WeChat and the QQ bind calls send it.
     */
    private String open_id="";
    private BindTelPresneter bindTelPresneter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AccountCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AccountCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        binding.rlBindphone.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.tvWxBind.setOnClickListener(this);
        binding.tvQqBind.setOnClickListener(this);
        binding.rlDestroyCount.setOnClickListener(this);
        presenter = new AccountCenterPresenter(this, this);
        bindTelPresneter = new BindTelPresneter(this, this);
        // token is not declared here, so it comes from the base activity.
        presenter.accountCenter(token);
        // The WeChat row is hidden when the WeChat app is not installed.
        if (!MyApp.getApp().getWXApi().isWXAppInstalled()){
            binding.rlWx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastDoubleClick()){
            switch (view.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.rl_bindphone:
                    UpdateBindTelActivity.start(this, mobile);
                    break;
                case R.id.tv_wx_bind:
                    // The label doubles as state: accountCenter sets "解绑" (unbind) only when wx_id
                    // is non-empty, so that text means WeChat is already linked.
                    if (binding.tvWxBind.getText().toString().equals("解绑")) {
                        bindTelPresneter.clearBind(token, "wx");
                    } else {
                        // Stores this class name under the Hawk key WXType before the WeChat
                        // request is sent.
                        Hawk.put("WXType", "AccountCenterActivity");
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo asks WeChat for user-info authorization; the state
                        // string comes back with the response.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_gjmm";
                        MyApp.getApp().getWXApi().sendReq(req);
                    }


                    break;
                case R.id.tv_qq_bind:
                    // The same label rule applies to QQ, driven by qq_id.
                    if (binding.tvQqBind.getText().toString().equals("解绑"))
                        bindTelPresneter.clearBind(token, "qq");
                    else
                        bindTelPresneter.bindOther(token, "qq_id",open_id);

                    break;
                case R.id.rl_destroyCount:
                    DestroyCountActivity.start(this);
                    break;
            }
        }

    }

    @Override
    public void accountCenter(AccountCenterModel model) {
        // Only code 1 updates the screen; any other code, or null data, leaves it as it was.
        if (model.code == 1) {
            if (model.data != null) {
                mobile = model.data.mobile;
                binding.tvBindphone.setText(model.data.mobile);

                // A null or empty wx_id counts as not linked and shows "绑定" (bind).
                if (!TextUtils.isEmpty(model.data.wx_id)) {
                    binding.tvWxBind.setText("解绑");
                    binding.tvWxBind.setBackgroundResource(R.drawable.border_50_b9);
                    binding.tvWxBind.setTextColor(getResources().getColor(R.color.text_color_66));
                } else {
                    binding.tvWxBind.setText("绑定");
                    binding.tvWxBind.setBackgroundResource(R.drawable.sharp_50_gold);
                    binding.tvWxBind.setTextColor(getResources().getColor(R.color.white));
                }
                if (!TextUtils.isEmpty(model.data.qq_id)) {
                    binding.tvQqBind.setText("解绑");
                    binding.tvQqBind.setBackgroundResource(R.drawable.border_50_b9);
                    binding.tvQqBind.setTextColor(getResources().getColor(R.color.text_color_66));
                } else {
                    binding.tvQqBind.setText("绑定");
                    binding.tvQqBind.setBackgroundResource(R.drawable.sharp_50_gold);
                    binding.tvQqBind.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that first launched the
        // activity.
        setIntent(intent);
        open_id = getIntent().getStringExtra("unionid");
        // Runs on every new intent; if the unionid extra is missing, open_id becomes null and is
        // sent as is.
        bindTelPresneter.bindOther(token, "wx_id",open_id);

    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        LiveDataBus.get().with("UpdatePhone", String.class).observe(this, status -> {
            // Any other status is ignored.
            if (status.equals("Success")) {
                presenter.accountCenter(token);
            }
        });
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void isBindTel(IsBindTelModel model) {

    }

    @Override
    public void success(CodeModel model) {

        // Reloading refreshes the bind labels after the server accepts the change; other codes
        // change nothing.
        if (model.code == 1) {
            presenter.accountCenter(token);

        }
    }
}
