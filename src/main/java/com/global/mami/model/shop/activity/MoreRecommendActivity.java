/*
 * Shows a paged list of recommended books under a banner image, with pull-to-refresh and
 * load-more. initView builds the list and asks the presenter for page 1, and each refresh or
 * load-more gesture asks for another page. The presenter answers through getMoreRecommend, which
 * replaces or extends listAll and hands it to the adapter. The page and pageCount fields are
 * shared between the gesture listener and that callback.
 */
package com.global.mami.model.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.FlyBeefRefresh;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.shop.adapter.RankListAdapter;
import com.global.mami.model.shop.model.BookBean;
import com.global.mami.model.shop.model.MoreRecommendModel;
import com.global.mami.model.shop.presenter.MoreRecommendPresenter;
import com.global.mami.model.shop.view.MoreRecommendView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrinex.app.databinding.MoreRecommendActivityBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多推荐
 */
public class MoreRecommendActivity extends BaseActivity implements MoreRecommendView {

    private MoreRecommendActivityBinding binding;
    private MoreRecommendPresenter presenter;
    /**
     * 1-based number of the page last requested; load-more raises it before asking, and a failed
     * answer for a later page lowers it again.
     */
    private int page = 1;
    /**
     * Every page received so far, in order; the adapter is always given this same list.
     */
    private List<BookBean> listAll;
    /**
     * Total page count from the last successful answer; it stays 0 until the first one arrives.
     */
    private int pageCount;
    private RankListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MoreRecommendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MoreRecommendActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        listAll = new ArrayList<>();
        binding.srl.setRefreshHeader(new FlyBeefRefresh(this));
        binding.srl.setRefreshFooter(new CircleLoadFoot(this));
        changeStatusBar();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RankListAdapter();
        binding.recycler.setAdapter(adapter);
        presenter = new MoreRecommendPresenter(this, this);
        presenter.moreRecommend(page);
        binding.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With pageCount 3 and page 3, page becomes 4, which is more than 3, so the footer
                // shows no more data and nothing is requested.
                page++;
                if (page <= pageCount) {
                    presenter.moreRecommend(page);
                } else {
                    binding.srl.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 and clears the no-more-data flag so load-more
                // works again.
                page = 1;
                binding.srl.resetNoMoreData();
                presenter.moreRecommend(page);
            }
        });
        binding.ivBack.setOnClickListener(view -> finish());
    }

    private void changeStatusBar() {
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lets content draw under the transparent status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getMoreRecommend(MoreRecommendModel model) {
        // Both spinners are stopped, whichever gesture started the request and whether or not it
        // worked.
        binding.srl.finishLoadMore();
        binding.srl.finishRefresh();
        if (model.code == 1) {
            Glide.with(binding.ivImg).load(model.data.recommend_img).centerCrop().into(binding.ivImg);
            if (model.data.recommend_book_list != null) {
                pageCount = model.data.page_count;
                // Page 1 means a first load or a refresh, so the old rows are dropped instead of
                // having the new ones appended.
                if (page == 1) {
                    listAll.clear();
                }
                listAll.addAll(model.data.recommend_book_list);
                adapter.setList(listAll);
            }
        } else if (page > 1) {
            // Undoes the increment from load-more so the next attempt asks for the same page
            // again.
            page--;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
