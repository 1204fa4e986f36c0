package com.global.mami.model.social.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.comodule.constant.AppConstant;
import com.global.mami.app.BaseFragment;
import com.global.mami.kotlin.signin.SignInActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.ai.activity.AiChatActivity;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.social.activity.UserActivity;
import com.global.mami.model.social.adapter.SocialTabAdapter;
import com.global.mami.model.social.event.AvatarEvent;
import com.global.mami.model.social.model.FindTypeModel;
import com.global.mami.model.social.presenter.FindTypePresenter;
import com.global.mami.model.social.view.FindTypeView;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.SocialHomeFragmentBinding;

import java.util.List;

/**
 * Hosts one tab per type in a pager. Style switching is passed on to the tab adapter.
 */
public class SocialHomeFragment extends BaseFragment {
    private SocialHomeFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SocialHomeFragmentBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    private SocialTabAdapter adapter;
    public int index = 0;

    public void initView() {
        setTopHeight(binding.viewTop);
        binding.noScrollViewPager.setNoScroll(false);
        FindTypePresenter findTypePresenter = new FindTypePresenter(mContext, new FindTypeView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getType(FindTypeModel model) {
                if (model.code == 1) {
                    binding.ivAi.setVisibility(PLMediaUtils.showAI?View.VISIBLE:View.GONE);
                    // "推荐" is removed only when there is more than one type, so a single tab
                    // always stays.
                    if (model.data.type.size() > 1) {
                        remove(model.data.type);
                    }
                    adapter = new SocialTabAdapter(getChildFragmentManager(), model.data.type);
                    binding.noScrollViewPager.setAdapter(adapter);
                    // The limit equals the tab count, so pages for every tab are kept alive once
                    // created.
                    binding.noScrollViewPager.setOffscreenPageLimit(model.data.type.size());
                    Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), AppConstant.BOLD_FONT);
                    binding.tvTitle.setTypeface(typeface);
                    binding.tvTitle.setText("书友会");
                }
            }
        });
        findTypePresenter.getType();
        // Fast double clicks are ignored, and logged-out users are sent to login instead.
        binding.ivAi.setOnClickListener(view -> {
            if (!Utils.isFastDoubleClick()) {
                if (isLogin())
                    AiChatActivity.start(mContext);
                else
                    LoginActivity.start(mContext);
            }
        });
        binding.ivHead.setOnClickListener(view -> {
            if (!Utils.isFastDoubleClick()) {
                if (isLogin())
                    UserActivity.start(mContext, "");
                else
                    LoginActivity.start(mContext);
            }
        });
        binding.ivChange.setOnClickListener(mView -> {
            // adapter is null until the types arrive, so the toggle does nothing before then.
            if (adapter != null) {
                adapter.changeStyle();//切换样式
            }
        });
        binding.ivSignin.setVisibility(View.GONE);
        binding.ivSignin.setOnClickListener(view -> {
            if (!Utils.isFastDoubleClick()) {
                if (isLogin())
                    SignInActivity.Companion.start(mContext);
                else
                    LoginActivity.start(mContext);
            }
        });
    }


    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // The feed reports the viewer's avatar with its first page (DiscoverFragment); logged out
        // shows the default head.
        LiveDataBus.get().with("AvatarEvent", AvatarEvent.class).observe(this, event -> {
            if (event.isLogin == 1) {
                Glide.with(binding.ivHead).load(event.avatar).circleCrop().into(binding.ivHead);
            } else {
                binding.ivHead.setImageResource(R.mipmap.head_default);
            }
        });
    }

    /**
     * Removes only the first type named "推荐". Returning right after the removal stops the for-each
     * from going on over the changed list, which would throw ConcurrentModificationException.
     */
    private void remove(List<FindTypeModel.DataDTO.TypeDTO> list) {
        for (FindTypeModel.DataDTO.TypeDTO dataDTO : list) {
            if (dataDTO.name.equals("推荐")) {
                list.remove(dataDTO);
                return;
            }
        }
    }

    private positionListener listener;

    public void setPositionListener(positionListener listener) {
        this.listener = listener;
    }

    public interface positionListener {
        void onSelectChange(int position);
    }
}
