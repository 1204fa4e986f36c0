/*
 * Takes a new phone number and requests a verification code for it through LoginPresenter,
 * together with the base_str value read from preferences. The submit button stays faded until the
 * field holds exactly 11 characters, and the click handler checks that length again before calling
 * getCode. When the presenter reports success through the LoginView getCode callback, the screen
 * opens LoginCodeActivity with the saved number. Like the previous screen, it closes on a
 * "Success" message on the "UpdatePhone" channel.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.LoginModel2;
import com.global.mami.model.me.presenter.LoginPresenter;
import com.global.mami.model.me.view.LoginView;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.UpdatePhoneBinding;

//更换手机号
public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener, LoginView {

    private UpdatePhoneBinding binding;

    private LoginPresenter loginPresenter;

    private String base_str;

    /**
     * The number as it was when the code was requested, kept apart from the field's live text.
     */
    private String code_phone;

    public static void start(Context context) {
        Intent starter = new Intent(context, UpdatePhoneActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UpdatePhoneBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        initView();
    }

    public void initView() {
        binding.ivBack.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        loginPresenter = new LoginPresenter(this, this);

        binding.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The alpha only signals readiness and the button stays clickable, which is why
                // onClick checks the length again. The count is of characters, not digits, e.g. 10
                // characters leaves the button at 0.3.
                if (binding.editPhone.getText().toString().length() == 11) {
                    binding.tvLogin.setAlpha(1);
                } else {
                    binding.tvLogin.setAlpha(0.3f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Read once when the screen is built and passed unchanged with every code request.
        base_str = PreferenceUtils.getString(this, "base_str");
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_login:
                    // Input of any other length makes the tap do nothing, with no message.
                    if (binding.editPhone.getText().toString().length() == 11) {
                        code_phone = binding.editPhone.getText().toString();
                        loginPresenter.getCode(code_phone,base_str);
                    }
                    break;
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void login(LoginModel2 status) {

    }


    @Override
    public void getCode(CodeModel status) {
        //成功,跳转下一个页面
        ToastUtils2.show(this, status.msg);
        // The server's message is shown as a toast whatever the code; only code 1 moves on to the
        // next screen.
        if (status.code == 1) {
            // The number passed on is the one the code request was sent with, not the current
            // field text.
            LoginCodeActivity.start(this, code_phone, "","",true);
        }
    }

    @Override
    public void getImgCode(CodeModel status) {

    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Posting "Success" on this channel closes this screen and UpdateBindTelActivity together.
        LiveDataBus.get().with("UpdatePhone", String.class).observe(this, status -> {
            if (status.equals("Success")){
                finish();
            }
        });
    }
}
