/*
 * Paged, sortable grid of books for one category, opened with a category id and a title. The
 * presenter fetches a page for the current id, sort code and page, and getSuccess either replaces
 * the accumulated list on page 1 or appends to it, then switches between the grid and an empty
 * view. Pull to refresh, load more and the sort tabs each set page or sort before asking again.
 * For signed-in users a one-minute timer sends a single record call for this category, cancelled
 * if the screen is destroyed first.
 */
package com.global.mami.model.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.CircleLoadHead;
import com.global.comodule.ui.LoadingDialog;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.home.adapter.SearchGoodsAdapter;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.model.shop.model.ClassifyBookModel;
import com.global.mami.model.shop.model.ClassifyModel;
import com.global.mami.model.shop.presenter.ClassifyBookPresenter;
import com.global.mami.model.shop.presenter.RecordPersenter;
import com.global.mami.model.shop.view.ClassifyBookView;
import com.global.mami.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrinex.app.R;
import com.garrinex.app.databinding.ClassifyBookBinding;

import java.util.ArrayList;
import java.util.List;

public class ClassifyBookActivity extends BaseActivity implements ClassifyBookView, View.OnClickListener {
    private ClassifyBookPresenter presenter;
    private ClassifyBookBinding binding;
    private SearchGoodsAdapter adapter;
    /**
     * Sort tab labels in code order: index 0 is tvPopularity for code 1, up to index 3, tvPrice,
     * shared by codes 4 and 5.
     */
    private List<TextView> tv_List;
    /**
     * All books loaded so far across pages; getSuccess clears it on page 1 and appends later
     * pages.
     */
    private List<BookGoods> listAll;
    /**
     * page is the last requested page, starting at 1; id is the category id taken from the
     * launching intent.
     */
    private int page = 1, id;
    /**
     * pageCount comes from each response's page_count and bounds load more; sort is the current
     * sort code from 1 to 5, starting at 1.
     */
    private int pageCount, sort = 1;
    private LoadingDialog loadingDialog;
    private CountDownTimer timer;
    private RecordPersenter recordPersenter;

    /**
     * The extra keys "id" and "name" must match the ones read in initView.
     */
    public static void start(Context context, int id, String title) {
        Intent intent = new Intent(context, ClassifyBookActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ClassifyBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        recordPersenter = new RecordPersenter(this);
        // A missing id extra falls back to 0.
        id = getIntent().getIntExtra("id", 0);
        binding.tvTitle.setText(getIntent().getStringExtra("name"));
        presenter = new ClassifyBookPresenter(this, this);
        loadingDialog = new LoadingDialog(this);
        listAll = new ArrayList<>();
        tv_List = new ArrayList<>();
        tv_List.add(0, binding.tvPopularity);
        tv_List.add(1, binding.tvNew);
        tv_List.add(2, binding.tvSales);
        tv_List.add(3, binding.tvPrice);
        adapter = new SearchGoodsAdapter();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.setAdapter(adapter);
        binding.smartRefreshLayout.setRefreshHeader(new CircleLoadHead(this));
        binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(this));
        // Load more and refresh reuse the current sort code, so paging continues in whatever order
        // the tabs last chose.
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the check: with page_count 3, a pull on page 3 moves
                // to 4, which exceeds 3 and marks no more data instead of calling the presenter.
                // Before any response pageCount is still 0, so a load more then also ends as no
                // more data.
                page += 1;
                if (page <= pageCount) {
                    presenter.getBooks(id, sort, page);
                } else {
                    binding.smartRefreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1 and reopens loading more, so getSuccess replaces the
                // list rather than appending.
                page = 1;
                binding.smartRefreshLayout.resetNoMoreData();
                presenter.getBooks(id, sort, page);
            }
        });
        binding.rlPopularity.setOnClickListener(this);
        binding.rlNew.setOnClickListener(this);
        binding.rlSales.setOnClickListener(this);
        binding.rlPrice.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        // First page with the default sort code 1; no loading dialog is shown for this request.
        presenter.getBooks(id, sort, page);
        if (isLogin()) {
            // Counts down 60 seconds in 1-second ticks; the ticks do nothing, only the finish
            // sends the record.
            timer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // Sends the record with the inherited token, the values 1 and an empty string,
                    // and this category id, then clears the timer so onDestroy has nothing left to
                    // cancel.
                    recordPersenter.record(token, 1, "", id);
                    timer.cancel();
                    timer = null;
                }
            };
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the minute cancels the countdown, so no record is sent for this visit.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getSuccess(ClassifyBookModel model) {
        // Both spinners and the dialog are closed on every response, since it does not say whether
        // a refresh, a load more or a sort made the request.
        binding.smartRefreshLayout.finishLoadMore();
        binding.smartRefreshLayout.finishRefresh();
        loadingDialog.dismiss();
        // Responses whose code is not 1 or whose data is null leave the list and the views as they
        // were.
        if (model.code == 1) {
            if (model.data != null) {
                pageCount = model.data.page_count;
                // Page 1 means a first load, refresh or sort, so earlier pages are dropped before
                // appending.
                if (page == 1) {
                    listAll.clear();
                }
                if (model.data.book_list != null) {
                    listAll.addAll(model.data.book_list);

                }
                // The adapter is handed the same accumulated list on every response.
                adapter.setList(listAll);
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
            }
        }
    }

    /**
     * Highlights the tab at index i - 1, or tvPrice for code 5; for example, code 3 highlights tvSales at index 2. It
     * resets to page 1 and shows the dialog, which getSuccess dismisses.
     */
    public void sort(int i) {
        sort = i;
        for (int j = 0; j < tv_List.size(); j++) {
            if (j == (Math.min(i, 4) - 1)) {
                tv_List.get(j).setTextColor(0xFF333333);
            } else {
                tv_List.get(j).setTextColor(0xFF969696);
            }
        }
        if (i == 4) {
            binding.ivPrice.setImageResource(R.mipmap.price_sort_asc);
        } else if (i == 5) {
            binding.ivPrice.setImageResource(R.mipmap.price_sort_desc);
        } else {
            binding.ivPrice.setImageResource(R.mipmap.price_sort_def);
        }
        page = 1;
        loadingDialog.show();
        presenter.getBooks(id, i, page);
    }

    @Override
    public void onClick(View view) {
        // Taps arriving too soon after the previous one are ignored.
        if (Utils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rl_popularity:
                sort(1);
                break;
            case R.id.rl_new:
                sort(2);
                break;
            case R.id.rl_sales:
                sort(3);
                break;
            case R.id.rl_price:
                // The price tab toggles between codes 4 and 5: from any other sort the first tap
                // gives 4 with the ascending icon, the next gives 5 with the descending icon, and
                // the next 4 again.
                sort(sort == 4 ? 5 : 4);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void classify(ClassifyModel classifyModel) {

    }

    @Override
    public void classify2(ClassifyModel classifyModel) {

    }
}
