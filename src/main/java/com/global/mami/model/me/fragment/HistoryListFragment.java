/*
 * Shows a paged browsing history for one type taken from the fragment arguments. Every resume
 * resets to page 1, requests that page through the presenter and shows a loading dialog. The
 * presenter answers through browsingHistory, which flattens tagged groups into listAll and stamps
 * each book with its group tag. Pull-to-refresh restarts at page 1, and load-more asks for the
 * next page until pageCount. When nothing is listed, the empty-state image and title come from the
 * same response.
 */
package com.global.mami.model.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.CircleLoadHead;
import com.global.comodule.ui.LoadingDialog;
import com.global.mami.app.BaseFragment;
import com.global.mami.model.home.model.BookHomeBean;
import com.global.mami.model.me.adapter.HistoryAdapter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.HistoryModel;
import com.global.mami.model.me.presenter.HistoryPresenter;
import com.global.mami.model.me.view.HistoryView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrinex.app.databinding.OrderListFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class HistoryListFragment extends BaseFragment implements HistoryView {
    private OrderListFragmentBinding binding;
    private HistoryPresenter presenter;
    private LoadingDialog loadingDialog;
    private HistoryAdapter historyAdapter;
    private LinearLayoutManager layoutManager;

    private int type = 0;
    /**
     * page is the last page asked for. pageCount is the total from the latest successful response
     * and stays 0 until one arrives.
     */
    private int page = 1, pageCount;
    private List<BookHomeBean> listAll;
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = OrderListFragmentBinding.inflate(getLayoutInflater());
        type = getArguments().getInt("type", 0);
        return binding.getRoot();
    }

    @Override
    public void onResume() {

        super.onResume();
        initView();

    }

    private void  initView(){
        // listAll is replaced on every resume, so pages loaded earlier are dropped before page 1
        // is fetched again.
        listAll = new ArrayList<>();

        // The presenter, dialog, refresh header and footer, listener and adapter are built only
        // once; later resumes skip this block and only refetch.
        if(presenter == null){
            presenter = new HistoryPresenter(mContext, this);
            loadingDialog = new LoadingDialog(mContext);
            binding.smartRefreshLayout.setRefreshHeader(new CircleLoadHead(mContext));
            binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(mContext));
            binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // page is advanced before the check. Example: with pageCount 3 and page 3,
                    // page becomes 4, which is past the last page, so no request is sent and the
                    // footer is marked as having no more data.
                    page ++;
                    if(page<=pageCount){
                        presenter.browsingHistory(token, page,type);
                    }else{

                        binding.smartRefreshLayout.setNoMoreData(true);
                    }

                }

                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    // Clears the no-more-data state set by load-more, so the footer can load pages
                    // again after a refresh.
                    binding.smartRefreshLayout.resetNoMoreData();
                    presenter.browsingHistory(token, page,type);
                }
            });

            layoutManager = new LinearLayoutManager(mContext);
            historyAdapter = new HistoryAdapter();
            binding.recyclerView.setLayoutManager(layoutManager);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setAdapter(historyAdapter);
        }
        page = 1;
        presenter.browsingHistory(token, page,type);
        loadingDialog.show();
    }

    @Override
    public void browsingHistory(HistoryModel model) {
        loadingDialog.dismiss();
        binding.smartRefreshLayout.finishRefresh();
        binding.smartRefreshLayout.finishLoadMore();

        // Code 1 counts as success; any other code, or a null data, empties the list.
        if(model.code == 1){
            if(model.data != null){
                pageCount = model.data.pagecount;
                // Page 1 replaces the list; later pages append to it.
                if(page == 1){
                    listAll.clear();
                }
                if(model.data.list != null && model.data.list.size()>0){
                    List<BookHomeBean> list = new ArrayList<>();
                    for(HistoryModel.TagInfo tagInfo : model.data.list){
                        // Each book takes its group's tag, so the flattened list still records its
                        // group. Each group's list must be non-null here.
                        for(BookHomeBean bookHomeBean: tagInfo.list){
                            bookHomeBean.tag = tagInfo.tag;
                            list.add(bookHomeBean);
                        }
                    }

                    listAll.addAll(list);
                    binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                }
                historyAdapter.setList(listAll);
            }else{
                listAll.clear();
                historyAdapter.setList(listAll);
            }
        }else{
            listAll.clear();
            historyAdapter.setList(listAll);
        }

        if(listAll.size()>0){
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.llEmpty.setVisibility(View.GONE);
        }else{
            binding.recyclerView.setVisibility(View.GONE);
            binding.llEmpty.setVisibility(View.VISIBLE);
            // Empty-state content loads only when data is present. With a failed code and no data,
            // the previous image and title remain.
            if(model.data != null){
                Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty);
                binding.tvEmpty.setText(model.data.title);
            }
        }
    }

    @Override
    public void clearSuccess(CodeModel model) {

    }


    /**
     * This is not the interface callback above. This overload takes no argument and reloads page 1
     * with the no-more-data state cleared.
     */
    public void clearSuccess() {
        page = 1;
        binding.smartRefreshLayout.resetNoMoreData();
        presenter.browsingHistory(token, page,type);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
