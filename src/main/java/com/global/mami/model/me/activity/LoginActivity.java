/*
 * Runs a login screen with two entry paths: a phone number with an SMS code, and WeChat
 * authorisation. The login button is treated as enabled through its alpha, and the agreement flag
 * must be set, directly or through a confirm dialog, before a code is requested and
 * LoginCodeActivity is opened. For WeChat, regToWx registers the app and a receiver, and the auth
 * request goes out through MyApp's API. The result returns via onNewIntent as a "unionid" extra
 * and is checked with isBindTel. An unbound account switches the screen into bind-phone mode
 * (isLogin false); a bound one stores the credentials in preferences, posts "LoginSuccess" on
 * LiveDataBus and finishes. Back, from the icon or the key, leaves bind-phone mode before it
 * closes the screen.
 */
package com.global.mami.model.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.global.comodule.constant.AppConstant;
import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.MyApp;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.me.PhoneNumberTextWatcher;
import com.global.mami.model.me.dialog.ServiceAndPrivacyTipsDialog;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.IsBindTelModel;
import com.global.mami.model.me.model.LoginModel2;
import com.global.mami.model.me.presenter.BindTelPresneter;
import com.global.mami.model.me.presenter.LoginPresenter;
import com.global.mami.model.me.view.BindTelView;
import com.global.mami.model.me.view.LoginView;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrinex.app.R;
import com.garrinex.app.databinding.LoginBinding;

