/*
 * Binds one promotion group of the shopping cart: a heading and label, an optional link to the
 * activity page, a group select toggle, and a nested list of the group's goods built by
 * ShopGroupGoodsAdapter. Each holder owns its own ShopPresenter, with itself as the callback view,
 * and its own LoadingDialog. Tapping the toggle shows the dialog and asks the presenter to set the
 * selection of every rec_id in the group. The reply arrives in selectAllBookSuccess or
 * hideLoading, and both close the dialog.
 */
package com.global.mami.model.shop.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.comodule.ui.LoadingDialog;
import com.global.mami.app.BaseModel;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.shop.adapter.ShopCartAdapter;
import com.global.mami.model.shop.model.ShopGoodsData;
import com.global.mami.model.shop.model.ShopGoodsModel;
import com.global.mami.model.shop.presenter.ShopPresenter;
import com.global.mami.model.shop.view.ShopCartView;
import com.global.mami.model.shopping.adapter.ShopGroupGoodsAdapter;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class ShopGroupGoodsHolder extends RecyclerView.ViewHolder implements ShopCartView {
    private final ImageView iv_select;
    private final TextView tvTitle;
    private final TextView tvTag;
    private final TextView tvGo;

    private final RecyclerView recycler;
    private final ShopPresenter shopPresenter;
    private LoadingDialog loadingDialog;
    /**
     * Passed through unchanged to each nested ShopGroupGoodsAdapter; the holder itself never calls
     * it.
     */
    private final ShopCartAdapter.OnPriceChangeListener listener;

    public ShopGroupGoodsHolder(@NonNull View itemView, ShopCartAdapter.OnPriceChangeListener listener) {
        super(itemView);
        recycler = itemView.findViewById(R.id.recycler);
        iv_select = itemView.findViewById(R.id.iv_select);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvTag = itemView.findViewById(R.id.tvTag);
        tvGo = itemView.findViewById(R.id.tvGo);

        this.listener = listener;

        // The nested list gets its layout manager once, here; setData only swaps the adapter.
        recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        shopPresenter = new ShopPresenter(itemView.getContext(), this);
        loadingDialog = new LoadingDialog(itemView.getContext());
    }

    public void setData(ShopGoodsData.CartGoodsList list) {
        tvTitle.setText(list.amount_cha_stage);
        tvTag.setText(list.activity_label_name);

        // Visibility and listener are set on every bind, so a recycled holder whose group has no
        // activity_url hides the button.
        if(!TextUtils.isEmpty(list.activity_url)){
            tvGo.setVisibility(View.VISIBLE);
            tvGo.setOnClickListener(v -> {
                if (!Utils.isFastDoubleClick()) {
                    Intent intent = new Intent(itemView.getContext(), ArticleActivity.class);
                    intent.putExtra("url", list.activity_url);
                    itemView.getContext().startActivity(intent);
                }
            });
        }else{
            tvGo.setVisibility(View.GONE);
        }

        iv_select.setImageResource(list.suball_selected == 1 ? R.mipmap.select_1 : R.mipmap.select_0);
        iv_select.setOnClickListener(v -> {
            StringBuilder builder = new StringBuilder();
            // Joins the rec_ids with commas and puts none after the last one: ids 5, 8, 9 become
            // "5,8,9".
            for (int i = 0; i < list.goods_list.size(); i++) {
                if (i == list.goods_list.size() - 1) {
                    builder.append(list.goods_list.get(i).rec_id);
                } else {
                    builder.append(list.goods_list.get(i).rec_id).append(",");
                }
            }

            loadingDialog.show();
            // The flag sent is the opposite of the current state: suball_selected 1 sends 0, and
            // any other value sends 1.
            shopPresenter.selectGroupBook(builder.toString(),
                    list.suball_selected == 1 ? 0 : 1);
        });

        // A new adapter is built on each bind, so the nested rows always reflect this group's
        // goods_list.
        ShopGroupGoodsAdapter goodsAdapter = new ShopGroupGoodsAdapter(list.goods_list,listener);
        recycler.setAdapter(goodsAdapter);
    }

    @Override
    public void getGoodsListSuccess(ShopGoodsModel goodsModel) {

    }

    @Override
    public void selectBookSuccess(BaseModel model) {

    }

    @Override
    public void selectAllBookSuccess(BaseModel model) {
        // The dialog is always closed; only code 1 posts "refresh" on the ShopCartRefresh channel
        // of the LiveDataBus.
        loadingDialog.dismiss();
        if (model.code == 1) {
            LiveDataBus.get().with("ShopCartRefresh").setValue("refresh");
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }
}
