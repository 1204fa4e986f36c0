/*
 * Runs a paged book search for one keyword and keeps every page received so far in listAll, which
 * is handed whole to the adapter after each answer. search resets to page 1 and serves the first
 * load, pull-to-refresh and any new keyword that arrives on the bus; load-more raises page and
 * asks for the next one. searchSuccess lowers page again after a failed answer, and when nothing
 * was found it swaps the list for the server's empty picture and title.
 */
package com.global.mami.model.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.CircleLoadHead;
import com.global.mami.app.BaseFragment;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.model.FreeBookListModel;
import com.global.mami.model.home.model.GoodsSearchResultModel;
import com.global.mami.model.home.model.SearchHintModel;
import com.global.mami.model.social.adapter.SearchResultAdapter;
import com.global.mami.model.social.model.BookSearchResultModel;
import com.global.mami.model.social.model.HotSearchModel;
import com.global.mami.model.social.presenter.SearchPresenter;
import com.global.mami.model.social.view.SearchView;
import com.garrinex.app.databinding.SearchBookFragmentBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The audiobook tab of the search results (page 0 of SearchPageAdapter): the books found for the keyword,
 * paged; a new keyword typed on the result screen ("SearchKeyWordChange") searches again from page 1.
 */
public class SearchBookFragment extends BaseFragment implements SearchView {

    private SearchBookFragmentBinding binding;
    private SearchPresenter presenter;
    private SearchResultAdapter adapter;
    /**
     * Holds the pages received so far; it is cleared only when an answer for page 1 arrives, so a
     * new search keeps showing the old rows until its first page comes back.
     */
    private final List<BookSearchResultModel.DataBean.BookListBean> listAll = new ArrayList<>();
    private String keyWord;
    private int page = 1;
    /**
     * Zero until the first answer, so load-more used before then finishes with no more data.
     */
    private int pageCount;

    public static SearchBookFragment newInstance(String keyWord) {
        SearchBookFragment fragment = new SearchBookFragment();
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = SearchBookFragmentBinding.inflate(inflater, container, false);
        // Missing arguments or a missing key give an empty keyword, which is still searched.
        keyWord = getArguments() == null ? "" : getArguments().getString("keyWord", "");
        adapter = new SearchResultAdapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);
        binding.smartRefreshLayout.setRefreshHeader(new CircleLoadHead(mContext));
        binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(mContext));
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request; if the answer fails, searchSuccess lowers it
                // again so the next attempt asks for the same page.
                if (page < pageCount) {
                    page++;
                    presenter.searchResult(keyWord, page);
                } else {
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                search(keyWord);
            }
        });
        // Created after the listener is attached but before the first search call, which uses it.
        presenter = new SearchPresenter(mContext, this);
        search(keyWord);
        return binding.getRoot();
    }

    /**
     * Also clears the footer's no-more-data state, so paging works again after an earlier search
     * reached its last page.
     */
    private void search(String word) {
        keyWord = word;
        page = 1;
        binding.smartRefreshLayout.resetNoMoreData();
        presenter.searchResult(keyWord, page);
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        LiveDataBus.get().with("SearchKeyWordChange", String.class).observe(this, word -> {
            // Ignores empty words, the keyword already shown and any word that arrives after the
            // view is destroyed.
            if (binding != null && !TextUtils.isEmpty(word) && !word.equals(keyWord)) {
                search(word);
            }
        });
    }

    @Override
    public void searchSuccess(BookSearchResultModel model) {
        if (binding == null) {
            return;
        }
        binding.smartRefreshLayout.finishRefresh();
        binding.smartRefreshLayout.finishLoadMore();
        if (model == null || model.code != 1 || model.data == null) {
            // Example: load-more raised page from 2 to 3 and the request failed; page drops back
            // to 2, so a retry asks for page 3 again. On page 1 nothing is undone.
            if (page > 1) {
                page--;
            }
            return;
        }
        pageCount = model.data.page_count;
        if (page == 1) {
            listAll.clear();
        }
        // A null book_list adds nothing but still counts as a successful page.
        if (model.data.book_list != null) {
            listAll.addAll(model.data.book_list);
        }
        adapter.setList(listAll);
        // When nothing was found, the list is hidden and the empty view shows the title and image
        // the server sent.
        if (listAll.isEmpty()) {
            binding.smartRefreshLayout.setVisibility(View.GONE);
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.tvEmpty.setText(model.data.title);
            Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty);
        } else {
            binding.llEmpty.setVisibility(View.GONE);
            binding.smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void searchHint(SearchHintModel model) {
    }

    @Override
    public void getData(HotSearchModel model) {
    }

    @Override
    public void getFreeBookList(FreeBookListModel model) {
    }

    @Override
    public void searchGoodsSuccess(GoodsSearchResultModel model) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
