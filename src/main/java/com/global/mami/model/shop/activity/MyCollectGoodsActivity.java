/*
 * Lists the goods the user has collected, page by page, and lets the user check some of them and
 * remove them from the collection. Taps on rows flip an isCheck flag on the entries in listAll.
 * The remove button gathers the checked book ids into a comma-joined string and asks for
 * confirmation, then the presenter cancels them. A successful cancel triggers a reload from page
 * 1. collectGoodsList merges each page into listAll and switches between the list and an empty
 * view.
 */
package com.global.mami.model.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.comodule.ui.CircleLoadHead;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.shop.adapter.CollectGoodsAdapter;
import com.global.mami.model.shop.model.CollectGoodsListModel;
import com.global.mami.model.shop.presenter.CollectBookGoodsPresenter;
import com.global.mami.model.shop.view.CollectBookGoodsView;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.garrinex.app.R;
import com.garrinex.app.databinding.CollectListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏商品
 */
public class MyCollectGoodsActivity extends BaseActivity implements View.OnClickListener, CollectBookGoodsView {

    /**
     * 1-based page last requested; it moves the same way as in the other paged lists: up before
     * load-more, back down on a failed later page.
     */
    private int page = 1;
    private CollectBookGoodsPresenter collectBookGoodsPresenter;
    private List<CollectGoodsListModel.DataBean.ListBean> listAll;
    private CollectGoodsAdapter adapter;
    private int pageCount;

    private CollectListBinding binding;
    /**
     * Edit mode; the adapter is told on each toggle and on each reload, so rows keep showing the
     * current mode.
     */
    public boolean isEdit = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectGoodsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CollectListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        binding.tvTitle.setText("我的收藏");
        binding.tvEdit.setVisibility(View.VISIBLE);

        binding.back.setOnClickListener(view -> finish());
        listAll = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.recycler.setLayoutManager(linearLayoutManager);
        adapter = new CollectGoodsAdapter();
        // Flips the checked state of the tapped entry and redraws only that row; getRemoveIds
        // later reads these flags.
        adapter.setItemClickView((view, position) -> {
            listAll.get(position).isCheck = !listAll.get(position).isCheck;
            adapter.notifyItemChanged(position);
        });
        binding.recycler.setAdapter(adapter);
        binding.smartRefreshLayout.setRefreshHeader(new CircleLoadHead(this));
        binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(this));
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                if (page <= pageCount) {
                    collectBookGoodsPresenter.collectGoodsList(token, page);
                } else {
                    binding.smartRefreshLayout.setNoMoreData(true);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                binding.smartRefreshLayout.resetNoMoreData();
                collectBookGoodsPresenter.collectGoodsList(token, page);
            }
        });

        binding.tvEdit.setOnClickListener(this);
        binding.tvRemove.setOnClickListener(this);
        // The listeners above only use the presenter when they fire, so creating it here, after
        // they are set, is enough for them.
        collectBookGoodsPresenter = new CollectBookGoodsPresenter(this, this);
        collectBookGoodsPresenter.collectGoodsList(token, page);
    }

    @Override
    public void onClick(View view) {
        // Ignores a tap that comes too soon after the previous one, so edit mode isn't toggled
        // twice or the dialog opened twice.
        if (Utils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_edit://编辑
                // Each tap switches between edit mode, which shows the remove button and divider
                // and labels the button done, and normal mode, which hides them.
                isEdit = !isEdit;
                adapter.setEdit(isEdit);
                if (isEdit) {
                    binding.tvRemove.setVisibility(View.VISIBLE);
                    binding.viewLine.setVisibility(View.VISIBLE);
                    binding.tvEdit.setText("完成");
                } else {
                    binding.tvRemove.setVisibility(View.GONE);
                    binding.viewLine.setVisibility(View.GONE);
                    binding.tvEdit.setText("编辑");
                }
                break;
            case R.id.tv_remove://移除
                // Every checked id is followed by a comma, so an empty result means nothing is
                // checked.
                String ids = getRemoveIds();
                if (!TextUtils.isEmpty(ids)) {
                    TipsDialog tipsDialog = new TipsDialog(this, "确定要移除收藏吗？", null, "取消", "确定", new TipsDialogClick() {
                        @Override
                        public void clickCancel(TipsDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void clickConfirm(TipsDialog dialog) {
                            // drop the trailing comma
                            String idString = ids.substring(0, ids.length() - 1);
                            // With books 12 and 34 checked, ids is "12,34," and the request gets
                            // "12,34".
                            collectBookGoodsPresenter.cancelCollect(token, idString);
                            dialog.dismiss();
                        }
                    });
                    tipsDialog.show();
                } else {
                    // Nothing is checked, so the user is asked to select items first and no dialog
                    // opens.
                    ToastUtils2.show(this, "请先选择书籍");
                }
                break;
        }
    }

    /**
     * Builds the comma-joined ids of all checked entries in list order, for example "12,34,"; an
     * empty string means nothing is checked.
     */
    public String getRemoveIds() {
        StringBuilder ids = new StringBuilder();
        for (CollectGoodsListModel.DataBean.ListBean listBean : listAll) {
            if (listBean.isCheck) {
                ids.append(listBean.book_id).append(",");
            }
        }
        return ids.toString();
    }

    @Override
    public void collectSuccess(BaseModel model) {
        if (model.code == 1) {
            // Reloading from page 1 makes collectGoodsList clear listAll, so removed items
            // disappear instead of being duplicated.
            page = 1;
            collectBookGoodsPresenter.collectGoodsList(token, page);
        }
    }

    @Override
    public void collectGoodsList(CollectGoodsListModel model) {
        // Both spinners are stopped before the code is checked, so a failed answer doesn't leave
        // them running.
        binding.smartRefreshLayout.finishRefresh();
        binding.smartRefreshLayout.finishLoadMore();
        if (model.code == 1) {
            if (model.data != null) {
                // The total here is read from pagecount and drives the load-more limit.
                pageCount = model.data.pagecount;
                if (page == 1) {
                    listAll.clear();
                }
                if (model.data.list != null) {
                    this.listAll.addAll(model.data.list);
                }
                // Passes the current edit mode so a reload doesn't drop the checkboxes while
                // editing.
                adapter.setList(listAll, isEdit);
                if (listAll != null && listAll.size() > 0) {
                    binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                    binding.llEmpty.setVisibility(View.GONE);
                    binding.tvEdit.setVisibility(View.VISIBLE);
                } else {
                    // When no items are left, the edit and remove buttons are hidden and the
                    // server's empty image and title are shown instead of the list.
                    binding.tvEdit.setVisibility(View.GONE);
                    binding.tvRemove.setVisibility(View.GONE);

                    Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty);
                    binding.tvEmpty.setText(model.data.title);

                    binding.smartRefreshLayout.setVisibility(View.GONE);
                    binding.llEmpty.setVisibility(View.VISIBLE);
                }
            }
        } else if (page > 1) {
            // Undoes the increment from load-more so the same page is asked for next time.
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
