/*
 * Shows a paged, two-column grid of book goods for a search keyword, with four sort tabs. Every
 * load goes through SearchPresenter.searchGoodsResult with the current keyword, sort and page, and
 * the reply is handled in searchGoodsSuccess. That method rebuilds or extends listAll, switches
 * between the list and the empty view, and ends the refresh and load-more animations. keyWord,
 * sort, page and pageCount are the shared state. Pull-to-refresh, sort taps and keyword changes
 * from LiveDataBus reset page to 1, while load-more advances it until pageCount is reached.
 */
package com.global.mami.model.home.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.CircleLoadHead;
import com.global.comodule.ui.LoadingDialog;
import com.global.mami.app.BaseFragment;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.adapter.SearchGoodsAdapter;
import com.global.mami.model.home.model.FreeBookListModel;
import com.global.mami.model.home.model.GoodsSearchResultModel;
import com.global.mami.model.home.model.SearchHintModel;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.model.shop.presenter.RecordPersenter;
import com.global.mami.model.social.model.BookSearchResultModel;
import com.global.mami.model.social.model.HotSearchModel;
import com.global.mami.model.social.presenter.SearchPresenter;
import com.global.mami.model.social.view.SearchView;
import com.global.mami.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrinex.app.R;
import com.garrinex.app.databinding.PaperBookFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class PaperBookFragment extends BaseFragment implements SearchView, View.OnClickListener {
    private PaperBookFragmentBinding binding;
    private LoadingDialog loadingDialog;
    private SearchPresenter presenter;
    private RecordPersenter recordPersenter;
    private SearchGoodsAdapter adapter;
    /**
     * Accumulates every page of results since the last page-1 load; the adapter is handed this
     * same list after each reply.
     */
    private List<BookGoods> listAll;
    /**
     * Sort tab labels in tab order, so index j belongs to sort value j+1; the price tab at index 3
     * serves both sort 4 and sort 5.
     */
    private List<TextView> tv_List;
    /**
     * Current sort code: 1 to 3 for the first three tabs, 4 and 5 for the two price orders; it
     * starts on the first tab.
     */
    private int sort = 1;
    private String keyWord;
    /**
     * page is 1-based. pageCount comes from the last successful reply and stays 0 until one
     * arrives, so a load-more before that requests nothing.
     */
    private int page = 1;
    private int pageCount;

    /**
     * Public no-argument constructor for the framework to recreate the fragment; the keyword then
     * comes back from the saved arguments.
     */
    public PaperBookFragment() {
    }

    public PaperBookFragment(String keyWord) {
        // Kept in the arguments, so a fragment the system recreates with no arguments has it too.
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here, so a fragment made with the no-argument constructor needs
        // setArguments before it is created.
        keyWord = requireArguments().getString("keyWord");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PaperBookFragmentBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    public void initView() {
        loadingDialog = new LoadingDialog(mContext);
        listAll = new ArrayList<>();
        tv_List = new ArrayList<>();
        tv_List.add(0, binding.tvPopularity);
        tv_List.add(1, binding.tvNew);
        tv_List.add(2, binding.tvSales);
        tv_List.add(3, binding.tvPrice);
        adapter = new SearchGoodsAdapter();
        // Two items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        binding.recycler.setLayoutManager(gridLayoutManager);
        binding.recycler.setAdapter(adapter);
        binding.smartRefreshLayout.setRefreshHeader(new CircleLoadHead(mContext));
        binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(mContext));
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the check; past the last page the footer is set to
                // no-more-data and no request is made.
                page++;
                if (page <= pageCount) {
                    presenter.searchGoodsResult(keyWord, sort, page);
                } else {
                    binding.smartRefreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from page 1 and re-enables load-more, so the reply clears
                // listAll before adding.
                page = 1;
                binding.smartRefreshLayout.resetNoMoreData();
                presenter.searchGoodsResult(keyWord, sort, page);

            }
        });
        binding.rlPopularity.setOnClickListener(this);
        binding.rlNew.setOnClickListener(this);
        binding.rlSales.setOnClickListener(this);
        binding.rlPrice.setOnClickListener(this);
        presenter = new SearchPresenter(mContext, this);
        recordPersenter = new RecordPersenter(mContext);
        // First load, for page 1 with the default sort and without the loading dialog.
        presenter.searchGoodsResult(keyWord, sort, page);
    }

    @Override
    public void searchSuccess(BookSearchResultModel model) {

    }

    @Override
    public void searchHint(SearchHintModel model) {

    }

    @Override
    public void getData(HotSearchModel model) {

    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Observed with the fragment as lifecycle owner, so keyword changes reach it only while it
        // is active and stop when it is destroyed.
        LiveDataBus.get().with("SearchKeyWordChange", String.class).observe(this, chane -> {
            Log.e("TAG", "onTextChanged: 接收KeyWord" + chane);
            // Reloads from page 1 only for a keyword different from the current one, which paging,
            // sorting and the habit record then use too.
            if (!keyWord.equals(chane)) {
                keyWord = chane;
                page = 1;
                binding.smartRefreshLayout.resetNoMoreData();
                presenter.searchGoodsResult(chane, sort, 1);
            }
        });
    }

    @Override
    public void getFreeBookList(FreeBookListModel model) {

    }

    @Override
    public void searchGoodsSuccess(GoodsSearchResultModel model) {
        // Both animations are ended on every reply, whichever of them started the request, and the
        // dialog shown by sort() is closed.
        binding.smartRefreshLayout.finishLoadMore();
        binding.smartRefreshLayout.finishRefresh();
        loadingDialog.dismiss();
        // On a failure code or null data, the list and visibility stay as they were, and a
        // load-more page is taken back.
        if (model.code == 1 && model.data != null) {
            // page_count is taken from every successful reply, so load-more follows the latest
            // page total.
            pageCount = model.data.page_count;
            // A page-1 reply replaces the list and later pages append. Example: pages 1 and 2 with
            // 10 books each leave 20 items, and a refresh then leaves 10.
            if (page == 1) {
                listAll.clear();
            }
            if (model.data.book_list != null) {
                listAll.addAll(model.data.book_list);
                // The search is recorded once per reply that carries a book list, load-more pages
                // included, and only when logged in.
                if (isLogin()) {
                    recordPersenter.record(token, 0, keyWord, 0);
                }
            }
            adapter.setList(listAll);
            // The empty view uses the image and title sent with the same reply, and the sort bar
            // is hidden together with the list.
            if (listAll.size() > 0) {
                binding.llEmpty.setVisibility(View.GONE);
                binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                binding.searchResultActivitySortbar.setVisibility(View.VISIBLE);
            } else {
                binding.llEmpty.setVisibility(View.VISIBLE);
                binding.smartRefreshLayout.setVisibility(View.GONE);
                Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty);
                binding.tvEmpty.setText(model.data.title);
                binding.searchResultActivitySortbar.setVisibility(View.GONE);
            }
        } else if (page > 1) {
            page--;
        }
    }

    /**
     * Applies sort code i, highlights its tab and reloads page 1, with the loading dialog shown
     * until the reply.
     */
    public void sort(int i) {
        sort = i;
        for (int j = 0; j < tv_List.size(); j++) {
            // Codes 4 and 5 both map to index 3. Example: sort(5) gives min(5,4)-1 = 3, so the
            // price tab is highlighted; sort(2) gives index 1.
            if (j == Math.min(i, 4) - 1) {
                tv_List.get(j).setTextColor(0xFF333333);
            } else {
                tv_List.get(j).setTextColor(0xFF969696);
            }
        }
        // The price icon has one image for code 4, another for 5, and a default for the other
        // tabs.
        if (i == 4) {
            binding.ivPrice.setImageResource(R.mipmap.price_sort_asc);
        } else if (i == 5) {
            binding.ivPrice.setImageResource(R.mipmap.price_sort_desc);
        } else {
            binding.ivPrice.setImageResource(R.mipmap.price_sort_def);
        }
        page = 1;
        binding.smartRefreshLayout.resetNoMoreData();
        loadingDialog.show();
        presenter.searchGoodsResult(keyWord, i, page);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastDoubleClick reports as too quick are ignored.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.rl_popularity: {
                    sort(1);
                    break;
                }
                case R.id.rl_new: {
                    sort(2);
                    break;
                }
                case R.id.rl_sales: {
                    sort(3);
                    break;
                }
                case R.id.rl_price: {
                    // Price toggles between 4 and 5. From any other sort the first tap gives 4,
                    // the next 5, then 4 again.
                    sort(sort == 4 ? 5 : 4);
                    break;
                }
            }
        }
    }
}
