/*
 * Shows the invite-rewards screen. When created it asks InvitePresenter for invitation data, which
 * comes back through getInvitationData. That method fills four reward counters and five
 * invited-user slots, and it stores the detail rows for a dialog. Clicks open a WeChat Moments
 * share, a bottom share popup, the QR share screen, the detail dialog or the rules article. A
 * collapsing app bar fades in a top background as it scrolls.
 */
package com.global.mami.model.invite.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.MyApp;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.invite.dialog.InviteDetailDialog;
import com.global.mami.model.invite.interfaces.InviteInterface;
import com.global.mami.model.invite.model.InvitationData;
import com.global.mami.model.invite.model.InviteDetailModel;
import com.global.mami.model.invite.model.InvitedUser;
import com.global.mami.model.invite.presenter.InvitePresenter;
import com.global.mami.model.social.dialog.ShareInvitePopup;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.garrinex.app.R;
import com.garrinex.app.databinding.InviteActivityBinding;
import com.garrinex.app.wxapi.Util;

import java.util.ArrayList;

public class InviteActivity extends BaseActivity implements View.OnClickListener, InviteInterface {

    private InviteActivityBinding binding;

    private InvitePresenter presenter;

    /**
     * Rows shown by the detail dialog. The list stays empty until a successful response arrives,
     * so opening the dialog before then passes an empty list.
     */
    private ArrayList<InvitationData> list;