/**
 * Implements LoginView for the code and login callbacks and BindTelView for the WeChat bind check.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView, BindTelView {

    //是否同意服务条款和隐私政策
    private boolean isAgree = false;
    /**
     * Shown while WeChat authorisation is pending; dismissed in onResume and in isBindTel.
     */
    private LoadingDialog loadingDialog;
    /**
     * Digits only: spaces from the formatted input are removed in the login click handler.
     */
    private String phone;
    /**
     * Filled from the "unionid" extra after WeChat auth; reset to empty when bind-phone mode is
     * left.
     */
    private String open_id = "";
    /**
     * Set to "wx_id" when WeChat login starts and empty for a plain phone login; it is passed to
     * isBindTel and to LoginCodeActivity.
     */
    private String loginType = "";
    /**
     * Read from preferences in initView and sent with each SMS code request.
     */
    private String base_str;
    /**
     * True in normal login mode; false in bind-phone mode after WeChat reports an account with no
     * phone.
     */
    private boolean isLogin = true;

    /**
     * Created in regToWx and used for registration and the install check; the auth request itself
     * is sent through MyApp's WeChat API.
     */
    private IWXAPI api;
    /** Registered in regToWx, released in onDestroy. */
    private BroadcastReceiver wxReceiver;
    private LoginPresenter presenter;
    private BindTelPresneter bindTelPresneter;
    private LoginBinding binding;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * Both branches assign wxReceiver so onDestroy can unregister it. From API 33 registerReceiver
     * needs an export flag, hence the split; the receiver registers the app again whenever the
     * refresh broadcast arrives.
     */
    public void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, AppConstant.WX_APP_ID, true);
        //将应用的appId注册到微信
        api.registerApp(AppConstant.WX_APP_ID);

        //建议动态监听微信启动广播进行注册到微信
        //android 13以上做处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将该app注册到微信中
                    api.registerApp(AppConstant.WX_APP_ID);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
                    // Android 13及以上需要加上必填项：RECEIVER_EXPORTED或RECEIVER_NOT_EXPORTED
                    RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(wxReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将该app注册到微信中
                    api.registerApp(AppConstant.WX_APP_ID);
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }

    }


    public void initView() {
        // Must run first, because the install check below reads the api field it creates.
        regToWx();
        loadingDialog = new LoadingDialog(this);
        bindTelPresneter = new BindTelPresneter(this, this);
        binding.ivBack.setOnClickListener(this);
        binding.tvHelp.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.ivAgree.setOnClickListener(this);
        binding.tvService.setOnClickListener(this);
        binding.tvProvince.setOnClickListener(this);
        binding.editClear.setOnClickListener(this);
        binding.loginWx.setOnClickListener(this);
        //是否安装微信
        if (api.isWXAppInstalled()) {
            //安装了
            binding.tvOther.setVisibility(View.VISIBLE);
            binding.llOther.setVisibility(View.VISIBLE);
            binding.loginWx.setVisibility(View.VISIBLE);
        }
        presenter = new LoginPresenter(this, this);
        // The callback sets the login button's alpha, and onClick later reads that alpha as the
        // enabled flag.
        binding.editPhone.addTextChangedListener(new PhoneNumberTextWatcher(binding.editPhone, () -> {
            // "13812345678" (11 characters, no space) or "138 1234 5678" (13 characters with
            // spaces) gives alpha 1; any other input gives 0.3.
            if ((binding.editPhone.getText().toString().length() == 11 && !binding.editPhone.getText().toString().contains(" ")) ||
                    (binding.editPhone.getText().toString().length() == 13 && binding.editPhone.getText().toString().contains(" "))) {
                binding.tvLogin.setAlpha(1f);
            } else {
                binding.tvLogin.setAlpha(0.3f);
            }
        }));
        base_str = PreferenceUtils.getString(this, "base_str");
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped by the fast double-click
        // guard.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    // In bind-phone mode back returns to normal login mode instead of closing, the
                    // same as onKeyDown.
                    if (!isLogin) {
                        binding.tvHelp.setVisibility(View.VISIBLE);
                        binding.rlCheck.setVisibility(View.VISIBLE);
                        binding.llOther.setVisibility(View.VISIBLE);
                        binding.tvOther.setVisibility(View.VISIBLE);
                        open_id = "";
                        loginType = "";
                        binding.ivBack.setImageResource(R.mipmap.close);
                        // This branch runs only when isLogin is false, so the XOR always sets it
                        // back to true.
                        isLogin ^= true;
                    } else {
                        finish();
                        outanim();
                    }
                    break;
                case R.id.tv_help:
                    // Help, service and privacy each open ArticleActivity, passing an article id
                    // (8, 6 and 7) and a title as extras.
                    Intent intent = new Intent();
                    intent.putExtra("id", 8);
                    intent.putExtra("title", "登录注册帮助");
                    intent.setClass(this, ArticleActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_service:
                    Intent intentService = new Intent();
                    intentService.putExtra("id", 6);
                    intentService.putExtra("title", "服务协议");
                    intentService.setClass(this, ArticleActivity.class);
                    startActivity(intentService);
                    break;
                case R.id.tv_province:
                    Intent intentProvince = new Intent();
                    intentProvince.putExtra("id", 7);
                    intentProvince.putExtra("title", "隐私政策");
                    intentProvince.setClass(this, ArticleActivity.class);
                    startActivity(intentProvince);
                    break;
                case R.id.iv_agree:
                    if (isAgree) {
                        isAgree = false;
                        binding.ivAgree.setImageResource(R.mipmap.login_agree_0);
                    } else {
                        isAgree = true;
                        binding.ivAgree.setImageResource(R.mipmap.login_agree_1);
                    }
                    break;
                case R.id.tv_login:
                    // An alpha of exactly 1 means the phone text passed the length check in the
                    // watcher.
                    if (binding.tvLogin.getAlpha() == 1f) {
                        String p = binding.editPhone.getText().toString();
                        if (p.length() == 13) {
                            // Removes the spaces at indexes 3 and 8: "138 1234 5678" becomes "138"
                            // + "1234" + "5678" = "13812345678".
                            phone = p.substring(0, 3) + p.substring(4, 8) + p.substring(9, 13);
                        } else {
                            phone = p;
                        }
                        if (isAgree) {
                            // The next screen opens without waiting for the code response; the
                            // getCode callback only shows its message.
                            presenter.getCode(phone, base_str);
                            LoginCodeActivity.start(this, phone, loginType, open_id, false);
                        } else {
                            //弹框确认
                            new ServiceAndPrivacyTipsDialog(this, () -> {
                                isAgree = true;
                                binding.ivAgree.setImageResource(R.mipmap.login_agree_1);
                                presenter.getCode(phone, base_str);
                                LoginCodeActivity.start(this, phone, loginType, open_id, false);
                            }).show();
                        }
                    }
                    break;
                case R.id.edit_clear: {
                    binding.editPhone.setText("");
                    break;
                }
                case R.id.login_wx:
                    //微信登录
                    if (!isAgree) {
                        // Here the dialog only records agreement, so the user must tap WeChat
                        // login again to start authorisation.
                        new ServiceAndPrivacyTipsDialog(this, () -> {
                            isAgree = true;
                            binding.ivAgree.setImageResource(R.mipmap.login_agree_1);
                        }).show();
                    } else {
                        loginType = "wx_id";
                        loadingDialog.show();
                        // Stores under "WXType" which screen started the WeChat request.
                        Hawk.put("WXType", "LoginActivity");
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";//用户信息
                        // Custom state string carried through the WeChat auth round trip.
                        req.state = "wechat_sdk_gjmm";//自定义的信息
                        MyApp.getApp().getWXApi().sendReq(req);//调用微信接口，唤起微信界面
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The loading dialog is closed when the user returns, for example from the WeChat app, even if
     * no result came back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void success(CodeModel codeModel) {

    }

    @Override
    public void getCode(CodeModel codeModel) {
        ToastUtils2.show(this, codeModel.msg);
    }

    @Override
    public void getImgCode(CodeModel codeModel) {

    }

    /**
     * A login counts only when code is 1 and data is present; id, token, nickname and the VIP flag
     * are then stored, with the VIP flag also copied into PLMediaUtils.isVip. Every other case
     * shows the server message.
     */
    @Override
    public void login(LoginModel2 loginModel) {
        //登录成功
        if (loginModel.code == 1) {
            if (loginModel.data != null) {
                PreferenceUtils.putString(this, "kf_user_id", loginModel.data.id);
                PreferenceUtils.putString(this, "TOKEN", loginModel.data.token);
                PreferenceUtils.putString(this, "kf_user_name", loginModel.data.nickname);
                PreferenceUtils.putBoolean(this, "is_login", true);
                LiveDataBus.get().with("Login").setValue("LoginSuccess");
                if (loginModel.data.is_vip == 1) {
                    PreferenceUtils.putBoolean(this, "IS_VIP", true);
                    PLMediaUtils.isVip = true;
                } else {
                    PreferenceUtils.putBoolean(this, "IS_VIP", false);
                    PLMediaUtils.isVip = false;
                }
                finish();
            } else {
                ToastUtils2.show(this, loginModel.msg);
            }
        } else {
            ToastUtils2.show(this, loginModel.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in regToWx, which onCreate reaches through initView.
        unregisterReceiver(wxReceiver);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Any "LoginSuccess" posted on the "Login" channel closes this screen, whichever screen
        // posted it.
        LiveDataBus.get().with("Login", String.class).observe(this, s -> {
            Log.e("TAG", "liveDataBus: LoginActivity刷新");
            if (s.equals("LoginSuccess")) {
                //登录成功
                //关闭此界面
                finish();
            }
        });
    }

    /**
     * The WeChat result comes in as a new intent; setIntent lets getIntent return it, and the bind
     * check uses the loginType saved when auth began.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        open_id = getIntent().getStringExtra("unionid");
        bindTelPresneter.isBindTel(loginType, open_id);
    }

    /**
     * The choice rests on the exact message "未绑定手机号" with code 1: that message switches to
     * bind-phone mode, while any other message with data logs the user in. A code other than 1
     * only closes the loading dialog.
     */
    @Override
    public void isBindTel(IsBindTelModel isBindTelModel) {
        loadingDialog.dismiss();
        if (isBindTelModel.code == 1) {
            if (isBindTelModel.msg.equals("未绑定手机号")) {
                isLogin = false;
                binding.tvHelp.setVisibility(View.GONE);
                binding.rlCheck.setVisibility(View.GONE);
                binding.llOther.setVisibility(View.GONE);
                binding.tvOther.setVisibility(View.GONE);
                binding.ivBack.setImageResource(R.mipmap.back_login);
            } else {
                if (isBindTelModel.data != null) {
                    PreferenceUtils.putString(this, "kf_user_id", isBindTelModel.data.id);
                    PreferenceUtils.putString(this, "TOKEN", isBindTelModel.data.token);
                    PreferenceUtils.putString(this, "kf_user_name", isBindTelModel.data.nickname);
                    PreferenceUtils.putBoolean(this, "is_login", true);
                    if (isBindTelModel.data.is_vip == 1) {
                        PreferenceUtils.putBoolean(this, "IS_VIP", true);
                        PLMediaUtils.isVip = true;
                    } else {
                        PreferenceUtils.putBoolean(this, "IS_VIP", false);
                        PLMediaUtils.isVip = false;
                    }
                    LiveDataBus.get().with("Login").setValue("LoginSuccess");
                    finish();
                }
            }
        }
    }

    /**
     * In bind-phone mode the back key is consumed and normal login mode is restored; in any other
     * case default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isLogin) {
                binding.tvHelp.setVisibility(View.VISIBLE);
                binding.rlCheck.setVisibility(View.VISIBLE);
                binding.llOther.setVisibility(View.VISIBLE);
                binding.tvOther.setVisibility(View.VISIBLE);
                open_id = "";
                loginType = "";
                binding.ivBack.setImageResource(R.mipmap.close);
                isLogin ^= true;
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
