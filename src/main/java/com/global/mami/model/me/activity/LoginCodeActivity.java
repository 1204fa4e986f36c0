/*
 * Shows a four-box verification-code screen that either logs the user in or changes the bound
 * phone number, depending on the isUpdatePhone extra. A hidden edit field collects keystrokes into
 * stringBuffer, which mirrors one character per box. When the fourth character arrives, the code
 * goes to LoginPresenter.login or BindTelPresneter.updatePhone, and the answer returns through
 * login(LoginModel2) or success(CodeModel). A 60-second CountDownTimer gates the resend label, and
 * back navigation from either the icon or the system key asks for confirmation first.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.IsBindTelModel;
import com.global.mami.model.me.model.LoginModel2;
import com.global.mami.model.me.presenter.BindTelPresneter;
import com.global.mami.model.me.presenter.LoginPresenter;
import com.global.mami.model.me.view.BindTelView;
import com.global.mami.model.me.view.LoginView;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.LoginCodeBinding;

import java.util.ArrayList;
import java.util.List;

public class LoginCodeActivity extends BaseActivity implements View.OnClickListener, LoginView, BindTelView {

    private LoginCodeBinding binding;
    private LoginPresenter presenter;
    private BindTelPresneter bindTelPresneter;
    private String phone;
    private String base_str;
    private String tag = "";
    private String open_id = "";
    private boolean isUpdatePhone;
    private CountDownTimer timer;
    private LoadingDialog loading;

    private List<TextView> textViewList;
    private StringBuffer stringBuffer;

    /**
     * Packs the four arguments into extras under the keys initView reads back; any caller must use
     * this method or the same keys.
     */
    public static void start(Context context, String phone, String tag, String open_id, boolean isUpdatePhone) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("tag", tag);
        intent.putExtra("open_id", open_id);
        intent.putExtra("isUpdatePhone", isUpdatePhone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        // The string extras are null if the launching intent did not carry them, replacing the
        // empty-string defaults of the fields.
        isUpdatePhone = getIntent().getBooleanExtra("isUpdatePhone", false);
        tag = getIntent().getStringExtra("tag");
        open_id = getIntent().getStringExtra("open_id");
        loading = new LoadingDialog(this);
        presenter = new LoginPresenter(this, this);
        bindTelPresneter = new BindTelPresneter(this, this);
        phone = getIntent().getStringExtra("phone");
        // Only an 11-character number is grouped 3-4-4, e.g. 13800001234 becomes "138 0000 1234";
        // any other length leaves tvPhone untouched.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String formattedPhone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
            binding.tvPhone.setText(formattedPhone);
        }

        // The list order maps buffer index 0..3 to the four display boxes, which the text watcher
        // and the delete handler both index into.
        textViewList = new ArrayList<>();
        stringBuffer = new StringBuffer();
        textViewList.add(binding.tvCode1);
        textViewList.add(binding.tvCode2);
        textViewList.add(binding.tvCode3);
        textViewList.add(binding.tvCode4);

        binding.ivBack.setOnClickListener(this);
        binding.tvSend.setOnClickListener(this);

        // Started straight away, so the resend label stays in its countdown form for the first
        // minute and onClick ignores taps on it until then.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms shows as 59 and the last tick below one
                // second shows the plain label.
                millisUntilFinished = millisUntilFinished / 1000;
                if (millisUntilFinished > 0) {
                    binding.tvSend.setText("重新获取（" + millisUntilFinished + "）");
                } else {
                    binding.tvSend.setText("重新获取");
                }
                // Keeps the label dimmed on every tick; only onFinish restores full opacity.
                binding.tvSend.setAlpha(0.45f);
            }

            @Override
            public void onFinish() {
                binding.tvSend.setText("重新获取");
                binding.tvSend.setAlpha(1);
            }
        };
        timer.start();

        binding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field below re-enters this callback with empty text, which this
                // check skips so the buffer is not touched twice.
                if (!editable.toString().equals("")) {
                    // Once four characters are held, further input is discarded until a delete
                    // frees a slot.
                    if (stringBuffer.length() > 3) {
                        binding.edit.setText("");
                        return;
                    }
                    // The field's text, up to the four-character limit, moves into stringBuffer and
                    // the field is emptied, so the field never holds more than the latest input.
                    stringBuffer.append(editable, 0, Math.min(editable.length(), 4 - stringBuffer.length()));
                    binding.edit.setText("");
                    // Reaching exactly four characters fires one request; the loading dialog is
                    // dismissed by login or success.
                    if (stringBuffer.length() == 4) { // 调接口
                        loading.show();
                        if (!isUpdatePhone) {
                            presenter.login(phone, stringBuffer.toString(), tag, open_id);
                        } else {
                            bindTelPresneter.updatePhone(token, phone, stringBuffer.toString());
                        }
                    }
                    // Calling setBg inside the loop leaves the last call as setBg(length), which
                    // highlights the next empty box; at length 4 no case matches, so all boxes
                    // turn grey.
                    for (int i = 0; i < stringBuffer.length(); i++) {
                        textViewList.get(i).setText("" + stringBuffer.charAt(i));
                        setBg(i + 1);
                    }
                }
            }
        });

        // The hidden field is always empty, so the delete key is read here instead of from its
        // text.
        binding.edit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                // After deleting, the new length is the index of the box just cleared, so that box
                // is emptied and highlighted as the next input slot.
                if (stringBuffer.length() > 0) {
                    stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
                    textViewList.get(stringBuffer.length()).setText("");
                    setBg(stringBuffer.length());
                }
                // Delete is consumed even when the buffer is empty.
                return true;
            }
            return false;
        });
        // Read once here and passed to getCode on every resend.
        base_str = PreferenceUtils.getString(this, "base_str");
    }

    @Override
    public void onClick(View view) {
        // Drops taps that come too soon after the previous one, so one gesture cannot open two
        // dialogs or send two code requests.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                new TipsDialog(this, "点击返回 将中断登录，确定返回？", null, "取消", "确定", new TipsDialogClick() {
                    @Override
                    public void clickCancel(TipsDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickConfirm(TipsDialog dialog) {
                        finish();
                    }
                }).show();
                break;
            case R.id.tv_send:
                // Matches the label only once the countdown has ended, so resending is blocked
                // while seconds are still shown.
                if (binding.tvSend.getText().toString().equals("重新获取")) {
                    presenter.getCode(phone, base_str);
                    // Restarting the same timer begins a new 60-second countdown.
                    timer.start();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the views of a destroyed activity.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Resets all four boxes to the grey border, then blackens the box at index number (0..3); any
     * other value leaves all grey.
     */
    public void setBg(int number) {
        binding.tvCode1.setBackgroundResource(R.drawable.border_5_ccc);
        binding.tvCode2.setBackgroundResource(R.drawable.border_5_ccc);
        binding.tvCode3.setBackgroundResource(R.drawable.border_5_ccc);
        binding.tvCode4.setBackgroundResource(R.drawable.border_5_ccc);
        switch (number) {
            case 0:
                binding.tvCode1.setBackgroundResource(R.drawable.border_5_black);
                break;
            case 1:
                binding.tvCode2.setBackgroundResource(R.drawable.border_5_black);
                break;
            case 2:
                binding.tvCode3.setBackgroundResource(R.drawable.border_5_black);
                break;
            case 3:
                binding.tvCode4.setBackgroundResource(R.drawable.border_5_black);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void login(LoginModel2 model) {
        loading.dismiss();
        // On failure nothing is stored and the screen stays open with the four characters still
        // held, so the user must delete before retyping.
        if (model.code == 1 && model.data != null) {
            PreferenceUtils.putString(this, "kf_user_id", model.data.id);
            PreferenceUtils.putString(this, "TOKEN", model.data.token);
            PreferenceUtils.putString(this, "kf_user_name", model.data.nickname);
            // The login flag and the Login bus event are set after id, token and nickname, so
            // observers reacting to the event can read the stored values.
            PreferenceUtils.putBoolean(this, "is_login", true);
            LiveDataBus.get().with("Login").setValue("LoginSuccess");
            // Only is_vip == 1 counts as VIP; the flag is written both to preferences and to the
            // static PLMediaUtils.isVip.
            if (model.data.is_vip == 1) {
                PreferenceUtils.putBoolean(this, "IS_VIP", true);
                PLMediaUtils.isVip = true;
            } else {
                PreferenceUtils.putBoolean(this, "IS_VIP", false);
                PLMediaUtils.isVip = false;
            }
            finish();
            // Subscribers to LoginSuccessBean are notified only when the response carries a
            // non-empty image.
            if (!TextUtils.isEmpty(model.data.img)) {
                LiveDataBus.get().with("LoginSuccessBean").setValue(model.data);
            }
        }
        // The server message is shown for success and failure alike.
        ToastUtils2.show(this, model.msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the system back key with the same confirmation as the back icon; returning true
        // stops the default close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new TipsDialog(this, "点击返回 将中断登录，确定返回？", null, "取消", "确定", new TipsDialogClick() {
                @Override
                public void clickCancel(TipsDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void clickConfirm(TipsDialog dialog) {
                    finish();
                }
            }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getCode(CodeModel model) {

    }

    @Override
    public void getImgCode(CodeModel model) {

    }

    @Override
    public void isBindTel(IsBindTelModel model) {

    }

    @Override
    public void success(CodeModel model) {
        // Ends a phone-number change: the toast shows either way, the UpdatePhone event fires only
        // on code 1, and the screen closes regardless.
        loading.dismiss();
        ToastUtils2.show(this, model.msg);
        if (model.code == 1) {
            LiveDataBus.get().with("UpdatePhone").setValue("Success");
        }
        finish();
    }
}
