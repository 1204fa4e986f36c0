package com.global.mami.model.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.MyApp;
import com.global.mami.model.me.model.MessageModel;
import com.global.mami.model.me.model.ReceiveCommentModel;
import com.global.mami.model.me.presenter.MessagePresenter;
import com.global.mami.model.me.view.MessageView;
import com.global.mami.model.qiyu.QiyuUserModel;
import com.global.mami.model.qiyu.YSFOptionsCache;
import com.global.mami.receiver.QiyuChatCallBack;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.garrinex.app.R;
import com.garrinex.app.databinding.MessageActivityBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message hub with a comment row and a customer-service row. Unread counts come from the server,
 * preferences and a local broadcast.
 */
public class MessageActivity extends BaseActivity implements MessageView, View.OnClickListener {

    private MessageActivityBinding binding;
    private UnreadCountChangeListener listener;

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MessageActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        // The listener must exist before it is registered; onDestroy removes the same instance.
        listener = new QiyuChatCallBack(this);
        addUnreadCountChangeListener(true);

        MessagePresenter presenter = new MessagePresenter(this, this);
        presenter.getMsgHome();

        binding.back.setOnClickListener(this);
        binding.rlComment.setOnClickListener(this);
        binding.rlKefu.setOnClickListener(this);

        // Live unread updates for the customer-service badge. INVISIBLE rather than GONE keeps the
        // badge's space in the layout.
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int count = intent.getIntExtra("kf_msg", 0);
                if (count > 0) {
                    binding.tvNum2.setText(count + "");
                    binding.tvNum2.setVisibility(View.VISIBLE);
                } else {
                    binding.tvNum2.setVisibility(View.INVISIBLE);
                }
            }
        }, new IntentFilter("kf_msgAction"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        addUnreadCountChangeListener(false);
    }

    @Override
    public void msgHome(MessageModel model) {
        // Only the first two entries are shown: index 0 fills the first row's views, index 1 the
        // *2 views, and any further entries are ignored. On failure or an empty list nothing
        // changes.
        if (model.code == 1 && model.data != null && model.data.size() > 0) {
            for (int i = 0; i < model.data.size(); i++) {
                if (i == 0) {
                    Glide.with(binding.ivPic).load(model.data.get(i).img).circleCrop().into(binding.ivPic);
                    binding.tvName.setText(model.data.get(i).title);
                    if (!TextUtils.isEmpty(model.data.get(i).desc)) {
                        binding.tvDes.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvDes.setVisibility(View.GONE);
                    }
                    binding.tvDes.setText(model.data.get(i).desc);
                    if (model.data.get(i).count > 0) {
                        binding.tvNum.setText(model.data.get(i).count + "");
                        binding.tvNum.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNum.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    Glide.with(binding.ivPic2).load(model.data.get(i).img).circleCrop().into(binding.ivPic2);
                    binding.tvName2.setText(model.data.get(i).title);
                    if (!TextUtils.isEmpty(model.data.get(i).desc)) {
                        binding.tvDes2.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvDes2.setVisibility(View.GONE);
                    }
                    binding.tvDes2.setText(model.data.get(i).desc);

                    // Time of the last customer-service message, or blank when there is none.
                    IMMessage message = Unicorn.queryLastMessage();
                    if (null != message) {
                        binding.tvTime2.setText(timeStamp2Date(message.getTime() + "", null));
                    } else {
                        binding.tvTime2.setText("");
                    }

                    // Badge count cached in preferences; it is reset when the row is tapped.
                    int count = PreferenceUtils.getInt(this, "kf_msg_count");
                    if (count > 0) {
                        binding.tvNum2.setText(count + "");
                        binding.tvNum2.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNum2.setVisibility(View.INVISIBLE);
                    }
                }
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
    public void onClick(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_comment:
                ReceiveCommentActivity.start(this);
                break;
            case R.id.rl_kefu:
                openWxChat();
                // Reset after opening the chat so the badge reads zero on the next load.
                PreferenceUtils.putInt(this, "kf_msg_count", 0);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    private void openWxChat() {
        // Without WeChat installed, only a toast is shown.
        if (!MyApp.getApp().getWXApi().isWXAppInstalled()) {
            ToastUtils2.show(mContext, "抱歉，您未安装微信");
        } else {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = AppConstant.COMPANY_ID;
            req.url = AppConstant.WECHATG_KF_URL;
            MyApp.getApp().getWXApi().sendReq(req);
        }
    }

    /**
     * Registers the stored user id and name with the chat SDK before opening its service screen.
     */
    private void openChat() {
        PreferenceUtils.getBoolean(this, "isSetKfUser", false);
        String kf_user_id = PreferenceUtils.getString(this, "kf_user_id");
        String kf_user_name = PreferenceUtils.getString(this, "kf_user_name");
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = kf_user_id;
        List<QiyuUserModel> list2 = new ArrayList<>();
        list2.add(new QiyuUserModel("real_name", kf_user_name));
        userInfo.data = new Gson().toJson(list2);
        Unicorn.setUserInfo(userInfo);
        PreferenceUtils.putBoolean(this, "isSetKfUser", true);

        ConsultSource source = new ConsultSource("我的页面", "我的页面", "我的页面");
        Unicorn.updateOptions(options());
        Unicorn.openServiceActivity(this, "在线客服", source);
    }

    private void addUnreadCountChangeListener(boolean register) {
        Unicorn.addUnreadCountChangeListener(listener, register);
    }

    /**
     * Reuses the shared cached options when present, so setting the avatar here also changes that
     * cached object. A path without "http" gets the host prefix; an empty value leaves the avatar
     * unchanged.
     */
    private YSFOptions options() {
        YSFOptions has = null;
        if (YSFOptionsCache.ysfOptions != null) {
            has = YSFOptionsCache.ysfOptions;
        } else {
            has = new YSFOptions();
        }
        String headUrl = Hawk.get("headurl");
        if (!TextUtils.isEmpty(headUrl)) {
            if (headUrl.contains("http")) {
                has.uiCustomization.rightAvatar = headUrl;
            } else {
                has.uiCustomization.rightAvatar = "https://m.audio.example/" + headUrl;
            }
        }
        return has;
    }

    /**
     * Null, empty or the text "null" gives ""; format defaults to yyyy-MM-dd HH:mm:ss. The value
     * is read as milliseconds since the epoch, e.g. "0" gives 1970-01-01 00:00:00 in a UTC default
     * zone. Non-numeric text throws NumberFormatException.
     */
    public static String timeStamp2Date(String seconds, String format) {
        if (seconds == null || seconds.isEmpty() || seconds.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) format = "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(seconds)));
    }

    @Override
    public void receiveComment(ReceiveCommentModel model) {

    }
}
