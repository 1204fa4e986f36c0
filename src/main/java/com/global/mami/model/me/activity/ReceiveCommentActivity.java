/*
 * Shows the comments the user has received as a paged list with pull-to-refresh and load-more.
 * page and pageCount track paging: load-more requests the next page up to pageCount, and refresh
 * goes back to page 1. receiveComment merges each reply into listAll and shows either the list or
 * an empty state provided by the server.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.CircleLoadHead;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.me.adapter.ReceiveCommentAdapter;
import com.global.mami.model.me.model.MessageModel;
import com.global.mami.model.me.model.ReceiveCommentModel;
import com.global.mami.model.me.presenter.MessagePresenter;
import com.global.mami.model.me.view.MessageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrinex.app.databinding.ReceiveCommentBinding;

import java.util.ArrayList;
import java.util.List;

public class ReceiveCommentActivity extends BaseActivity implements MessageView {
    private ReceiveCommentBinding binding;
    private MessagePresenter presenter;
    private ReceiveCommentAdapter adapter;
    /**
     * Set from every successful reply and 0 until the first one, so a load-more before then only
     * marks that there is no more data.
     */
    private int pageCount;//总页数
    private int page = 1;//当前页数
    /**
     * Every item loaded since the last page-1 reply; it is passed whole to the adapter each time.
     */
    private List<ReceiveCommentModel.DataBean.ListBean> listAll;

    public static void start(final Context context) {
        final Intent intent = new Intent(context, ReceiveCommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReceiveCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        listAll = new ArrayList<>();
        adapter = new ReceiveCommentAdapter();
        binding.srl.setRefreshHeader(new CircleLoadHead(this));
        binding.srl.setRefreshFooter(new CircleLoadFoot(this));
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
        binding.srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // page is incremented before the check; for example, with pageCount 3 and page 3
                // it becomes 4 and no request is made.
                page++;
                if (page <= pageCount) {
                    presenter.receiveComment(page);
                } else {
                    binding.srl.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                page = 1;
                // Clears the no-more-data mark that onLoadMore may have set, so loading more works
                // again after a refresh.
                binding.srl.resetNoMoreData();
                presenter.receiveComment(page);
            }
        });
        presenter = new MessagePresenter(this, this);
        presenter.receiveComment(page);
        binding.back.setOnClickListener(v -> finish());
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void msgHome(final MessageModel model) {

    }

    @Override
    public void receiveComment(final ReceiveCommentModel Model) {
        // Both indicators are stopped on every reply, whichever gesture started the request.
        binding.srl.finishLoadMore();
        binding.srl.finishRefresh();
        // A failed reply for a page after the first rolls page back, so the next load-more asks
        // for the same page again; for example, a failed page 3 leaves page at 2.
        if (Model.code != 1 && page > 1) {
            page--;
        }
        if (Model.code == 1) {
            if (Model.data != null) {
                pageCount = Model.data.pagecount;
                // A page-1 reply replaces the accumulated list, which is how refresh drops old
                // items.
                if (page == 1) {
                    listAll.clear();
                }
                if (Model.data.list != null) {
                    listAll.addAll(Model.data.list);
                }
                adapter.setList(listAll);
                if (listAll.size() > 0) {
                    binding.llEmpty.setVisibility(View.GONE);
                    binding.srl.setVisibility(View.VISIBLE);
                } else {
                    //空文
                    binding.srl.setVisibility(View.GONE);
                    binding.llEmpty.setVisibility(View.VISIBLE);
                    // The image and title for the empty state come from the reply itself.
                    Glide.with(binding.ivEmpty).load(Model.data.empty_img).into(binding.ivEmpty);
                    binding.tvEmpty.setText(Model.data.title);
                }
            }
        }
    }

}
