/*
 * Adapts a group's BookGoods list to ShopGoodsHolder rows and translates each holder event into
 * the matching call on the cart's OnPriceChangeListener, so the cart screen handles grouped and
 * ungrouped goods through one listener.
 */
package com.global.mami.model.shopping.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.shop.adapter.ShopCartAdapter;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.model.shopping.holder.ShopGoodsHolder;
import com.garrinex.app.R;

import java.util.List;

/**
 * The goods inside a cart group (one full-reduction activity): cart rows like the single ones, whose
 * select, quantity, delete and open go to the cart screen's listener with the goods' book_id.
 */
public class ShopGroupGoodsAdapter extends RecyclerView.Adapter<ShopGoodsHolder> {
    /**
     * Both are held by reference; the listener is called without a null check, so it must be
     * non-null before any row is tapped.
     */
    private final List<BookGoods> goods;
    private final ShopCartAdapter.OnPriceChangeListener listener;

    public ShopGroupGoodsAdapter(List<BookGoods> goods, ShopCartAdapter.OnPriceChangeListener listener) {
        this.goods = goods;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShopGoodsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A bridge listener is built once per holder; since every event carries the book id, or a
        // title for collect, it needs no position and stays correct when the holder is rebound.
        return new ShopGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_cart_good, parent, false),
                new ShopGoodsHolder.OnSelectListener() {
                    @Override
                    public void clickSelect(int bookId) {
                        listener.onSelectChange(bookId);
                    }

                    @Override
                    public void changeGoodsNum(int bookId, int num) {
                        listener.onNumChange(bookId, num);
                    }

                    @Override
                    public void clickDelete(int bookId) {
                        listener.deleteItem(bookId);
                    }

                    @Override
                    public void clickCartRoom(int bookId) {
                        listener.onCardViewClicked(bookId);
                    }

                    @Override
                    public void clickCollect(String title) {
                        listener.collectItem(title);
                    }
                });
    }

    @Override
    public void onBindViewHolder(@NonNull ShopGoodsHolder holder, int position) {
        // The second argument is passed as null for every grouped row.
        holder.setData(goods.get(position), null);
    }

    @Override
    public int getItemCount() {
        // A null goods list shows no rows.
        return goods == null ? 0 : goods.size();
    }
}
