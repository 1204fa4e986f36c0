/*
 * Feed for one typeId, drawn in one of two styles: style 0 is a two-column staggered grid in
 * recycler with RecommendAdapter, and style 1 (the start) is a single column in recycler1 with
 * DiscoverAdapter. Pages come through RecommendPresenter. getSuccess fills only the shown style's
 * adapter and keeps every loaded item in list, so changeStyle can fill the other recycler when it
 * becomes visible. Each recycler sums its own scroll distance and tells MainActivity's tab bar
 * whether it is within 500 px of the top. Page 1 also publishes the viewer's AvatarEvent and fills
 * the topic bar.
 */
package com.global.mami.model.social.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.CircleLoadHead;
import com.global.comodule.utils.NetWorkUtils;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseFragment;
import com.global.mami.kotlin.topic.TopicBarAdapter;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.dialog.StaggeredItemDecoration;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.home.event.NetworkConnectedEvent;
import com.global.mami.model.social.adapter.DiscoverAdapter;
import com.global.mami.model.social.adapter.RecommendAdapter;
import com.global.mami.model.social.event.AvatarEvent;
import com.global.mami.model.social.event.RecommendLikeEvent;
import com.global.mami.model.social.model.DiscoverBean;
import com.global.mami.model.social.model.DiscoverModel;
import com.global.mami.model.social.presenter.RecommendPresenter;
import com.global.mami.model.social.view.RecommendView;
import com.global.mami.utils.Utils;
import com.garrinex.app.databinding.DiscoverFragmentListBinding;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements RecommendView {
    private DiscoverFragmentListBinding binding;
    private RecommendPresenter presenter;
    private RecommendAdapter recommendAdapter;
    private DiscoverAdapter discoverAdapter;
    private TopicBarAdapter topicBarAdapter;
    /**
     * page is the last page requested and page_count is the server's total, both 1-based.
     */
    private int page = 1;
    private int page_count = 1;
    private int typeId;
    /**
     * Every item loaded so far, in order; it is replaced on each page-1 response and appended to
     * on later pages.
     */
    private List<DiscoverBean> list;
    /**
     * 1 at start, so the first data lands in recycler1's single-column list.
     */
    private int style = 1;

    public DiscoverFragment() {
    }

    /**
     * typeId is passed unchanged to every getRecommendModel call.
     */
    public DiscoverFragment(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Flips the style, builds that style's recycler on first use, refills it from a copy of list (later
     * pages go into both list and the adapter's own list), and gives
     * the tab bar that recycler's own scroll offset.
     */
    public void changeStyle() {
        // Starting from 1, the first call shows the grid (0) and the next one returns to the list.
        style = style == 0 ? 1 : 0;
        initRecyclerView();
        if (style == 0) {
            binding.recycler.setVisibility(View.VISIBLE);
            binding.recycler1.setVisibility(View.GONE);
            recommendAdapter.setData(new ArrayList<>(list));
            ((MainActivity) mContext).tabBar.isTop(0, scrollY < 500);
        } else {
            binding.recycler.setVisibility(View.GONE);
            binding.recycler1.setVisibility(View.VISIBLE);
            discoverAdapter.setData(new ArrayList<>(list));
            ((MainActivity) mContext).tabBar.isTop(0, scrollY1 < 500);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DiscoverFragmentListBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    public void initView() {
        ViewGroup.LayoutParams layoutParams = binding.viewTop.getLayoutParams();
        // Top spacer height is 40 dp plus the status bar; for example, with dip2px giving 120 for
        // 40 and a 75 px status bar, the height is 195 px.
        layoutParams.height = Utils.dip2px(mContext, 40) + Utils.getStatusBarHeight(mContext);
        binding.viewTop.setLayoutParams(layoutParams);
        binding.smartRefreshLayout.setRefreshHeader(new CircleLoadHead(mContext));
        binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(mContext));
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            presenter.getRecommendModel(1, typeId);
        });
        binding.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: with page 1 and page_count 4, page 2 is requested; with page 4, the footer
            // shows no more data.
            if (page < page_count) {
                page++;
                presenter.getRecommendModel(page, typeId);
            } else {
                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerBar.setLayoutManager(linearLayoutManager);
        topicBarAdapter = new TopicBarAdapter();
        binding.recyclerBar.setAdapter(topicBarAdapter);
        // list must exist before getSuccess or changeStyle use it, so it is created before the
        // first request.
        list = new ArrayList<>();
        presenter = new RecommendPresenter(mContext, this);
        presenter.getRecommendModel(page, typeId);
        // autoRefresh(500) shows the header after 500 ms and fires the refresh listener, which
        // asks for page 1 again.
        binding.smartRefreshLayout.autoRefresh(500);//第一次进入触发自动刷新
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetWorkUtils.getCurrentNetworkState(mContext) == null) {
            binding.rlWifiNo.setVisibility(View.VISIBLE);
        } else {
            binding.rlWifiNo.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSuccess(DiscoverModel model) {
        binding.smartRefreshLayout.finishRefresh();
        binding.smartRefreshLayout.finishLoadMore();
        if (model.code == 1 && model.data != null) {
            page_count = model.data.pagecount;
            // Stored on every successful response, not only on page 1.
            PreferenceUtils.putString(mContext, "base_str", model.data.base_str);
            if (page == 1) {//下拉刷新
                // The avatar is published only with page 1; an empty avatar is sent as logged out
                // (isLogin 0, avatar "").
                AvatarEvent avatarEvent = new AvatarEvent();
                if (TextUtils.isEmpty(model.data.avatar)) {
                    avatarEvent.isLogin = 0;
                    avatarEvent.avatar = "";
                } else {
                    avatarEvent.isLogin = 1;
                    avatarEvent.avatar = model.data.avatar;
                }
                LiveDataBus.get().with("AvatarEvent").setValue(avatarEvent);
                if (model.data.list != null && model.data.list.size() > 0) {
                    // list gets a fresh copy of the items while the adapter is given
                    // model.data.list itself; initRecyclerView makes sure the shown style's
                    // adapter exists before setData.
                    list = new ArrayList<>();
                    list.addAll(model.data.list);
                    initRecyclerView();
                    if (style == 0) {
                        recommendAdapter.setData(model.data.list);
                    } else {
                        discoverAdapter.setData(model.data.list);
                    }
                    binding.nslEmpty.setVisibility(View.GONE);
                    binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty first page hides the refresh layout and shows the server's empty
                    // image and title instead.
                    binding.nslEmpty.setVisibility(View.VISIBLE);
                    binding.smartRefreshLayout.setVisibility(View.GONE);
                    Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty);
                    binding.tvEmpty.setText(model.data.title);
                }
                //topic bar
                if (model.data.topic_list != null && model.data.topic_list.size() > 0) {
                    topicBarAdapter.setList(model.data.topic_list);
                    binding.recyclerBar.setVisibility(View.VISIBLE);
                } else {
                    binding.recyclerBar.setVisibility(View.GONE);
                }
            } else {
                // Later pages go into list and the shown adapter; the other style's adapter, if
                // built, catches up only when changeStyle refills it from list.
                list.addAll(model.data.list);
                initRecyclerView();
                if (style == 0) {
                    recommendAdapter.addData(model.data.list);
                }else {
                    discoverAdapter.addData(model.data.list);
                }
            }
        } else if (page > 1) {
            page--;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Builds only the shown style's recycler, and only once; the null check keeps the decoration
     * and scroll listener from being added twice, which would double-count the scroll distance.
     */
    public void initRecyclerView() {
        if (style == 0) {
            if (recommendAdapter == null) {
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                binding.recycler.setLayoutManager(layoutManager);
                StaggeredItemDecoration headerDecoration = new StaggeredItemDecoration(mContext, 0, 1);
                binding.recycler.addItemDecoration(headerDecoration);
                recommendAdapter = new RecommendAdapter(true);
                binding.recycler.setAdapter(recommendAdapter);
                binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // scrollY is a running sum of dy; for example, scrolling 300 then 250 down
                        // gives 550, so isTop gets false.
                        scrollY += dy;
                        ((MainActivity) mContext).tabBar.isTop(0, scrollY < 500);
                    }
                });
            }
        } else {
            if(discoverAdapter==null){
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                binding.recycler1.setLayoutManager(linearLayoutManager);
                discoverAdapter = new DiscoverAdapter(true);
                binding.recycler1.setAdapter(discoverAdapter);
                binding.recycler1.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        scrollY1 += dy;
                        ((MainActivity) mContext).tabBar.isTop(0, scrollY1 < 500);
                    }
                });
            }
        }

    }

    /**
     * scrollY belongs to the grid and scrollY1 to the list; they are kept apart so changeStyle can
     * report the offset of the recycler it shows.
     */
    private int scrollY,scrollY1;//滚动距离

    /**
     * Like a failed getSuccess, this stops both spinners and undoes a load-more increment.
     */
    @Override
    public void onError() {
        binding.smartRefreshLayout.finishRefresh();
        binding.smartRefreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }
    }

    /**
     * The condition_id at position in the shown style's list; -1 while that adapter doesn't exist or when
     * the position (taken in another list: another tab, the home page, a profile) is outside this one.
     */
    private int conditionIdAt(int position) {
        RecyclerView.Adapter<?> shown = style == 0 ? recommendAdapter : discoverAdapter;
        if (shown == null || position < 0 || position >= shown.getItemCount()) return -1;
        return style == 0 ? recommendAdapter.getItemData(position).condition_id : discoverAdapter.getItemData(position).condition_id;
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // A login reloads page 1, which also brings the new avatar; a logout only posts a
        // logged-out AvatarEvent and does not reload.
        LiveDataBus.get().with("Login", String.class).observe(this, s -> {
            if (s.equals("LoginSuccess")) {
                page = 1;
                presenter.getRecommendModel(1, typeId);
            }
            else if (s.equals("LoginOutSuccess")) {
                AvatarEvent avatarEvent = new AvatarEvent();
                avatarEvent.isLogin = 0;
                avatarEvent.avatar = "";
                LiveDataBus.get().with("AvatarEvent").setValue(avatarEvent);
            }
        });
        LiveDataBus.get().with("RecommendLikeEvent", RecommendLikeEvent.class).observe(this, recommendLikeEvent -> {
            // compare against the adapter of the style currently shown
            int conditionId = conditionIdAt(recommendLikeEvent.position);
            // A mismatch is ignored; for example, an event for position 3 with id 88 does nothing
            // while row 3 holds id 91.
            if (recommendLikeEvent.condition_id == conditionId) {
                if (style == 0) {
                    // supports becomes like_number and is_supported becomes is_like; then only
                    // that row is redrawn.
                    recommendAdapter.getItemData(recommendLikeEvent.position).like_number = recommendLikeEvent.supports;
                    recommendAdapter.getItemData(recommendLikeEvent.position).is_like = recommendLikeEvent.is_supported;
                    recommendAdapter.notifyItemChanged(recommendLikeEvent.position);
                } else {
                    discoverAdapter.getItemData(recommendLikeEvent.position).like_number = recommendLikeEvent.supports;
                    discoverAdapter.getItemData(recommendLikeEvent.position).is_like = recommendLikeEvent.is_supported;
                    discoverAdapter.notifyItemChanged(recommendLikeEvent.position);
                }
            }
        });
        LiveDataBus.get().with("RecommendCollectEvent", RecommendLikeEvent.class).observe(this, recommendLikeEvent -> {
            // compare against the adapter of the style currently shown
            int conditionId = conditionIdAt(recommendLikeEvent.position);
            if (recommendLikeEvent.condition_id == conditionId) {
                if (style == 0) {
                    // Only is_collected is copied into the row's is_collect.
                    recommendAdapter.getItemData(recommendLikeEvent.position).is_collect = recommendLikeEvent.is_collected;
                    recommendAdapter.notifyItemChanged(recommendLikeEvent.position);
                } else {
                    discoverAdapter.getItemData(recommendLikeEvent.position).is_collect = recommendLikeEvent.is_collected;
                    discoverAdapter.notifyItemChanged(recommendLikeEvent.position);
                }
            }
        });
        LiveDataBus.get().with("NetworkConnectedEvent", NetworkConnectedEvent.class)
                .observe(this, event -> {
                    if (event.isConnected == 1) {//连接网络
                        // A reload happens only if the offline banner was showing; otherwise a
                        // connect event is ignored.
                        if (binding.rlWifiNo.getVisibility() == View.VISIBLE) {
                            binding.rlWifiNo.setVisibility(View.GONE);
                            page = 1;
                            presenter.getRecommendModel(1, typeId);
                        }
                    }
                });
        LiveDataBus.get().with("HomeGoTop0", String.class).observe(this, s -> {
            if(s.equalsIgnoreCase("goTop")){
                // The offset is a running sum of dy, so it is reset by hand after jumping to the
                // top, and the next isTop check counts from 0.
                if(style==0){
                    binding.recycler.scrollToPosition(0);
                    scrollY=0;
                }else {
                    binding.recycler1.scrollToPosition(0);
                    scrollY1=0;
                }
            }
        });

    }

}
