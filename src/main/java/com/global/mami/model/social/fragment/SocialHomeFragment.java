/*
 * Top social screen that asks FindTypePresenter for the type list, drops the entry named "推荐" and
 * builds one pager page per type through SocialTabAdapter, with custom tab title views. Selecting
 * a page records index, tells the positionListener, and sets the look for that page. A page whose
 * type id is 2 gets white titles and indicator, starts the adapter's playback and pauses the main
 * media player; other pages get dark titles and a light status bar. playListFragment's playback
 * follows page selection, onPause and onHiddenChanged. Bus events set the head avatar or jump to
 * the second page.
 */
package com.global.mami.model.social.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;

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

import java.util.Collections;
import java.util.List;

/**
 * Hosts one tab per type in a pager, with a tab strip. Style switching is passed on to the tab adapter.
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
    /**
     * Current page index, set in onPageSelected; onHiddenChanged uses it to decide whether
     * playback should resume.
     */
    public int index = 0;
    /** The tab titles' faces, loaded once with the tabs: bold for the selected tab, regular for the others. */
    private Typeface boldFace, regularFace;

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
                // Only code 1 builds the pager; otherwise adapter stays null, and the change-style
                // click does nothing.
                if (model.code == 1) {
                    binding.ivAi.setVisibility(PLMediaUtils.showAI?View.VISIBLE:View.GONE);
                    // The named entry is removed only when there is more than one type, so a sole
                    // type always keeps its page.
                    if (model.data.type.size() > 1) {
                        remove(model.data.type);
                    }
                    List<FindTypeModel.DataDTO.TypeDTO> list = model.data.type;
                    // A type with id 2 in first place swaps with the second, e.g. ids [2, 5] become [5, 2].
                    if (list.size() > 1 && list.get(0).id == 2) {
                        Collections.swap(list, 0, 1);
                    }
                    // The adapter gets the same list after the removal and swap, so page order
                    // equals list order.
                    adapter = new SocialTabAdapter(getChildFragmentManager(), model.data.type);
                    binding.noScrollViewPager.setAdapter(adapter);
                    // An offscreen limit equal to the page count keeps every page alive while
                    // switching tabs.
                    binding.noScrollViewPager.setOffscreenPageLimit(model.data.type.size());
                    Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), AppConstant.BOLD_FONT);
                    binding.tvTitle.setTypeface(typeface);
                    binding.tvTitle.setText("书友会");
                    // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the
                    // loop below has a tab for each list index.
                    binding.xTablayout.setupWithViewPager(binding.noScrollViewPager);
                    boldFace = typeface;
                    regularFace = Typeface.createFromAsset(mContext.getAssets(), AppConstant.REGULAR_FONT);
                    // The first title is bold because the pager opens on page 0; onPageSelected
                    // sets the faces after that.
                    for (int i = 0; i < list.size(); i++) {
                        XTabLayout.Tab tab = binding.xTablayout.getTabAt(i);
                        tab.setCustomView(R.layout.social_title_view);
                        TextView tvTitle = tab.getCustomView().findViewById(R.id.tvTitle);
                        tvTitle.setText(list.get(i).name);
                        tvTitle.setTypeface(i == 0 ? boldFace : regularFace);
                    }
                }
            }
        });
        // Both text colors are the same here; the visible title colors are set on the custom views
        // in onPageSelected.
        binding.xTablayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#333333"));
        binding.xTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.text_color_gold));
        findTypePresenter.getType();
        binding.noScrollViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                //通知子fragment播放或者停止
                index = i;
                // The listener is optional and may not be set.
                if (listener != null) {
                    listener.onSelectChange(i);
                }
                boolean video = adapter.getTypeId(i) == 2;
                // setPlay runs on every page change, so leaving the id 2 page stops playback and
                // entering it starts playback again.
                if (adapter.playListFragment != null) {
                    adapter.playListFragment.setPlay(video);
                }
                // The id 2 page is drawn in white: white indicator and titles, selected title bold,
                // switch icon hidden, and the main player paused with its bottom bar hidden.
                if (video) {
                    adapter.startPlay();
                    PLMediaUtils.getMediaPlayer(mContext).pause();
                    PLMediaUtils.getMediaPlayer(mContext).hideMainBottomPlayBar();
                    // The id 2 page drops SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the status bar icons
                    // are drawn light; other pages set it for dark icons.
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                binding.xTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, video ? R.color.white : R.color.text_color_gold));
                binding.ivChange.setVisibility(video ? View.GONE : View.VISIBLE);
                // Every title is recolored and only page i is made bold; this relies on each tab
                // having the custom view created in getType.
                for (int j = 0; j < adapter.getCount(); j++) {
                    TextView tvTitle = binding.xTablayout.getTabAt(j).getCustomView().findViewById(R.id.tvTitle);
                    tvTitle.setTextColor(Color.parseColor(video ? "#ffffff" : "#333333"));
                    tvTitle.setTypeface(j == i ? boldFace : regularFace);
                }
            }
        });
        binding.ivAi.setOnClickListener(view -> {
            // Repeated fast taps are ignored; a logged-out user goes to login instead.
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
    public void onPause() {
        super.onPause();
        // Playback stops whenever this fragment pauses; within this fragment it starts again only
        // on a page change or when the fragment is shown again.
        if (adapter != null && adapter.playListFragment != null) {
            adapter.playListFragment.setPlay(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding always stops playback and showing resumes it, but only while the current page's
        // type id is 2.
        if (adapter != null && adapter.playListFragment != null && adapter.getTypeId(index) == 2) {
            adapter.playListFragment.setPlay(!hidden);
        }
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // The feed reports the viewer's avatar with its first page (DiscoverFragment); logged out
        // shows the default head.
        LiveDataBus.get().with("AvatarEvent", AvatarEvent.class).observe(this, event -> {
            // isLogin 1 loads the avatar cropped to a circle; any other value shows the default
            // head.
            if (event.isLogin == 1) {
                Glide.with(binding.ivHead).load(event.avatar).circleCrop().into(binding.ivHead);
            } else {
                binding.ivHead.setImageResource(R.mipmap.head_default);
            }
        });
        // "avatar_uri" carries a Uri string, parsed before loading; "avatar" is loaded as given.
        LiveDataBus.get().with("avatar_uri", String.class).observe(this, pic ->
                Glide.with(binding.ivHead).load(Uri.parse(pic)).circleCrop().into(binding.ivHead));
        LiveDataBus.get().with("avatar", String.class).observe(this, pic ->
                Glide.with(binding.ivHead).load(pic).circleCrop().into(binding.ivHead));
        // "goRelease" always selects page 1 (the second page), whatever its type.
        LiveDataBus.get().with("goRelease", String.class).observe(this, msg -> binding.noScrollViewPager.setCurrentItem(1));
    }

    /**
     * Removes only the first entry named "推荐". Returning right after the removal matters, because
     * continuing the for-each loop over the list it just changed would throw
     * ConcurrentModificationException.
     */
    private void remove(List<FindTypeModel.DataDTO.TypeDTO> list) {
        for (FindTypeModel.DataDTO.TypeDTO dataDTO : list) {
            if (dataDTO.name.equals("推荐")) {
                list.remove(dataDTO);
                return;
            }
        }
    }

    /**
     * Single optional listener, replaced by each call to setPositionListener.
     */
    private positionListener listener;

    public void setPositionListener(positionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index of every page the pager selects.
     */
    public interface positionListener {
        void onSelectChange(int position);
    }
}
