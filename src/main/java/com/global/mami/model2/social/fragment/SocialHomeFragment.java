/*
 * Builds the community home screen: a tab strip over a pager whose pages come from a list of
 * content types fetched through FindTypePresenter. Page selection switches between two looks: when
 * the selected type has id 2, the header turns white, the shared media player is paused and its
 * bottom bar hidden, and the layout extends under the status bar; any other type restores the gold
 * indicator, dark titles and the style button. Avatar updates and a jump-to-page request arrive
 * through LiveDataBus observers registered in liveDataBus(). An optional positionListener is told
 * each newly selected page index.
 */
package com.global.mami.model2.social.fragment;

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
import com.global.mami.model2.book.PLMediaUtils;
import com.global.mami.model2.me.activity.LoginActivity;
import com.global.mami.model2.social.activity.UserActivity;
import com.global.mami.model2.social.adapter.SocialTabAdapter;
import com.global.mami.model2.social.event.AvatarEvent;
import com.global.mami.model2.social.model.FindTypeModel;
import com.global.mami.model2.social.presenter.FindTypePresenter;
import com.global.mami.model2.social.view.FindTypeView;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.SocialHomeFragmentBinding;

import java.util.Collections;
import java.util.List;

/**
 *
 * 首页，社区
 */

public class SocialHomeFragment extends BaseFragment {
    /**
     * Written only by onPageSelected, so it stays 0 until the user first changes page.
     */
    public int index = 0;//滑动index
    /**
     * Null until the type request returns a code of 1, which is why the style button, onPause and
     * onHiddenChanged all check it before use.
     */
    private SocialTabAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding has to exist before initView runs, because initView reads its views straight
        // away.
        binding = SocialHomeFragmentBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    private SocialHomeFragmentBinding binding;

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
                // Any other code leaves the pager without an adapter and the tab strip empty.
                if (model.code == 1) {
                    List<FindTypeModel.DataDTO.TypeDTO> list = model.data.type;
                    // Moves a type with id 2 out of the first slot; the loop can act only at i ==
                    // 0, so just the first entry is checked: ids [2, 5, 7] become [5, 2, 7], while
                    // [5, 7, 2] stays as it is.
                    if (list.size() > 1){
                        for (int i=0;i<list.size();i++){
                            if (list.get(i).id == 2 && i == 0){
                                Collections.swap(list,0,1);
                                break;
                            }
                        }
                    }
                    // The adapter gets the reordered list, so each page position matches the
                    // position in list.
                    adapter = new SocialTabAdapter(getChildFragmentManager(), list);
                    binding.noScrollViewPager.setAdapter(adapter);
                    // The limit equals the number of types, so every page stays alive instead of
                    // being rebuilt on swipes; with 3 types the limit is 3.
                    binding.noScrollViewPager.setOffscreenPageLimit(model.data.type.size());
                    // setupWithViewPager creates one tab per adapter page, and the loop below
                    // reaches those tabs through getTabAt.
                    binding.xTablayout.setupWithViewPager(binding.noScrollViewPager);

                    // The first title starts bold because page 0 is the page selected at start.
                    Typeface boldFace = Typeface.createFromAsset(mContext.getAssets(), AppConstant.BOLD_FONT);
                    Typeface regularFace = Typeface.createFromAsset(mContext.getAssets(), AppConstant.REGULAR_FONT);
                    // Only the first two tabs, or fewer, get the custom title view; the page-change
                    // handler expects at least two types.
                    for (int i = 0; i < Math.min(2, list.size()); i++) {
                        XTabLayout.Tab tab = binding.xTablayout.getTabAt(i);
                        tab.setCustomView(R.layout.social_title_view);
                        TextView tvTitle = tab.getCustomView().findViewById(R.id.tvTitle);
                        tvTitle.setText(list.get(i).name);
                        if (i==0){
                            tvTitle.setTypeface(boldFace);
                        }else {
                            tvTitle.setTypeface(regularFace);
                        }
                    }
                }
            }
        });
        // Selected and unselected text get the same colour, so selection is shown by the indicator
        // and the title fonts, not by the tab text colour.
        binding.xTablayout.setTabTextColors(Color.parseColor("#333333"),
                Color.parseColor("#333333"));
        binding.xTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.text_color_gold));
        // The response is handled in getType above; the page listener below is attached before any
        // tabs exist.
        findTypePresenter.getType();

        binding.noScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                //通知子fragment播放或者停止
                index = i;
                // The listener is optional and is only set through setPositionListener.
                if (listener != null) {
                    listener.onSelectChange(i);
                }
                // The playlist page is told to play only while a type-2 page is selected; adapter
                // needs no null check here because page changes only happen once it has been set.
                if (adapter.playListFragment!=null){
                    adapter.playListFragment.setPlay(adapter.getTypeId(index) == 2);
                }
                // Type-2 mode: white indicator and titles, and the second title in bold.
                if (adapter.getTypeId(i) == 2) {
                    adapter.startPlay();
                    binding.xTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.white));
                    Typeface boldFace = Typeface.createFromAsset(mContext.getAssets(), AppConstant.BOLD_FONT);
                    Typeface regularFace = Typeface.createFromAsset(mContext.getAssets(), AppConstant.REGULAR_FONT);
                    // The bound of 2 matches the two tabs that received custom title views in
                    // getType; the bold second title lines up with a type 2 moved to index 1 by
                    // the swap.
                    for (int j = 0; j < 2; j++) {
                        TextView tvTitle = binding.xTablayout.getTabAt(j).getCustomView().findViewById(R.id.tvTitle);
                        tvTitle.setTextColor(Color.parseColor("#ffffff"));
                        if (j == 0) {
                            tvTitle.setTypeface(regularFace);
                        } else {
                            tvTitle.setTypeface(boldFace);
                        }
                    }


                    binding.ivChange.setVisibility(View.GONE);
                    // Pauses the app-wide player from PLMediaUtils and hides its bottom bar while
                    // this page is selected.
                    PLMediaUtils.getMediaPlayer(mContext).pause();
                    PLMediaUtils.getMediaPlayer(mContext).hideMainBottomPlayBar();
                    // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the page draw behind the status
                    // bar; the else branch adds LIGHT_STATUS_BAR instead, for dark status icons
                    // over the light header.
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    binding.xTablayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.text_color_gold));
                    Typeface boldFace = Typeface.createFromAsset(mContext.getAssets(), AppConstant.BOLD_FONT);
                    Typeface regularFace = Typeface.createFromAsset(mContext.getAssets(), AppConstant.REGULAR_FONT);
                    for (int j = 0; j < 2; j++) {
                        TextView tvTitle = binding.xTablayout.getTabAt(j).getCustomView().findViewById(R.id.tvTitle);
                        tvTitle.setTextColor(Color.parseColor("#333333"));
                        if (j == 0) {
                            tvTitle.setTypeface(boldFace);
                        } else {
                            tvTitle.setTypeface(regularFace);
                        }
                    }

                    // The style button is shown only on pages that are not type 2; its click calls
                    // adapter.changeStyle().
                    binding.ivChange.setVisibility(View.VISIBLE);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.ivHead.setOnClickListener(view1 -> {
            // Utils.isFastDoubleClick drops rapid repeated taps, so only one screen is opened per
            // burst.
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (isLogin()) {
                UserActivity.start(mContext, "");
            } else {
                LoginActivity.start(mContext);
            }
        });
        binding.ivChange.setOnClickListener(view1 -> {
            if (adapter != null) {
                adapter.changeStyle();
            }
        });
        // Hidden from the start, but it still carries a listener that opens sign-in for logged-in
        // users and login for everyone else.
        binding.ivSignin.setVisibility(View.GONE);
        binding.ivSignin.setOnClickListener(view -> {
            if (Utils.isFastDoubleClick()) {
                return;
            }
            if (isLogin()) {
                SignInActivity.start(mContext);
            } else {
                LoginActivity.start(mContext);
            }
        });
    }



    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses; it is switched back on only by a page
        // selection or by onHiddenChanged.
        if (adapter !=null && adapter.playListFragment!=null){
            adapter.playListFragment.setPlay(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter !=null && adapter.playListFragment!=null){
            // mTitles is indexed by the selected tab position, so only a selected type-2 tab
            // follows the hidden flag: play when shown, stop when hidden.
            if (adapter.mTitles!=null && adapter.mTitles.get(binding.xTablayout.getSelectedTabPosition()).id == 2){
                adapter.playListFragment.setPlay(!hidden);

            }
        }
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Every observer is bound to this fragment's lifecycle, so its callbacks stop when the
        // fragment is destroyed.
        LiveDataBus.get().with("AvatarEvent", AvatarEvent.class).observe(this, event -> {
            // isLogin == 1 shows the round avatar; any other value hides the avatar button.
            if (event.isLogin == 1) {
                binding.ivHead.setVisibility(View.VISIBLE);
                Glide.with(binding.ivHead).load(event.avatar).circleCrop().into(binding.ivHead);
            } else {
                binding.ivHead.setVisibility(View.GONE);
            }
        });
        LiveDataBus.get().with("avatar_uri", String.class).observe(this, pic -> {
            // This channel carries a string that is parsed into a Uri before loading, whereas
            // "avatar" below hands the string to Glide unchanged.
            Glide.with(binding.ivHead).load(Uri.parse(pic)).circleCrop().into(binding.ivHead);
        });

        LiveDataBus.get().with("avatar", String.class).observe(this, pic -> {
            Glide.with(binding.ivHead).load(pic).circleCrop().into(binding.ivHead);
        });

        LiveDataBus.get().with("goRelease", String.class).observe(this, msg -> {

            // Any goRelease message, whatever its text, moves the pager to the second page, index
            // 1.
            binding.noScrollViewPager.setCurrentItem(1);

        });
    }
    /**
     * Callback through which the host learns each newly selected page index.
     */
    public interface positionListener {
        void onSelectChange(int pos);
    }


    private positionListener listener;

    /**
     * Holds a single listener: a later call replaces the earlier one, and null turns notifications
     * off.
     */
    public void setPositionListener(positionListener listener) {
        this.listener = listener;
    }
}
