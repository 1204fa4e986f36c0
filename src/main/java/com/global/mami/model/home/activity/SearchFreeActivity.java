/*
 * Shows a free-books area: a banner, title, description, book count, two cover previews and a list
 * of the books. initView sets up the RecyclerView with a BookCatAdapter and asks
 * SearchPresenter.freeBooklist for the data. The result comes back through the SearchView callback
 * getFreeBookList, the only callback with a body here. The banner and covers load through Glide
 * with a BookBorder transform.
 */
package com.global.mami.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.book.model.BookInfo;
import com.global.mami.model.home.adapter.BookCatAdapter;
import com.global.mami.model.home.model.FreeBookListModel;
import com.global.mami.model.home.model.GoodsSearchResultModel;
import com.global.mami.model.home.model.SearchHintModel;
import com.global.mami.model.social.model.BookSearchResultModel;
import com.global.mami.model.social.model.HotSearchModel;
import com.global.mami.model.social.presenter.SearchPresenter;
import com.global.mami.model.social.view.SearchView;
import com.global.mami.ui.BookBorder;
import com.garrinex.app.databinding.SearchFreeActivityBinding;

/**
 * 免费专区
 */
public class SearchFreeActivity extends BaseActivity implements SearchView {

    /**
     * Created in initView before the request is sent, then filled in getFreeBookList.
     */
    private BookCatAdapter adapter;

    private SearchFreeActivityBinding binding;
    private SearchPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchFreeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SearchFreeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }


    public void initView() {
        binding.ivBack.setOnClickListener((view) -> {
            finish();
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BookCatAdapter();
        binding.recycler.setAdapter(adapter);

        presenter = new SearchPresenter(this, this);
        // The result arrives in getFreeBookList; the other SearchView callbacks are empty.
        presenter.freeBooklist();

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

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
    public void searchGoodsSuccess(GoodsSearchResultModel model) {

    }

    @Override
    public void getFreeBookList(FreeBookListModel model) {
        // Only code 1 fills the screen; otherwise the views keep their layout defaults.
        if (model.code == 1) {
            Glide.with(binding.ivBg)
                    .load(model.data.bg_img)
                    .apply(new RequestOptions().transform(new BookBorder()))
                    .into(binding.ivBg);
            binding.tvName.setText(model.data.title);
            binding.tvContent.setText(model.data.des);
            // The count text uses the full list size, so 7 books show "共7本" and an empty list
            // shows "共0本".
            String num = String.valueOf(model.data.book_list.size());
            binding.tvNum.setText("共" + num + "本");
            // The first two books fill the previews, ivBook1 then ivBook. With fewer books, the
            // missing previews are not loaded.
            if (model.data.book_list.size() > 0) {
                BookInfo item = model.data.book_list.get(0);
                Glide.with(binding.ivBook1)
                        .load(item.image)
                        .apply(new RequestOptions().transform(new BookBorder()))
                        .into(binding.ivBook1);
            }
            if (model.data.book_list.size() > 1) {
                BookInfo item = model.data.book_list.get(1);
                Glide.with(binding.ivBook)
                        .load(item.image)
                        .apply(new RequestOptions().transform(new BookBorder()))
                        .into(binding.ivBook);
            }
            // The whole list, including the two preview books, goes to the adapter.
            adapter.setExist_bookID(true);
            adapter.setList(model.data.book_list);

        }
    }

}
