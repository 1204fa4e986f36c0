/*
 * Profile page for the user whose id arrives as the "user_id" extra: a header filled from
 * MyIndexTopModel above a pager of three tabs built by UserPageAdapter with the same id. initView
 * requests the header through UserPresenter, and getTopData stores the reply and renders name,
 * avatar, background, VIP badge, counts and either an edit button or a follow button. Tapping
 * follow calls AttentionPresenter's attention or cancelAttention according to the stored status,
 * and a successful reply reloads the header so the button shows the new state. LiveDataBus avatar
 * events replace the avatar image directly.
 */
package com.global.mami.model.social.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.me.activity.EditPersonalActivity;
import com.global.mami.model.me.activity.MyAttentionActivity;
import com.global.mami.model.me.activity.MyFansActivity;
import com.global.mami.model.me.model.AttentionModel;
import com.global.mami.model.me.model.MyIndexTopModel;
import com.global.mami.model.me.presenter.AttentionPresenter;
import com.global.mami.model.me.presenter.UserPresenter;
import com.global.mami.model.me.view.AttentionView;
import com.global.mami.model.me.view.UserView;
import com.global.mami.model.social.adapter.UserPageAdapter;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.garrinex.app.R;
import com.garrinex.app.databinding.UserActivityBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页
 */
public class UserActivity extends BaseActivity implements UserView, View.OnClickListener, AttentionView {

    private UserActivityBinding binding;
    private UserPresenter userPresenter;
    /**
     * Null when the extra is missing; the follow, attention and fans branches in onClick all test
     * it.
     */
    private String user_id;
    private AttentionPresenter attentionPresenter;
    /**
     * Last header reply with code 1; stays null until one arrives, and until then the follow
     * button does nothing.
     */
    private MyIndexTopModel model;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UserActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        // getStringExtra returns null when the activity was started without "user_id".
        user_id = getIntent().getStringExtra("user_id");


        List<String> list = new ArrayList<>();
        list.add("笔记");
        list.add("收藏");
        list.add("赞过");
        // Three tab titles; UserPageAdapter receives the same user_id as the header.
        UserPageAdapter userPageAdapter = new UserPageAdapter(getSupportFragmentManager(), list, user_id);
        binding.viewpager.setAdapter(userPageAdapter);
        binding.xTabLayout.setupWithViewPager(binding.viewpager);

        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when the bar is fully expanded and negative as it collapses, so
            // alpha falls from 1 toward 0 over the first 100 dp and the top background fades in as
            // its complement; e.g. an offset of -50 dp gives alpha 0.5 and background alpha 0.5.
            float alpha = (verticalOffset * 1f / Utils.dip2px(UserActivity.this, 100) + 1f);
            binding.viewTopBg.setAlpha(1f - alpha);
        });

        userPresenter = new UserPresenter(this, this);
        attentionPresenter = new AttentionPresenter(this, this);
        // The reply arrives in getTopData; the same call is repeated after each successful follow
        // change.
        userPresenter.getMyIndexTop(token, user_id);

        binding.tvEdit.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.tvAttentionBtn.setOnClickListener(this);
        binding.llAttention.setOnClickListener(this);
        binding.llFans.setOnClickListener(this);
    }


    @Override
    public void getTopData(MyIndexTopModel model) {
        // Replies with any code other than 1 are ignored, leaving model and the header unchanged.
        if (model.code==1){
            this.model = model;
            if (model.data!=null&&model.data.user_info!=null){
                Glide.with(binding.ivBg).load(model.data.user_info.img_url).centerCrop().into(binding.ivBg);

                Glide.with(binding.ivAvatar).load(model.data.user_info.avatar).circleCrop().into(binding.ivAvatar);

                binding.tvName.setText(Utils.showGmoji(Utils.unicodeToString(model.data.user_info.nickname), binding.tvName));

                // is_vip of 1 shows the badge loaded from vip_tails; any other value hides it.
                if (model.data.user_info.is_vip == 1) {
                    binding.ivVip.setVisibility(View.VISIBLE);
                    Glide.with(binding.ivVip).load(model.data.user_info.vip_tails).into(binding.ivVip);
                } else {
                    binding.ivVip.setVisibility(View.GONE);
                }

                // is_myself of 1 swaps the follow button for the edit button; otherwise the follow
                // button's look follows status.
                if (model.data.user_info.is_myself == 1) {
                    binding.tvAttentionBtn.setVisibility(View.GONE);
                    binding.tvEdit.setVisibility(View.VISIBLE);
                } else {
                    binding.tvEdit.setVisibility(View.GONE);
                    binding.tvAttentionBtn.setVisibility(View.VISIBLE);
                    // status 为 1 表示已关注
                    if (model.data.user_info.status == 1) {
                        binding.tvAttentionBtn.setText("已关注");
                        binding.tvAttentionBtn.setTextColor(0xFF333333);
                        binding.tvAttentionBtn.setBackgroundResource(R.drawable.border_50_bcbbba);
                    } else {
                        binding.tvAttentionBtn.setText("关注");
                        binding.tvAttentionBtn.setTextColor(0xFFFFFFFF);
                        binding.tvAttentionBtn.setBackgroundResource(R.drawable.sharp_50_gold);
                    }
                }

                // Concatenating with "" always yields a String, so setText shows each count as
                // text whatever the field's type.
                binding.tvAttentionValue.setText(model.data.user_info.attention_num + "");
                binding.tvFansValue.setText(model.data.user_info.fans_num + "");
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
        // Returns early when Utils.isFastDoubleClick() reports true, so no branch runs for that
        // tap.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                EditPersonalActivity.start(UserActivity.this);
                break;
            case R.id.tv_attention_btn:
                // Needs a non-empty user_id and a loaded model; user_id must be numeric text, or
                // Integer.parseInt throws NumberFormatException.
                if (!TextUtils.isEmpty(user_id)){
                    if (model!=null&&model.data!=null&&model.data.user_info!=null){
                        if (model.data.user_info.status == 1) { // 取关
                            attentionPresenter.cancelAttention(Integer.parseInt(user_id));
                        } else { // 关注
                            attentionPresenter.attention(Integer.parseInt(user_id));
                        }
                    }
                }

                break;
            case R.id.ll_attention:
                // 关注
                if (TextUtils.isEmpty(user_id)){
                    MyAttentionActivity.start(this);
                }
                break;
            case R.id.ll_fans:
                // 粉丝
                if (TextUtils.isEmpty(user_id)){
                    MyFansActivity.start(this);
                }
                break;
        }
    }

    @Override
    public void attentionSuccess(BaseModel model) {
        // On code 1 the header is fetched again so status and counts update, then the server
        // message is toasted; other codes show nothing.
        if (model.code == 1) {
            userPresenter.getMyIndexTop(token, user_id);

            ToastUtils2.show(this, model.msg);
        }
    }

    @Override
    public void getSuccess(AttentionModel model) {

    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // "avatar_uri" carries a URI string parsed before loading, while "avatar" is handed to
        // Glide as is; both change only the avatar image, not model.
        LiveDataBus.get().with("avatar_uri", String.class).observe(this, s -> {
            Glide.with(binding.ivAvatar).load(Uri.parse(s)).circleCrop().into(binding.ivAvatar);
        });
        LiveDataBus.get().with("avatar", String.class).observe(this, s -> {
            Glide.with(binding.ivAvatar).load(s).circleCrop().into(binding.ivAvatar);
        });
    }
}
