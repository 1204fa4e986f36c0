/*
 * Shows one user's items of one type in a two-column staggered grid, fetched page by page through
 * CollectAndLikePresenter. A refresh resets page to 1, and load more raises it while it is below
 * page_count. getSuccess then either replaces the adapter's data (page 1) or appends to it, and
 * steps page back when the response fails. For type 0, a placeholder row with condition_id -1 goes
 * first whenever Hawk holds a non-empty "DraftList". Bus events patch like counts in place or
 * reload from page 1.
 */
package com.global.mami.model.social.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.CircleLoadHead;
import com.global.comodule.utils.NetWorkUtils;
import com.global.mami.app.BaseFragment;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.dialog.StaggeredItemDecoration;
import com.global.mami.model.home.event.NetworkConnectedEvent;
import com.global.mami.model.social.adapter.RecommendAdapter;
import com.global.mami.model.social.event.RecommendLikeEvent;
import com.global.mami.model.social.model.DiscoverBean;
import com.global.mami.model.social.model.DiscoverModel;
import com.global.mami.model.social.presenter.CollectAndLikePresenter;
import com.global.mami.model.social.view.CollectAndLikeView;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.databinding.FragmentListBinding;

import java.util.List;

public class CollectAndLikeFragment extends BaseFragment implements CollectAndLikeView {
    /**
     * Sent with every request; type 0 is also the only type that reads drafts and reacts to
     * "refreshNote".
     */
    private int type;
    private String user_id;
    /**
     * This no-argument form sets no arguments, so onCreate's requireArguments would throw
     * IllegalStateException unless the arguments were restored from a saved bundle.
     */
    public CollectAndLikeFragment() {
    }

    public CollectAndLikeFragment( int type, String user_id) {
        // Kept in the arguments, so a fragment the system recreates with no arguments has them too.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("user_id", user_id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here rather than in the constructor, so the values come from the arguments bundle
        // in both the created and the recreated case.
        type = requireArguments().getInt("type");
        user_id = requireArguments().getString("user_id");
    }

    private FragmentListBinding binding;
    private CollectAndLikePresenter presenter;

    private RecommendAdapter adapter;
    /**
     * page is the last page requested, 1-based; page_count is the server's total and starts at 1,
     * so load more before any response just marks no more data.
     */
    private int page = 1;
    private int page_count = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentListBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    public void initView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        StaggeredItemDecoration headerDecoration = new StaggeredItemDecoration(mContext, 0, 1);
        binding.recycler.addItemDecoration(headerDecoration);
        adapter = new RecommendAdapter(false);

        binding.recycler.setAdapter(adapter);

        binding.smartRefreshLayout.setRefreshHeader(new CircleLoadHead(mContext));
        binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(mContext));
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            // Clears an earlier no-more-data state, so load more works again after the list has
            // been refreshed.
            binding.smartRefreshLayout.resetNoMoreData();
            presenter.collectAndLike(user_id,type,page);
        });
        binding.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example: with page 2 and page_count 3, page 3 is requested; with page 3 and
            // page_count 3, the footer shows no more data.
            if (page < page_count) {
                // Raised before the request; getSuccess lowers it again if the response fails.
                page++;
                presenter.collectAndLike(user_id,type, page);
            } else {
                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        // The refresh and load-more lambdas read presenter only when they fire, so assigning it
        // after they are set is enough; it must exist before the first request on the next line.
        presenter = new CollectAndLikePresenter(mContext, this);
        presenter.collectAndLike(user_id, type, page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null network state counts as offline and shows the rlWifiNo banner;
        // NetworkConnectedEvent later hides it and reloads.
        if (NetWorkUtils.getCurrentNetworkState(mContext) == null){
            binding.rlWifiNo.setVisibility(View.VISIBLE);
        }else {
            binding.rlWifiNo.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSuccess(DiscoverModel model) {
        // Both spinners are stopped on every response, because the response does not say whether
        // it came from a refresh or a load more.
        binding.smartRefreshLayout.finishRefresh();
        binding.smartRefreshLayout.finishLoadMore();
        if (model.code==1&&model.data!=null){
            page_count=model.data.pagecount;
            if (page == 1) {
                // Hawk.get returns null for an absent key, so every check on dataList tests for
                // null first.
                List<?> dataList = type == 0 ? Hawk.get("DraftList") : null;
                // Type 0 shows the list also with no published items while there are drafts.
                if (model.data.list!=null&&(model.data.list.size() > 0||dataList != null&&dataList.size()>0)) {
                    if (type==0) {//草稿
                        if (dataList != null&&dataList.size()>0) {
                            // The placeholder row shifts the server items down by one, so on type
                            // 0 an item at list index k sits at adapter position k+1.
                            DiscoverBean bean = new DiscoverBean();
                            bean.condition_id = -1;
                            model.data.list.add(0, bean);
                        }
                    }
                 adapter.setData(model.data.list);
                    binding.nslEmpty.setVisibility(View.GONE);
                    binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.nslEmpty.setVisibility(View.VISIBLE);
                    binding.smartRefreshLayout.setVisibility(View.GONE);
                    Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty);
                    binding.tvEmpty.setText(model.data.title);
                }
            } else {
                // Later pages are appended without a draft row; the placeholder is only ever added
                // to page 1.
                adapter.addData(model.data.list);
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

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        LiveDataBus.get().with("RecommendLikeEvent", RecommendLikeEvent.class).observe(this, recommendLikeEvent -> {
            // The position can come from a list elsewhere, so the row there must also carry the
            // same condition_id; otherwise the event is ignored.
            if (adapter != null && recommendLikeEvent.position >= 0 && recommendLikeEvent.position < adapter.getItemCount()
                    && recommendLikeEvent.condition_id == adapter.getItemData(recommendLikeEvent.position).condition_id) {
                // Only the like fields are copied; collect fields in the event are not used here.
                adapter.getItemData(recommendLikeEvent.position).like_number = recommendLikeEvent.supports;
                adapter.getItemData(recommendLikeEvent.position).is_like = recommendLikeEvent.is_supported;
                adapter.notifyItemChanged(recommendLikeEvent.position);
            }
        });
        // Any deletion reported as "success" reloads this list from page 1, whatever its type.
        LiveDataBus.get().with("deleteDynamic", String.class).observe(this, s -> {
            if (s.equals("success")) {
                page=1;
                binding.smartRefreshLayout.resetNoMoreData();
                presenter.collectAndLike(user_id, type, page);
            }
        });
        LiveDataBus.get().with("refreshNote", String.class).observe(this, s -> {
            if (s.equals("success")&&type==0) {
                page=1;
                binding.smartRefreshLayout.resetNoMoreData();
                presenter.collectAndLike(user_id, type, page);
            }
        });
        LiveDataBus.get().with("NetworkConnectedEvent", NetworkConnectedEvent.class)
                .observe(this, event -> {
                    if (event.isConnected == 1) {//连接网络
                        // A reload happens only if the offline banner was showing, so a connect
                        // event while already online does not fetch again.
                        if (binding.rlWifiNo.getVisibility() == View.VISIBLE) {
                            binding.rlWifiNo.setVisibility(View.GONE);
                            page = 1;
                            presenter.collectAndLike(user_id, type, page);
                        }
                    }
                });
    }

}
