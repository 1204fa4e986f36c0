/*
 * Shows the shopping cart as one row per cart entry, plus one final row listing all invalid goods
 * when there are any. Entries with a non-empty amount_cha_stage use the group layout and
 * ShopGroupGoodsHolder. Other entries use ShopGoodsHolder and show only their first goods item.
 * The final row uses InvalidGoodsHolder. Actions in the holders reach the OnPriceChangeListener
 * from setOnPriceChange, which is captured when each holder is created, so it must be set before
 * the list is first laid out.
 */
package com.global.mami.model.shop.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.shop.holder.ShopGroupGoodsHolder;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.model.shop.model.ShopGoodsData;
import com.global.mami.model.shopping.holder.ShopGoodsHolder;
import com.garrinex.app.R;

import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int GROUP_GOODS=0;
    private static final int ONE_GOODS=1;
    private static final int INVALID_GOODS=2;//失效商品
    public List<ShopGoodsData.CartGoodsList> goods_list;
    public List<BookGoods> goods_invalid;
    private OnPriceChangeListener listener;

    /**
     * Callbacks that the cart screen implements; the single-goods holder's callbacks are forwarded
     * to the matching methods here.
     */
    public interface OnPriceChangeListener{
        void onSelectChange(int position);
        void deleteItem(int id);
        void collectItem(String goodsId);
        void onNumChange(int position,int num);
        void onCardViewClicked(int position);
        void onInvalidCollect();
        void onInvalidClear();
        void clickAttr(String merchant_id, String id, String name, String amount_limit);
    }
    public void setOnPriceChange(OnPriceChangeListener listener) {
        this.listener=listener;
    }
    /**
     * Replaces both lists and redraws every row; either list may be null, and a null list counts
     * as empty.
     */
    public void setData(List<ShopGoodsData.CartGoodsList> list, List<BookGoods> invalid){
        this.goods_list=list;
        this.goods_invalid=invalid;
        notifyDataSetChanged();
    }
    /**
     * Removes one cart entry and redraws every row; the position indexes goods_list, which matches
     * the adapter position for cart rows.
     */
    public void remove(int position) {
        goods_list.remove(position);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GROUP_GOODS){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_cart_group_goods, parent, false);
            return new ShopGroupGoodsHolder(view,listener);
        }else if(viewType == ONE_GOODS){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_cart_good, parent, false);
            // Adapts ShopGoodsHolder's callbacks to this adapter's listener; clickDelete forwards
            // the row position to deleteItem.
            return new ShopGoodsHolder(view, new ShopGoodsHolder.OnSelectListener() {
                @Override
                public void clickSelect(int position) {
                    listener.onSelectChange(position);
                }

                @Override
                public void clickDelete(int position) {
                    listener.deleteItem(position);
                }

                @Override
                public void clickCollect(String goodsId) {
                    listener.collectItem(goodsId);
                }

                @Override
                public void changeGoodsNum(int position, int num) {
                    listener.onNumChange(position,num);
                }

                @Override
                public void clickCartRoom(int position) {
                    listener.onCardViewClicked(position);
                }
            });
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_cart_good_invalid, parent, false);
            return new InvalidGoodsHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The row just after the last cart entry is the invalid-goods row. With a null goods_list,
        // the only row (position 0) is that row.
        if (goods_list==null||position == goods_list.size()){
            return INVALID_GOODS;
        }else{
            if (!TextUtils.isEmpty(goods_list.get(position).amount_cha_stage)){
                return GROUP_GOODS;
            }else{
                return ONE_GOODS;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks make binding skip any holder whose type does not match the row's
        // view type.
        if (getItemViewType(position) == GROUP_GOODS){
            if (holder instanceof ShopGroupGoodsHolder){
                ((ShopGroupGoodsHolder)holder).setData(goods_list.get(position));
            }
        }else if(getItemViewType(position) == ONE_GOODS){
            // A single-goods entry shows only the first item of its goods_list, together with the
            // entry's merchant name.
            if (holder instanceof ShopGoodsHolder){
                ((ShopGoodsHolder)holder).setData(goods_list.get(position).goods_list.get(0),goods_list.get(position).merchant_name);
            }
        }else{
            if (holder instanceof InvalidGoodsHolder){
                ((InvalidGoodsHolder)holder).setData(goods_invalid);
            }
        }
    }

    @Override
    public int getItemCount() {
        int size= goods_list==null?0:goods_list.size();
       // Adds one extra row only when there is at least one invalid item. For example, 3 cart
       // entries and 2 invalid goods give 4 rows: positions 0 to 2 are cart entries and position 3
       // lists both invalid goods.
       return (goods_invalid==null?0:goods_invalid.size())>0?size+1:size;
    }

    static class InvalidGoodsHolder extends RecyclerView.ViewHolder{
        private TextView tv_invalid;
        private View tv_clear;
        private LinearLayout ll_invalid;

        public InvalidGoodsHolder(@NonNull View view) {
            super(view);
            tv_invalid=view.findViewById(R.id.tv_invalid);
            tv_clear=view.findViewById(R.id.tv_clear);
            ll_invalid=view.findViewById(R.id.ll_invalid);
        }

        /**
         * The header reads 失效商品（n） with the list size, for example 失效商品（2）. The child rows are
         * rebuilt only when their count differs from the list size, so rebinding with a list of
         * the same length keeps the rows already shown.
         */
        public void setData(List<BookGoods> list) {
            int size = ll_invalid.getChildCount();
            if (size!=list.size()){
                tv_invalid.setText("失效商品（"+list.size()+"）");
                ll_invalid.removeAllViews();
                for (BookGoods goods: list) {
                    // Each invalid item gets its own inflated row, with its image loaded by Glide
                    // and its book name.
                    View view=LayoutInflater.from(itemView.getContext()).inflate(R.layout.shop_cart_good_invalid_item, ll_invalid, false);
                    ImageView iv_goods=view.findViewById(R.id.iv_goods);
                    TextView tv_goods=view.findViewById(R.id.tv_goods);
                    Glide.with(iv_goods).load(goods.image).into(iv_goods);
                    tv_goods.setText(goods.book_name);
                    ll_invalid.addView(view);
                }
            }

        }
    }
}
