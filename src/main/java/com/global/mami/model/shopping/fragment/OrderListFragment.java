/*
 * Orders are fetched a page at a time through the presenter, which answers in getOrderListSuccess;
 * page 1 replaces the adapter's list and later pages are appended. Pull to refresh, the adapter's
 * onFinish, a finished payment and the bus event all go through reload, which starts again from
 * page 1. Load more raises page before asking, and a failed answer lowers it again. Row buttons
 * arrive as numbered tags that onAction turns into presenter calls, popups or other screens, with
 * cancel, delete and confirm receipt asked through confirm first.
 */
package com.global.mami.model.shopping.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.global.mami.kotlin.evaluate.EvaluateActivity;
import com.global.mami.kotlin.evaluate.EvaluateDetailsActivity;
import com.global.mami.kotlin.evaluate.EvaluateGoodsActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.shopping.activity.PayOkActivity;
import com.global.mami.model.shopping.adapter.OrderListAdapter;
import com.global.mami.model.shopping.dialog.LogisticsPopup;
import com.global.mami.model.shopping.dialog.PayBookDialog;
import com.global.mami.model.shopping.model.OrderListItem;
import com.global.mami.model.shopping.model.OrderListModel;
import com.global.mami.model.shopping.presenter.OrderListPresenter;
import com.global.mami.model.shopping.view.OrderListView;
import com.global.mami.utils.ToastUtils2;
import com.lxj.xpopup.XPopup;
import com.garrinex.app.databinding.OrderListFragmentBinding;

/**
 * One page of the order screen: the orders of one status (argument "type": 0 all, 1 unpaid, 2 to ship,
 * 3 shipped, 4 to review, 5 reviewed), paged, with the same actions as the order details. Reloads on
 * bus "OrderRefresh" (cancel, delete, confirm receipt).
 */
public class OrderListFragment extends BaseFragment implements OrderListView {
    private OrderListFragmentBinding binding;
    private OrderListPresenter presenter;
    /**
     * Made with the fragment itself, not in onCreateView, so a recreated view gets the same
     * adapter and its rows.
     */
    private final OrderListAdapter adapter = new OrderListAdapter();
    private int type;
    /**
     * The page last asked for, starting at 1; pageCount is the total from the last good answer and
     * stays 0 until one arrives, so load more before then reports no more data.
     */
    private int page = 1;
    private int pageCount;
    /**
     * Kept in a field so the payment callback can dismiss the sheet it came from.
     */
    private PayBookDialog payDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = OrderListFragmentBinding.inflate(inflater, container, false);
        // Missing arguments fall back to 0, the all-orders list.
        type = getArguments() == null ? 0 : getArguments().getInt("type", 0);
        presenter = new OrderListPresenter(mContext, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recyclerView.setAdapter(adapter);
        adapter.setClickView(new OrderListAdapter.clickView() {
            @Override
            public void onFinish() {
                reload();
            }

            @Override
            public void clickView(int tag, OrderListItem order) {
                onAction(tag, order);
            }
        });
        binding.smartRefreshLayout.setRefreshHeader(new CircleLoadHead(mContext));
        binding.smartRefreshLayout.setRefreshFooter(new CircleLoadFoot(mContext));
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> reload());
        binding.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // With pageCount 3, page 1 asks for page 2, while page 3 only marks the footer as
            // having no more data.
            if (page < pageCount) {
                page++;
                presenter.getOrderList(token, type, page);
            } else {
                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
        reload();
        return binding.getRoot();
    }

    private void reload() {
        page = 1;
        // The footer remembers its no-more state; without this reset, load more would stay off
        // after a refresh.
        binding.smartRefreshLayout.resetNoMoreData();
        presenter.getOrderList(token, type, page);
    }

