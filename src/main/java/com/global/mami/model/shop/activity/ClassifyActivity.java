/*
 * Two-level category screen: a vertical bar of top-level categories and a three-column grid of
 * subcategories. On start it asks the presenter for the top-level list; classify fills the bar,
 * selects the first entry and requests that entry's subcategories, and classify2 shows them in the
 * grid. Tapping a bar row calls clickBar, which moves the highlight, clears the grid and requests
 * the tapped category's subcategories, so the same classify2 path fills the grid again.
 */
package com.global.mami.model.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.comodule.ui.gmariotti.recyclerview.adapter.ScaleInAnimatorAdapter;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.search.adapter.SearchAdapter;
import com.global.mami.model.search.adapter.SearchBarAdapter;
import com.global.mami.model.search.model.MarkModel;
import com.global.mami.model.search.model.SearchBarModel;
import com.global.mami.model.search.model.SearchListModel;
import com.global.mami.model.search.view.ISearchView;
import com.global.mami.model.shop.model.ClassifyBookModel;
import com.global.mami.model.shop.model.ClassifyModel;
import com.global.mami.model.shop.presenter.ClassifyBookPresenter;
import com.global.mami.model.shop.view.ClassifyBookView;
import com.garrinex.app.databinding.ProductActivityCatBinding;

/**
 * ISearchView is implemented so this activity can be handed to SearchBarAdapter as the click
 * target; of its callbacks only clickBar does anything here.
 */
public class ClassifyActivity extends BaseActivity implements ClassifyBookView,ISearchView {
    private ProductActivityCatBinding binding;
    private ClassifyBookPresenter presenter;

    private SearchBarAdapter barAdapter;
    private SearchAdapter searchAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ClassifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProductActivityCatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        // The activity serves as both the context and the view that receives classify and
        // classify2.
        presenter = new ClassifyBookPresenter(this, this);

        binding.back.setOnClickListener(view -> finish());

        binding.recyclerViewCat.setLayoutManager(new LinearLayoutManager(this));
        barAdapter = new SearchBarAdapter(this);
        binding.recyclerViewCat.setAdapter(barAdapter);

        GridLayoutManager manager = new GridLayoutManager(this,3);
        binding.recyclerViewList.setLayoutManager(manager);
        // The grid adapter is not attached yet; showListData attaches it once subcategory data
        // arrives.
        searchAdapter = new SearchAdapter();

        presenter.getClassify();
    }

    private void showListData(ClassifyModel data){
        // Each response wraps the adapter in a new ScaleInAnimatorAdapter and sets it on the grid,
        // which also makes the new list appear even though setData itself does not notify.
        searchAdapter.setData(data.data.list);
        ScaleInAnimatorAdapter scaleInAnimatorAdapter = new ScaleInAnimatorAdapter<>(searchAdapter,binding.recyclerViewList);
        binding.recyclerViewList.setAdapter(scaleInAnimatorAdapter);
    }

    @Override
    public void classify(ClassifyModel classifyModel) {
        // Nothing happens unless the code is 1 and the list has at least one entry; the first
        // entry's id becomes both the highlight and the first subcategory request.
        if (classifyModel.code == 1 && classifyModel.data != null && classifyModel.data.list != null && classifyModel.data.list.size() > 0) {
            barAdapter.setData(classifyModel.data.list);
            barAdapter.setCurr(classifyModel.data.list.get(0).id);
            presenter.getClassify2(classifyModel.data.list.get(0).id);
        }
    }

    @Override
    public void classify2(ClassifyModel classifyModel) {
        // The list inside data may still be null here; SearchAdapter then shows no tiles.
        if (classifyModel.code == 1 && classifyModel.data != null) {
            showListData(classifyModel);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void getSuccess(ClassifyBookModel model) {

    }

    @Override
    public void getListSuccess(SearchListModel listModel) {

    }

    @Override
    public void getBarSuccess(SearchBarModel barModel) {

    }

    @Override
    public void getBarMarkSuccess(MarkModel markModel) {

    }

    @Override
    public void getListMarkSuccess(MarkModel markModel) {

    }

    @Override
    public void clickBar(int id) {
        barAdapter.setCurr(id);
        // Stopping the scroll and clearing the grid before the request keeps the previous
        // category's tiles from staying on screen while the new ones load.
        binding.recyclerViewList.stopScroll();
        searchAdapter.clearData();
        presenter.getClassify2(id);
    }
}
