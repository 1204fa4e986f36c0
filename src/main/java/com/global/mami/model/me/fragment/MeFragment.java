/*
 * Shows the profile page of the app: it inflates the layout, wires every entry row to one click
 * handler and fills the header, VIP card, reading history and counters from a MyIndexTopModel. A
 * model cached in Hawk is shown at once, then MyIndexPresenter asks for a fresh one with the
 * stored TOKEN in initView, on each onResume and after login or logout events from LiveDataBus.
 * The presenter answers through myIndexTop, which updates the stored login state, caches the model
 * and hands it to setData. Most taps open the login screen when the user is logged out and the
 * target screen otherwise. A Unicorn unread-count listener is registered in initView and removed
 * in onDestroy.
 */
package com.global.mami.model.me.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseFragment;
import com.global.mami.app.BaseModel;
import com.global.mami.app.MyApp;
import com.global.mami.kotlin.coinexchange.MyCoinActivity;
import com.global.mami.kotlin.holidayactivity.ClickBeanData;
import com.global.mami.kotlin.holidayactivity.RollImgPopup;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.activity.activity.MyReadActivityBookListActivity;
import com.global.mami.model.address.activity.MyShippingAddressActivity;
import com.global.mami.model.ai.activity.AiChatActivity;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.book.adapter.BooKPlayRecommendAdapter;
import com.global.mami.model.invite.activity.InviteActivity;
import com.global.mami.model.me.activity.BonusActivity;
import com.global.mami.model.me.activity.DownLoadActivity;
import com.global.mami.model.me.activity.EditPersonalActivity;
import com.global.mami.model.me.activity.HistoryTabActivity;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.activity.MessageActivity;
import com.global.mami.model.me.activity.MyAttentionActivity;
import com.global.mami.model.me.activity.MyCollectBookActivity;
import com.global.mami.model.me.activity.MyFansActivity;
import com.global.mami.model.me.activity.MySetActivity;
import com.global.mami.model.me.activity.PostQuestionActivity;
import com.global.mami.model.me.activity.StudyTimeActivity;
import com.global.mami.model.me.activity.VipActivity;
import com.global.mami.model.me.model.CollectBookModel;
import com.global.mami.model.me.model.CollectBooksModel;
import com.global.mami.model.me.model.CollectNumModel;
import com.global.mami.model.me.model.MyDynamicModel;
import com.global.mami.model.me.model.MyIndexTopModel;
import com.global.mami.model.me.model.VipInfo;
import com.global.mami.model.me.presenter.MyIndexPresenter;
import com.global.mami.model.me.view.MyIndexView;
import com.global.mami.model.qiyu.QiyuUserModel;
import com.global.mami.model.qiyu.YSFOptionsCache;
import com.global.mami.model.shopping.activity.OrderTabActivity;
import com.global.mami.receiver.QiyuChatCallBack;
import com.global.mami.ui.RoundTransformation10;
import com.global.mami.utils.StringCheckUtils;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.garrinex.app.R;
import com.garrinex.app.databinding.MineActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment implements View.OnClickListener, MyIndexView {

    /**
     * Created in onCreateView before initView runs; every view update in this class goes through
     * it.
     */
    private MineActivityBinding binding;
    /**
     * Built in initView before the first request; its results come back through the MyIndexView
     * callbacks this fragment implements.
     */
    private MyIndexPresenter presenter;
    /**
     * One instance is kept so that onDestroy unregisters the same object that initView registered.
     */
    private final UnreadCountChangeListener listener = new QiyuChatCallBack(mContext);
    /**
     * Adapter for the horizontal reading-history list; setData replaces its items.
     */
    BooKPlayRecommendAdapter bookAdapter;
    /**
     * URL of the avatar last loaded by setData, compared against each new model so the same image
     * is not fetched again. Starting empty means the first non-empty avatar is always loaded.
     */
    String httpAvatar = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Inflation must come first because initView reads views from the binding.
        binding = MineActivityBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    /**
     * Sets up listeners, sizes the header image, builds the history list, shows any cached model
     * and then starts a network refresh.
     */
    public void initView() {
        //添加七鱼未读数监听
        addUnreadCountChangeListener(true);
        presenter = new MyIndexPresenter(mContext, this);
        // The background image spans the screen width with its height derived from a fixed aspect
        // ratio, e.g. a 1080 px wide screen gives 1080 / 1.7030568 ≈ 634.15, truncated to 634 px.
        ViewGroup.LayoutParams lp = binding.ivBg.getLayoutParams();
        lp.width = Utils.getScreenWidth(mContext);
        float rate = 1.7030568f;
        lp.height = (int) (Utils.getScreenWidth(mContext) / rate);
        binding.ivBg.setLayoutParams(lp);
        setTopHeight(binding.viewTop);

        binding.rlDownload.setOnClickListener(this);
        binding.rlTop.setOnClickListener(this);
        binding.rlCollect.setOnClickListener(this);
        binding.rlMycoin.setOnClickListener(this);
        binding.rlMyRead.setOnClickListener(this);
        binding.tvName.setOnClickListener(this);
        binding.rlSet.setOnClickListener(this);
        binding.rlInvite.setOnClickListener(this);
        binding.rlHelper.setOnClickListener(this);
        binding.rlReadHistory.setOnClickListener(this);
        binding.rlReadRecord.setOnClickListener(this);
        binding.rlKf.setOnClickListener(this);
        binding.llDynamic.setOnClickListener(this);
        binding.llAttention.setOnClickListener(this);
        binding.llFans.setOnClickListener(this);
        binding.tvBtn.setOnClickListener(this);
        binding.rlOrder.setOnClickListener(this);
        binding.ivMsg.setOnClickListener(this);
        binding.rlAddress.setOnClickListener(this);
        binding.rlVip.setOnClickListener(this);
        binding.rlVip2.setOnClickListener(this);
        binding.rlBonus.setOnClickListener(this);
        binding.tvNameSmart.setOnClickListener(this);
        binding.rlOpinion.setOnClickListener(this);
        // History books scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvHistory.setLayoutManager(manager);
        binding.rvHistory.setHasFixedSize(true);
        bookAdapter = new BooKPlayRecommendAdapter();
        binding.rvHistory.setAdapter(bookAdapter);
        // The offset i runs from 0 when the bar is fully expanded to minus the total scroll range
        // when collapsed. So j runs from 1 to 0 and the top background's alpha (1 - j) runs from 0
        // to 1. For example, a range of 300 and i = -150 give j = 0.5 and alpha 0.5.
        binding.appBar.addOnOffsetChangedListener((appBarLayout, i) -> {
            float j = (i * 1.0f / appBarLayout.getTotalScrollRange()) + 1;
            binding.viewTopBg.setAlpha(1 - j);
        });
        // Shows the last saved response right away so the page is not blank while the request is
        // in flight.
        MyIndexTopModel myIndexTopModel = Hawk.get("MyIndexTopModel");
        if (null != myIndexTopModel) {
            setData(myIndexTopModel);
        }
        presenter.getMyIndexTop(PreferenceUtils.getString(mContext, "TOKEN"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes each time the page comes back into view. On first display both initView and
        // this method send a request.
        presenter.getMyIndexTop(PreferenceUtils.getString(mContext, "TOKEN"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除七鱼未读数监听
        addUnreadCountChangeListener(false);
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that follows another too quickly, so one gesture does not open a screen
        // twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        // Each branch that needs an account checks isLogin and sends logged-out users to
        // LoginActivity. Download, settings, bonus, opinion and the popup open without that check,
        // and ll_dynamic does nothing.
        switch (v.getId()) {
            case R.id.iv_msg:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    MessageActivity.start(mContext);
                }
                break;
            case R.id.ll_fans:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    MyFansActivity.start(mContext);
                }
                break;
            case R.id.ll_attention:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    MyAttentionActivity.start(mContext);
                }
                break;
            case R.id.rl_my_read:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    MyReadActivityBookListActivity.start(mContext);
                }
                break;
            case R.id.rl_read_record:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    StudyTimeActivity.start(mContext);
                }
                break;
            case R.id.rl_kf:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    openWxChat();
                }
                break;
            case R.id.rl_download:
                DownLoadActivity.start(mContext);
                break;
            case R.id.rl_top:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    EditPersonalActivity.start(mContext);
                }
                break;
            case R.id.rl_set:
                MySetActivity.start(mContext);
                break;
            case R.id.tv_name:
                // The name label only acts for logged-out users; when logged in a tap on it does
                // nothing.
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.rl_mycoin:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    MyCoinActivity.start(mContext);
                }
                break;
            case R.id.rl_address:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    MyShippingAddressActivity.start(mContext);
                }
                break;
            case R.id.rl_read_history:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    HistoryTabActivity.start(mContext);
                }
                break;
            case R.id.rl_invite:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    InviteActivity.start(mContext);
                }
                break;
            // Both VIP cards and the VIP button lead to the same screen.
            case R.id.rl_vip2:
            case R.id.rl_vip:
            case R.id.tv_btn:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    VipActivity.start(mContext);
                }
                break;
            case R.id.tv_name_smart:
                // Shows a RollImgPopup built with empty text and an empty ClickBeanData.
                new XPopup.Builder(mContext).asCustom(new RollImgPopup(mContext, "", new ClickBeanData("", 0, "")))
                        .show();
                break;
            case R.id.rl_order:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    OrderTabActivity.start(mContext, 0);
                }
                break;
            case R.id.rl_helper:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    AiChatActivity.start(mContext);
                }
                break;
            case R.id.ll_dynamic:
                break;
            case R.id.rl_bonus:
                BonusActivity.start(mContext);
                break;
            case R.id.rlOpinion:
                PostQuestionActivity.start(mContext);
                break;
            case R.id.rl_collect:
                if (!isLogin()) {
                    LoginActivity.start(mContext);
                } else {
                    MyCollectBookActivity.start(mContext);
                }
                break;
        }
    }

    /**
     * Opens customer-service chat in WeChat when the app-wide API reports WeChat installed, using
     * the company id and service URL from AppConstant. Otherwise the user only sees a toast.
     */
    private void openWxChat() {
        if (MyApp.getApp().getWXApi().isWXAppInstalled()) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = AppConstant.COMPANY_ID; // 企业ID
            req.url = AppConstant.WECHATG_KF_URL; // 客服URL
            MyApp.getApp().getWXApi().sendReq(req);
        } else {
            ToastUtils2.show(mContext, "抱歉，您未安装微信");
        }
    }

    /**
     * Sets the Unicorn visitor id from the stored kf_user_id. The stored name is passed as a
     * one-element JSON list of QiyuUserModel under the key real_name. The method then records
     * isSetKfUser as true, applies the avatar options and opens the service screen with a consult
     * source labelled for this page.
     */
    private void openChat() {
        PreferenceUtils.getBoolean(mContext, "isSetKfUser", false);

        String user_id = PreferenceUtils.getString(mContext, "kf_user_id");
        String kf_user_name = PreferenceUtils.getString(mContext, "kf_user_name");

        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = user_id;
        List<QiyuUserModel> qiyuUserModelList = new ArrayList<>();
        QiyuUserModel qiyuUserModel = new QiyuUserModel("real_name", kf_user_name);
        qiyuUserModelList.add(qiyuUserModel);
        userInfo.data = new Gson().toJson(qiyuUserModelList);
        Unicorn.setUserInfo(userInfo);
        PreferenceUtils.putBoolean(mContext, "isSetKfUser", true);
        ConsultSource consultSource = new ConsultSource("我的页面", "我的页面", "我的页面");
        //这个设置左右头像chatbg
        YSFOptions ysfOptions = options();
        Unicorn.updateOptions(ysfOptions);
        Unicorn.openServiceActivity(mContext, "在线客服", consultSource);

    }

    //带未读数的连接
    private void addUnreadCountChangeListener(boolean flag) {
        // Passing true registers the shared listener and false removes it; initView and onDestroy
        // use the two values.
        Unicorn.addUnreadCountChangeListener(listener, flag);
    }

    //自定义头像
    private YSFOptions options() {
        // When YSFOptionsCache already holds options, that same object is changed in place rather
        // than a new one being built.
        YSFOptions options;
        if (YSFOptionsCache.ysfOptions != null) {
            options = YSFOptionsCache.ysfOptions;
        } else {
            options = new YSFOptions();
        }
        // An empty or missing Hawk headurl leaves rightAvatar as it was. A value containing "http"
        // is used as is, and any other value is treated as a path appended to a fixed base
        // address.
        String headUrl = Hawk.get("headurl");
        if (!TextUtils.isEmpty(headUrl))
            if (headUrl.contains("http")) {
                options.uiCustomization.rightAvatar = headUrl;
            } else {
                options.uiCustomization.rightAvatar = "https://m.audiobooks.example/" + headUrl;
            }

        return options;
    }

    @Override
    public void myIndexTop(MyIndexTopModel model) {
        if (model.code == 1) {
            if (model.data != null) {
                if (model.data.is_login == 0) {
                    binding.tvName.setText("登录/注册");
                    //清除七鱼客服ID
                    PreferenceUtils.putString(mContext, "kf_user_id", "");
                    PreferenceUtils.putBoolean(mContext, "is_login", false);
                    PreferenceUtils.putString(mContext, "TOKEN", "");
                    LiveDataBus.get().with("Login").setValue("None");
                } else {
                    binding.tvName.setText(model.data.user_info.nickname);
                    PreferenceUtils.putBoolean(mContext, "is_login", true);
                }
                // Cached before rendering so initView can show this state on the next start.
                Hawk.put("MyIndexTopModel", model);
                setData(model);
            }
        } else {
            binding.tvName.setText("登录/注册");
            //清除七鱼客服ID
            PreferenceUtils.putString(mContext, "kf_user_id", "");
            PreferenceUtils.putBoolean(mContext, "is_login", false);
            PreferenceUtils.putString(mContext, "TOKEN", "");
            LiveDataBus.get().with("Login").setValue("None");
        }
    }

    /**
     * Fills the page from either a cached or a fresh model. model.data is read without a null
     * check, so callers must pass a model with data; myIndexTop and initView only call it when
     * data is present.
     */
    public void setData(MyIndexTopModel model) {
        if (model.data.user_info != null) {
            // An empty readtime shows an invitation to log in instead of a duration.
            if (!TextUtils.isEmpty(model.data.user_info.readtime)) {
                binding.tvReadDuration.setText(model.data.user_info.readtime);
            } else {
                binding.tvReadDuration.setText("登录体验更多权益");
            }
            // The VIP state goes into the static PLMediaUtils.isVip and the IS_VIP preference.
            // Both are updated only when user_info is present.
            PLMediaUtils.isVip = model.data.is_vip == 1;
            // The AI helper row follows the static PLMediaUtils.showAI flag.
            binding.rlHelper.setVisibility(PLMediaUtils.showAI ? View.VISIBLE : View.GONE);
            PreferenceUtils.putBoolean(mContext, "IS_VIP", PLMediaUtils.isVip);
            if (!TextUtils.equals(httpAvatar, model.data.user_info.avatar)) {
                httpAvatar = model.data.user_info.avatar;
                Glide.with(binding.ivAvatar).load(httpAvatar).circleCrop().into(binding.ivAvatar);
            }
            if (model.data.user_info.vip != null) {
                // Members see the second card (rlVip2) with server-supplied images and texts. The
                // title and description colours are applied only when StringCheckUtils.isARGB
                // accepts them, because Color.parseColor throws IllegalArgumentException on a
                // string it cannot parse.
                if (model.data.is_vip == 1) {
                    binding.rlVip.setVisibility(View.GONE);
                    binding.rlVip2.setVisibility(View.VISIBLE);
                    Glide.with(binding.ivVipBg).load(model.data.user_info.vip.vip_background_img).apply(new RequestOptions().transform(new RoundTransformation10())).into(binding.ivVipBg);
                    Glide.with(binding.ivVipLogo).load(model.data.user_info.vip.vip_img).into(binding.ivVipLogo);
                    Glide.with(binding.ivArrow).load(model.data.user_info.vip.vip_arrow_img).into(binding.ivArrow);
                    binding.tvVipTitle2.setText(model.data.user_info.vip.equity_title);
                    if (StringCheckUtils.isARGB(model.data.user_info.vip.title_color)) {
                        binding.tvVipTitle2.setTextColor(Color.parseColor(model.data.user_info.vip.title_color));
                    }
                    binding.tvVipDes.setText(model.data.user_info.vip.vip_text);
                    if (StringCheckUtils.isARGB(model.data.user_info.vip.text_color)) {
                        binding.tvVipDes.setTextColor(Color.parseColor(model.data.user_info.vip.text_color));
                    }
                } else {
                    // Non-members see the first card. Its button appears only when the server
                    // sends a non-empty vip_button label.
                    binding.rlVip.setVisibility(View.VISIBLE);
                    binding.rlVip2.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(model.data.user_info.vip.vip_button)) {
                        binding.tvBtn.setVisibility(View.VISIBLE);
                        binding.tvBtn.setText(model.data.user_info.vip.vip_button);
                    } else {
                        binding.tvBtn.setVisibility(View.GONE);
                    }
                    binding.tvVipTitle.setText(model.data.user_info.vip.equity_title);
                    // Benefits fill at most four fixed icon and label slots by index. Entries at
                    // index 4 or higher match no case and are not shown.
                    if (model.data.user_info.vip.interests != null && model.data.user_info.vip.interests.size() > 0) {
                        binding.llInterests.setVisibility(View.VISIBLE);
                        binding.tvBtn.setTextColor(0xFF333333);
                        binding.tvBtn.setBackgroundResource(R.drawable.vip_button);
                        List<VipInfo.InterestsBean> interests = model.data.user_info.vip.interests;
                        for (int i = 0; i < interests.size(); i++) {
                            switch (i) {
                                case 0:
                                    Glide.with(binding.ivVip1).load(interests.get(i).icon_logo).into(binding.ivVip1);
                                    binding.tvVip1.setText(interests.get(i).icon_cname);
                                    break;
                                case 1:
                                    Glide.with(binding.ivVip2).load(interests.get(i).icon_logo).into(binding.ivVip2);
                                    binding.tvVip2.setText(interests.get(i).icon_cname);
                                    break;
                                case 2:
                                    Glide.with(binding.ivVip3).load(interests.get(i).icon_logo).into(binding.ivVip3);
                                    binding.tvVip3.setText(interests.get(i).icon_cname);
                                    break;
                                case 3:
                                    Glide.with(binding.ivVip4).load(interests.get(i).icon_logo).into(binding.ivVip4);
                                    binding.tvVip4.setText(interests.get(i).icon_cname);
                                    break;
                            }
                        }
                    }
                }
            } else {
                // With no vip block the button goes to a gold text style without a background and
                // the benefits row is hidden. The visibility of the two VIP cards is not changed
                // in this branch.
                binding.tvBtn.setTextColor(0xFFD1A570);
                binding.tvBtn.setBackground(null);
                binding.llInterests.setVisibility(View.GONE);
            }
        } else {
            // Without user_info both VIP cards are hidden.
            binding.rlVip.setVisibility(View.GONE);
            binding.rlVip2.setVisibility(View.GONE);
        }

        // A null or empty history hides both the history header row and the list; otherwise the
        // list is shown with the new items.
        if (model.data.history_list == null || model.data.history_list.size() == 0) {
            binding.rlReadHistory.setVisibility(View.GONE);
            binding.rvHistory.setVisibility(View.GONE);
            binding.rlReadHistory.setVisibility(View.GONE);
            binding.rvHistory.setVisibility(View.GONE);
        } else {
            binding.rlReadHistory.setVisibility(View.VISIBLE);
            binding.rvHistory.setVisibility(View.VISIBLE);
            bookAdapter.setData(model.data.history_list);
        }

        // A zero or negative collect count leaves the label blank instead of showing "0".
        if (model.data.collect_count > 0) {
            binding.tvCollect.setText(String.valueOf(model.data.collect_count) + "个");
        } else {
            binding.tvCollect.setText("");
        }
        Log.w("devtag", "model.data.today_readtime = " + model.data.today_readtime);
        // today_readtime is in seconds, and under 60 seconds nothing is shown. For example, 5430
        // gives h = 1 and a remainder of 1830, so 30 minutes and the text 今日学习1小时30分钟. 3630 leaves
        // a remainder of 30, so only the hour part is shown. 150 takes the minutes-only branch and
        // shows 2分钟.
        if (model.data.today_readtime < 60) {
            binding.tvRecord.setText("");
        } else {
            if (model.data.today_readtime >= 3600) {
                //大于等于1小时
                int h = model.data.today_readtime / 3600;
                String hour = "今日学习".concat(String.valueOf(h)).concat("小时");

                int m = model.data.today_readtime - (h * 3600);
                if (m >= 60) {
                    // Despite its name, s holds whole minutes of the remainder after full hours.
                    int s = m / 60;
                    String minute = hour.concat(String.valueOf(s)).concat("分钟");
                    binding.tvRecord.setText(minute);
                } else {
                    binding.tvRecord.setText(hour);
                }
            } else {
                int minute = model.data.today_readtime / 60;
                String minu = "今日学习".concat(String.valueOf(minute)).concat("分钟");
                binding.tvRecord.setText(minu);
            }
        }
        if (model.data.user_info != null) {
            // Concatenating with an empty string turns each count into text. A bare int passed to
            // TextView.setText would be taken as a string resource id.
            binding.tvFansNum.setText(model.data.user_info.fans_num + "");
            binding.tvDynamicNum.setText(model.data.user_info.dynamic_num + "");
            binding.tvAttentionNum.setText(model.data.user_info.attention_num + "");
            // The small VIP tag beside the name appears only when an image URL is sent and is
            // hidden otherwise.
            if (!TextUtils.isEmpty(model.data.user_info.vip_img)) {
                Glide.with(binding.ivVipTails).load(model.data.user_info.vip_img).into(binding.ivVipTails);
                binding.ivVipTails.setVisibility(View.VISIBLE);
            } else {
                binding.ivVipTails.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        LiveDataBus.get().with("Login", String.class).observe(this, s -> {
            // A login or logout elsewhere refetches the page with whatever token is then stored.
            if (s.equals("LoginSuccess") || s.equals("LoginOutSuccess")) {
                presenter.getMyIndexTop(PreferenceUtils.getString(mContext, "TOKEN"));
            }
        });
        // One channel loads a local image Uri and the other an image URL string into the avatar.
        // Neither updates httpAvatar.
        LiveDataBus.get().with("avatar_uri", String.class).observe(this, s -> Glide.with(binding.ivAvatar).load(Uri.parse(s)).circleCrop().into(binding.ivAvatar));
        LiveDataBus.get().with("avatar", String.class).observe(this, s -> Glide.with(binding.ivAvatar).load(s).circleCrop().into(binding.ivAvatar));
    }

    /**
     * This screen acts only on myIndexTop; the remaining MyIndexView callbacks are left empty.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void removeSuccess(BaseModel baseModel) {
    }

    @Override
    public void getCollectNum(CollectNumModel model) {
    }

    @Override
    public void collectBook(CollectBookModel model) {
    }

    @Override
    public void collectBooks(CollectBooksModel model) {
    }

    @Override
    public void myDynamic(MyDynamicModel model) {
    }
}