    private void onAction(int tag, OrderListItem order) {
        switch (tag) {
            case 1:
                confirm("确定取消订单吗？", () -> presenter.cancelOrder(token, order.order_id));
                break;
            case 2:
                confirm("确定删除订单吗？", () -> presenter.deleteOrder(token, order.order_id));
                break;
            case 3:
                presenter.againAddCart(token, order.order_id);
                break;
            case 4:
                new XPopup.Builder(mContext).moveUpToKeyboard(false).isDestroyOnDismiss(true)
                        .asCustom(new LogisticsPopup(mContext, order.order_id)).show();
                break;
            case 5:
                // No request is sent here: the toast only appears after a 500 ms delay.
                new Handler().postDelayed(() -> ToastUtils2.show(mContext, "催发货成功，商家会尽快发货！"), 500);
                break;
            case 6:
                confirm("是否确认收货？", () -> presenter.confirmOrder(token, order.order_id));
                break;
            case 7:
                // Tags 7 and 8 read only the first goods entry, so the order must hold at least
                // one.
                EvaluateDetailsActivity.start(mContext, order.goods_info.get(0).goods_id);
                break;
            case 8:
                EvaluateActivity.start(mContext, order.goods_info.get(0).back_id, order.goods_info.get(0).image, order.goods_info.get(0).book_name);
                break;
            case 9:
                payDialog = new PayBookDialog(mContext, token);
                // Once paid, the success page opens, the sheet closes and the list reloads so the
                // order leaves its old status.
                payDialog.setPayModel(order, requireActivity(), () -> {
                    PayOkActivity.start(mContext, order.order_id);
                    payDialog.dismiss();
                    reload();
                });
                payDialog.show();
                break;
            case 16:
                // Several goods lead to a screen for choosing one, a single good goes straight to
                // its review with an empty name, and no goods does nothing.
                if (order.goods_info.size() > 1) {
                    EvaluateGoodsActivity.start(mContext, order.order_id);
                } else if (order.goods_info.size() == 1) {
                    EvaluateActivity.start(mContext, order.goods_info.get(0).back_id, order.goods_info.get(0).image, "");
                }
                break;
            default:
                break;
        }
    }

    private void confirm(String title, Runnable action) {
        new TipsDialog(mContext, title, null, "取消", "确定", new TipsDialogClick() {
            @Override
            public void clickCancel(TipsDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void clickConfirm(TipsDialog dialog) {
                // The dialog closes before the action runs, so the action only starts after the
                // user has confirmed.
                dialog.dismiss();
                action.run();
            }
        }).show();
    }

    @Override
    public void getOrderListSuccess(OrderListModel model) {
        // Both are finished whichever gesture started the request, since a single answer may end
        // either.
        binding.smartRefreshLayout.finishRefresh();
        binding.smartRefreshLayout.finishLoadMore();
        if (model.code != 1 || model.data == null) {
            // A failed load of page 3 sets page back to 2, so the next load more asks for page 3
            // again.
            if (page > 1) {
                page--;
            }
            return;
        }
        pageCount = model.data.pagecount;
        if (page == 1) {
            adapter.setList(model.data.order_list);
        } else {
            adapter.addData(model.data.order_list);
        }
        // Only an empty first page counts as empty; an empty later page leaves the rows already
        // shown.
        boolean empty = page == 1 && (model.data.order_list == null || model.data.order_list.isEmpty());
        binding.llEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.smartRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            binding.tvEmpty.setText(model.data.title);
            Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty);
        }
    }

    @Override
    public void cancelOrderSuccess(CodeModel model) {
        // Only a failure shows the server's message; a success gives no feedback here.
        if (model.code != 1) {
            ToastUtils2.show(mContext, model.msg);
        }
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        LiveDataBus.get().with("OrderRefresh", String.class).observe(this, s -> {
            // The bus is observed with the fragment's lifecycle, not its view's, so this check
            // skips an event that comes before onCreateView has made the binding.
            if (binding != null) {
                reload();
            }
        });
    }

    /**
     * Both hooks stay empty; the refresh layout's header and footer show progress instead.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
