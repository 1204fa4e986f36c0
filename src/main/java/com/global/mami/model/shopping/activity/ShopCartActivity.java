/*
 * Shopping-cart screen driven by ShopPresenter. The cart is loaded through getShopGoodsList on
 * every onResume and on pull-to-refresh, after a select or select-all succeeds, and on a "refresh"
 * ShopCartRefresh bus event. getGoodsListSuccess renders the list, the empty state, the total, the
 * discount tip, the checkout count and the select-all icon. Adapter callbacks pass per-item
 * select, delete and quantity changes to the presenter. A manage toggle swaps the price and
 * checkout footer for a delete button.
 */
package com.global.mami.model.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.comodule.ui.CircleLoadHead;
import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.ui.gmariotti.recyclerview.adapter.ScaleInAnimatorAdapter;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.shop.adapter.ShopCartAdapter;
import com.global.mami.model.shop.model.ShopGoodsModel;
import com.global.mami.model.shop.presenter.ShopPresenter;
import com.global.mami.model.shop.view.ShopCartView;
import com.global.mami.utils.Utils;
import com.jakewharton.rxbinding.view.RxView;
import com.garrinex.app.R;
import com.garrinex.app.databinding.ShopActivityBinding;

public class ShopCartActivity extends BaseActivity implements View.OnClickListener, ShopCartView {
    private ShopActivityBinding binding;
    private ShopPresenter shopPresenter;
    private ShopCartAdapter adapter;
    /**
     * True while in manage mode; changed only by enterManager and outManager.
     */
    private boolean isManager = false;
    private LoadingDialog loadingDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopCartActivity.class));
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShopActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindView();
    }

    private void bindView() {
        loadingDialog = new LoadingDialog(this);
        // Placeholder total shown until the first list response arrives.
        binding.tvTotalPrice.setText("¥" + "0.00");
        binding.shopRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopCartAdapter();

        // The RecyclerView gets the scale-in wrapper, not the bare ShopCartAdapter.
        ScaleInAnimatorAdapter scaleInAnimationAdapter = new ScaleInAnimatorAdapter<>(
                adapter, binding.shopRecycler);
        binding.shopRecycler.setAdapter(scaleInAnimationAdapter);
        RxView.clicks(binding.ivBack).subscribe(o -> {
            if (!Utils.isFastDoubleClick()) {
                finish();
                outanim();
            }
        });

        RxView.clicks(binding.tvShopManager).subscribe(o -> {
            if (!Utils.isFastDoubleClick()) {
                if (isManager) {
                    outManager();
                } else {
                    enterManager();
                }
            }
        });
        // Shown at setup and dismissed by the first getGoodsListSuccess, which onResume triggers.
        loadingDialog.show();
        adapter.setOnPriceChange(new ShopCartAdapter.OnPriceChangeListener() {
            @Override
            public void clickAttr(String classfy_id, String goods_name, String cover, String attr_child_names) {
            }

            @Override
            public void onSelectChange(int goods_class_id) {
                // The dialog is cleared when selectBookSuccess reloads the list and
                // getGoodsListSuccess dismisses it.
                loadingDialog.show();
                shopPresenter.selectBook(token, goods_class_id);
            }

            @Override
            public void collectItem(String id) {
            }

            @Override
            public void deleteItem(int cart_id) {
                // Unlike a select change, no loading dialog is shown here.
                shopPresenter.removeBook(token, cart_id);
            }

            @Override
            public void onNumChange(int goodsId, int goods_num) {
                shopPresenter.changeNum(token, goodsId, goods_num);
            }

            @Override
            public void onCardViewClicked(int zd_goods_id) {
                BookDetailsActivity.start(ShopCartActivity.this, zd_goods_id);
            }

            @Override
            public void onInvalidCollect() {
            }

            @Override
            public void onInvalidClear() {
                new TipsDialog(ShopCartActivity.this, "您确定清空失效商品吗？", null, "取消", "确定", new TipsDialogClick() {
                    @Override
                    public void clickConfirm(TipsDialog dialog) {

                    }

                    @Override
                    public void clickCancel(TipsDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        binding.srl.setRefreshHeader(new CircleLoadHead(this));
        binding.srl.setEnableLoadMore(false);
        // Pull-to-refresh reloads the cart, and getGoodsListSuccess ends the refresh animation;
        // load-more is off.
        binding.srl.setOnRefreshListener(refreshLayout -> shopPresenter.getShopGoodsList(token));
        binding.ivSelectAll.setOnClickListener(this);

        binding.tvCheckout.setOnClickListener(this);
        // Checkout stays unclickable until a list response reports at least one selected item.
        binding.tvCheckout.setClickable(false);
        binding.tvEditDel.setOnClickListener(this);

        // Created last; the listeners above only use it on user actions or after onResume, both of
        // which come after onCreate returns.
        shopPresenter = new ShopPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the cart when the user returns from checkout or book
        // details.
        shopPresenter.getShopGoodsList(token);
    }

    /**
     * Manage mode hides the price row and checkout button and shows the delete button in their
     * place.
     */
    private void enterManager() {
        isManager = true;
        binding.tvShopManager.setText("完成");
        binding.tvCheckout.setVisibility(View.GONE);
        binding.rlPrice.setVisibility(View.GONE);
        binding.tvEditDel.setVisibility(View.VISIBLE);
    }

    private void outManager() {
        isManager = false;
        binding.tvShopManager.setText("管理");
        binding.rlPrice.setVisibility(View.VISIBLE);
        binding.tvCheckout.setVisibility(View.VISIBLE);
        binding.tvEditDel.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_checkout:
                CheckOutActivity.start(this, 0, 0);
                break;
            case R.id.iv_select_all:
                loadingDialog.show();
                shopPresenter.selectAllBook(token);
                break;
            case R.id.tv_edit_del:
                // The token-only removeBook overload, unlike deleteItem, which sends a single
                // cart_id.
                shopPresenter.removeBook(token);
                break;
        }
    }

    @Override
    public void getGoodsListSuccess(ShopGoodsModel shopGoodsModel) {
        // Both indicators are cleared before the code check, so a failed response does not leave
        // them showing.
        binding.srl.finishRefresh();
        loadingDialog.dismiss();
        if (shopGoodsModel.code == 1) {
            // When code is 1, data is expected to be non-null, since it is read here without a
            // check.
            adapter.setData(shopGoodsModel.data.cart_goods_list, shopGoodsModel.data.goodsfailure_list);
            // A null or empty cart shows shopNothing and hides the bottom bar and the manage
            // button.
            if (shopGoodsModel.data.cart_goods_list != null && shopGoodsModel.data.cart_goods_list.size() > 0) {
                binding.shopNothing.setVisibility(View.GONE);
                binding.shopBottom.setVisibility(View.VISIBLE);
                binding.tvShopManager.setVisibility(View.VISIBLE);
            } else {
                binding.shopNothing.setVisibility(View.VISIBLE);
                binding.shopBottom.setVisibility(View.GONE);
                binding.tvShopManager.setVisibility(View.GONE);
            }
            Utils.setPriceNumSize("¥" + shopGoodsModel.data.price_sum, binding.tvTotalPrice, 11);
            // The tip is hidden for an empty, "0.00" or "0" discount; e.g. "5.00" shows "共减
            // ¥5.00".
            if (!TextUtils.isEmpty(shopGoodsModel.data.discount) && !shopGoodsModel.data.discount.equals("0.00") && !shopGoodsModel.data.discount.equals("0")) {
                binding.tvTip.setText("共减 ¥" + shopGoodsModel.data.discount);
                binding.tvTip.setVisibility(View.VISIBLE);
            } else {
                binding.tvTip.setVisibility(View.GONE);
            }

            // The count is capped in the label, e.g. 3 gives "去结算（3）" and 120 gives "去结算（99+）".
            if (shopGoodsModel.data.goods_selected < 100) {
                binding.tvCheckout.setText("去结算（" + shopGoodsModel.data.goods_selected + "）");
            } else {
                binding.tvCheckout.setText("去结算（99+）");
            }

            // Background and clickability change together, so checkout only works with at least
            // one item selected.
            if (shopGoodsModel.data.goods_selected > 0) {
                binding.tvCheckout.setBackgroundResource(R.drawable.sharp_50_dark);
                binding.tvCheckout.setClickable(true);
            } else {
                binding.tvCheckout.setBackgroundResource(R.drawable.sharp_50_b9);
                binding.tvCheckout.setClickable(false);
            }
            // is_select_all of 1 shows the checked icon; any other value shows the unchecked one.
            binding.ivSelectAll.setImageResource(shopGoodsModel.data.is_select_all == 1 ? R.mipmap.select_1 : R.mipmap.select_0);
        }
    }

    @Override
    public void selectBookSuccess(BaseModel baseModel) {
        // The reload also dismisses the loading dialog shown before the select request.
        shopPresenter.getShopGoodsList(token);
    }

    @Override
    public void selectAllBookSuccess(BaseModel baseModel) {
        shopPresenter.getShopGoodsList(token);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Only the exact string "refresh" triggers a reload; any other value is ignored.
        LiveDataBus.get().with("ShopCartRefresh", String.class).observe(this, event -> {
            if (event.equals("refresh")) {
                shopPresenter.getShopGoodsList(token);
            }
        });
    }
}
