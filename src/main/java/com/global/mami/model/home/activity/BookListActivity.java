/*
 * Shows book charts as tabs in a ViewPager, one page per entry of the top_list returned by
 * BookPresenter.chartsIndex. The chartsIndex callback fills the page adapter and selects the tab
 * whose list_id matches the one passed in. It also picks fixed or scrolling tabs by count and
 * loads the header images with Glide. The other BookView callbacks are empty here.
 */
package com.global.mami.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.home.adapter.BookListPageAdapter;
import com.global.mami.model.social.model.BookListDetailsModel;
import com.global.mami.model.social.model.BooksModel;
import com.global.mami.model.social.model.ChartsDetailsModel;
import com.global.mami.model.social.model.ChartsIndexModel;
import com.global.mami.model.social.presenter.BookPresenter;
import com.global.mami.model.social.view.BookView;
import com.garrinex.app.R;
import com.garrinex.app.databinding.BookListActivityBinding;

import org.apache.http.util.TextUtils;

public class BookListActivity extends BaseActivity implements BookView {
    public BookListActivityBinding binding;

    /**
     * Chart id passed as text by start. chartsIndex compares it as an int, so it must be numeric
     * when present.
     */
    private String list_id;
    public BookPresenter presenter;
    public BookListPageAdapter pageAdapter;

    public static void start(Context context, String list_id) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra("list_id", list_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BookListActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        setStatusBar();
        setTopHeight(binding.viewTop);
        list_id = getIntent().getStringExtra("list_id");
        presenter = new BookPresenter(this, this);
        // Starts the request whose result arrives in chartsIndex below.
        presenter.chartsIndex();
        pageAdapter = new BookListPageAdapter(getSupportFragmentManager());
        binding.viewPage.setAdapter(pageAdapter);
        binding.xTabLayout.setupWithViewPager(binding.viewPage);
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void chartsIndex(ChartsIndexModel model) {
        // Only code 1 is handled; any other response leaves the pager empty.
        if (model.code == 1) {
            pageAdapter.setList(model.data.top_list);
            if (!TextUtils.isEmpty(list_id)) {

                // Every match calls setCurrentItem, so with duplicate ids the last one wins. With
                // no match the first tab stays selected.
                for (int i = 0; i < model.data.top_list.size(); i++) {
                    if (model.data.top_list.get(i).list_id == Integer.parseInt(list_id)) {
                        binding.viewPage.setCurrentItem(i);
                    }
                }

            }
            // 0: 可滚动, 1: 固定
            if (model.data.top_list.size() > 3) {
                binding.xTabLayout.setTabMode(0);
            } else {
                binding.xTabLayout.setTabMode(1);
            }
            // The placeholder shows until bg_img arrives. title_img has no placeholder, so that
            // view stays empty until its image loads.
            Glide.with(this)
                    .load(model.data.bg_img)
                    .placeholder(R.mipmap.list_top_bg)
                    .into(binding.ivTopBg);
            Glide.with(this)
                    .load(model.data.title_img)
                    .into(binding.ivTitleImg);
        }
    }

    /**
     * Empty here; this screen acts only on chartsIndex results.
     */
    @Override
    public void chartsDetails(ChartsDetailsModel model) {

    }

    @Override
    public void bookListDetails(BookListDetailsModel model) {

    }

    @Override
    public void booksIndex(BooksModel model) {

    }
}