    /**
     * Launches the screen from any context. The enter animation plays only when the caller is a
     * BaseActivity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InviteActivity.class);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be inflated and set as the content view before initView runs, because
        // initView wires listeners onto its views.
        binding = InviteActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        initView();

    }

    private void initView() {
        binding.ivBack.setOnClickListener(this);
        binding.ivInvite.setOnClickListener(this);
        binding.rlMoment.setOnClickListener(this);
        binding.rlInvite.setOnClickListener(this);
        binding.tvDetail.setOnClickListener(this);
        binding.tvRule.setOnClickListener(this);
        binding.tvRule1.setOnClickListener(this);

        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 down to minus the scroll range, so the background starts
            // transparent and reaches full alpha once the bar is half collapsed. For example, a
            // range of 400 and an offset of -200 give alpha 0, so the background alpha is 1.
            final float alpha = 1 + 2f * verticalOffset / appBarLayout.getTotalScrollRange();
            binding.viewTopBg.setAlpha(1 - alpha);


        });

        list = new ArrayList<>();

        // The presenter calls back into this activity. The request is sent once per creation, and
        // its result arrives in getInvitationData.
        presenter = new InvitePresenter(this, this);
        presenter.getInvitationData();

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored for every button handled here.
        if (Utils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                outanim();
                break;
            case R.id.rl_moment:
                // The share link carries the user id stored in preferences under kf_user_id. The
                // QR share screen builds the same link.
                String url = "https://www.app-host.example/index/Welfarecollection/index?userId=" + PreferenceUtils.getString(InviteActivity.this, "kf_user_id");
                boolean isWXinstalled = MyApp.getApp().getWXApi().isWXAppInstalled();
                if (isWXinstalled) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "示例读书，邀好友领福利";
                    msg.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.logo), 100, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpagefriends";
                    req.message = msg;
                    // The timeline scene posts to WeChat Moments rather than to a chat. When
                    // WeChat is not installed, only a toast is shown.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    MyApp.getApp().getWXApi().sendReq(req);
                } else {
                    ToastUtils2.show(this, "您还未安装微信！");
                }


                break;
            case R.id.iv_invite:
                // The popup slides up from the bottom over 800 ms and is destroyed when dismissed,
                // so each tap builds a fresh one.
                ShareInvitePopup mPopup = new ShareInvitePopup(this, token);
                new XPopup.Builder(this)
                        .popupAnimation(PopupAnimation.TranslateFromBottom)
                        .isDestroyOnDismiss(true)
                        .animationDuration(800)
                        .asCustom(mPopup)
                        .show();
                break;
            case R.id.rl_invite:
                InviteShareActivity.start(this);
                break;
            case R.id.tv_detail:
                InviteDetailDialog dialog = new InviteDetailDialog(this, list);
                dialog.show();
                break;
            // Both rule links open the same article page in ArticleActivity, passing it through
            // the url extra.
            case R.id.tv_rule:
            case R.id.tv_rule1:
                Intent intent = new Intent(this, ArticleActivity.class);
                intent.putExtra("url", "https://m.app-host.example/index/article?id=420");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getInvitationData(InviteDetailModel bean) {
        // Only a code of 1 with at least five invited users updates the screen. Any other response
        // leaves every view and the list unchanged.
        if (bean.code == 1) {
            if (bean.data.invitedUsers != null && bean.data.invitedUsers.size() > 4) {

                // This appends rather than replaces, so each accepted response adds its rows to
                // the list.
                list.addAll(bean.data.invitationDataList);

                // The first five users fill the five fixed slots, and any further entries are not
                // shown.
                InvitedUser user0 = bean.data.invitedUsers.get(0);
                InvitedUser user1 = bean.data.invitedUsers.get(1);
                InvitedUser user2 = bean.data.invitedUsers.get(2);
                InvitedUser user3 = bean.data.invitedUsers.get(3);
                InvitedUser user4 = bean.data.invitedUsers.get(4);

                // The four counters show the invited count, the earned reward days, the pending
                // invites and the pending reward days.
                binding.tvReward0.setText(String.valueOf(bean.data.invitedCount));
                binding.tvReward1.setText(String.valueOf(bean.data.invitedRewardDays));
                binding.tvReward2.setText(String.valueOf(bean.data.pendingInviteCount));
                binding.tvReward3.setText(String.valueOf(bean.data.pendingRewardDays));

                // Without an avatar URL, the slot keeps the image the layout gives it.
                if (!TextUtils.isEmpty(user0.avatarUrl))
                    Glide.with(binding.ivPeople0).load(user0.avatarUrl).circleCrop().into(binding.ivPeople0);
                // Status 0 and 1 get grey text, while 2 and every other value get red. The same
                // mapping repeats for each slot below.
                if (user0.inviteStatus == 0) {
                    //未登录
                    binding.tvPeople0.setTextColor(getResources().getColor(R.color.text_color_99));
                    binding.tvPeople0.setText("未登录");
                } else {
                    if (user0.inviteStatus == 1) {
                        //已邀请
                        binding.tvPeople0.setTextColor(getResources().getColor(R.color.text_color_99));
                        binding.tvPeople0.setText("已邀请");
                    } else if (user0.inviteStatus == 2) {
                        //待邀请
                        binding.tvPeople0.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople0.setText("待邀请");
                    } else {
                        //送积分
                        binding.tvPeople0.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople0.setText("送积分");

                    }
                }

                if (!TextUtils.isEmpty(user1.avatarUrl))
                    Glide.with(binding.ivPeople1).load(user1.avatarUrl).circleCrop().into(binding.ivPeople1);
                if (user1.inviteStatus == 0) {
                    //未登录
                    binding.tvPeople1.setTextColor(getResources().getColor(R.color.text_color_99));
                    binding.tvPeople1.setText("未登录");
                } else {
                    if (user1.inviteStatus == 1) {
                        //已邀请
                        binding.tvPeople1.setTextColor(getResources().getColor(R.color.text_color_99));
                        binding.tvPeople1.setText("已邀请");
                    } else if (user1.inviteStatus == 2) {
                        //待邀请
                        binding.tvPeople1.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople1.setText("待邀请");
                    } else {
                        //送积分
                        binding.tvPeople1.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople1.setText("送积分");
                    }
                }


                if (!TextUtils.isEmpty(user2.avatarUrl))
                    Glide.with(binding.ivPeople2).load(user2.avatarUrl).circleCrop().into(binding.ivPeople2);
                if (user2.inviteStatus == 0) {
                    //未登录
                    binding.tvPeople2.setTextColor(getResources().getColor(R.color.text_color_99));
                    binding.tvPeople2.setText("未登录");
                } else {
                    if (user2.inviteStatus == 1) {
                        //已邀请
                        binding.tvPeople2.setTextColor(getResources().getColor(R.color.text_color_99));
                        binding.tvPeople2.setText("已邀请");
                    } else if (user2.inviteStatus == 2) {
                        //待邀请
                        binding.tvPeople2.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople2.setText("待邀请");
                    } else {
                        //送积分
                        binding.tvPeople2.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople2.setText("送积分");
                    }
                }


                if (!TextUtils.isEmpty(user3.avatarUrl))
                    Glide.with(binding.ivPeople3).load(user3.avatarUrl).circleCrop().into(binding.ivPeople3);
                if (user3.inviteStatus == 0) {
                    //未登录
                    binding.tvPeople3.setTextColor(getResources().getColor(R.color.text_color_99));
                    binding.tvPeople3.setText("未登录");
                } else {
                    if (user3.inviteStatus == 1) {
                        //已邀请
                        binding.tvPeople3.setTextColor(getResources().getColor(R.color.text_color_99));
                        binding.tvPeople3.setText("已邀请");
                    } else if (user3.inviteStatus == 2) {
                        //待邀请
                        binding.tvPeople3.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople3.setText("待邀请");
                    } else {
                        //送积分
                        binding.tvPeople3.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople3.setText("送积分");
                    }
                }


                if (!TextUtils.isEmpty(user4.avatarUrl))
                    Glide.with(binding.ivPeople4).load(user4.avatarUrl).circleCrop().into(binding.ivPeople4);
                if (user4.inviteStatus == 0) {
                    //未登录
                    binding.tvPeople4.setTextColor(getResources().getColor(R.color.text_color_99));
                    binding.tvPeople4.setText("未登录");
                } else {
                    if (user4.inviteStatus == 1) {
                        //已邀请
                        binding.tvPeople4.setTextColor(getResources().getColor(R.color.text_color_99));
                        binding.tvPeople4.setText("已邀请");
                    } else if (user4.inviteStatus == 2) {
                        //待邀请
                        binding.tvPeople4.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople4.setText("待邀请");
                    } else {
                        //送积分
                        binding.tvPeople4.setTextColor(getResources().getColor(R.color.red_ff2318));
                        binding.tvPeople4.setText("送积分");
                    }
                }

            }

        }
    }

    /**
     * No loading indicator is shown on this screen, so both hooks are left empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
