/*
 * Binds one cart row in a RecyclerView to a BookGoods item. setData fills the section header, the
 * description, the selection icon, the rounded image, the name, the stock and quantity, and the
 * price, then wires the click handlers. Each user action goes back to the OnSelectListener given
 * to the constructor, keyed by the item's book_id. Because rows are recycled, every visibility,
 * text and listener is reassigned on each bind, so the handlers capture the item currently shown.
 * Delete, row and select taps are ignored when Utils.isFastDoubleClick reports a rapid repeat.
 */
package com.global.mami.model.shopping.holder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.shop.model.BookGoods;
import com.global.mami.ui.MySwipeMenuLayout;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.ui.ToggleNumView_mini;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

public class ShopGoodsHolder extends RecyclerView.ViewHolder {
    private final MySwipeMenuLayout swip;
    private final View rl_item;
    private final ImageView iv_goods, iv_select;
    private final TextView tv_price, tv_good;
    private final ToggleNumView_mini toggleNumView;
    private final View tv_delete;
    private final TextView tvTitle, tvInviteDes;
    /**
     * Shared by all five handlers set in setData; it is assigned once here and never replaced.
     */
    private final OnSelectListener listener;

    public ShopGoodsHolder(View itemView, OnSelectListener listener) {
        super(itemView);
        this.listener = listener;
        swip = itemView.findViewById(R.id.swip);
        rl_item = itemView.findViewById(R.id.rl_item);
        iv_goods = itemView.findViewById(R.id.iv_goods);
        iv_select = itemView.findViewById(R.id.iv_select);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_good = itemView.findViewById(R.id.tv_good);
        toggleNumView = itemView.findViewById(R.id.toggleNumViewMini);
        tv_delete = itemView.findViewById(R.id.tv_delete);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvInviteDes = itemView.findViewById(R.id.tvInviteDes);
    }

    public void setData(BookGoods good, String typeTitle) {
        // TextUtils.isEmpty treats null and "" alike, so either hides the header; the GONE branch
        // matters because a recycled row may still show an earlier item's title.
        if (!TextUtils.isEmpty(typeTitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(typeTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(good.des)) {
            tvInviteDes.setVisibility(View.VISIBLE);
            tvInviteDes.setText(good.des);
        } else {
            tvInviteDes.setVisibility(View.GONE);
        }
        // Only is_selected == 1 shows the checked icon; any other value, such as 0 or 2, shows the
        // unchecked one.
        iv_select.setImageResource(good.is_selected == 1 ? R.mipmap.select_1 : R.mipmap.select_0);
        // A new transformation and options object is built on every bind, and Glide loads
        // good.image into iv_goods with that transform applied.
        RoundTransformation5 transformation5 = new RoundTransformation5();
        RequestOptions options5 = new RequestOptions()
                .transform(transformation5);
        Glide.with(iv_goods).load(good.image).apply(options5).into(iv_goods);
        tv_good.setText(good.book_name);
        // book_number goes to setKc before the quantity is set; goods_number is turned into text
        // by concatenation, so 3 becomes "3".
        toggleNumView.setKc(good.book_number);
        toggleNumView.setCurrentNum(good.goods_number + "");
        // shop_price is appended as it stands, so a value of 12.50 shows as "¥12.50".
        tv_price.setText("¥" + good.shop_price);
        // Both minus and plus pass the count reported by the view straight to changeGoodsNum; the
        // holder does not clamp or check it.
        toggleNumView.setOnMinusListener(new ToggleNumView_mini.OnMinusInterface() {
            @Override
            public void clickMinusBtn(int current) {
                Log.w("jinroh", "------clickMinusBtn-------" + current);
                listener.changeGoodsNum(good.book_id, current);
            }
        });
        toggleNumView.setOnPlusListener(new ToggleNumView_mini.OnPlusInterface() {
            @Override
            public void clickPlusBtn(int current) {
                Log.w("jinroh", "------clickPlusBtn-------" + current);
                listener.changeGoodsNum(good.book_id, current);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isFastDoubleClick()) {
                    // The swipe menu is closed first, then the listener is asked to delete by
                    // book_id.
                    swip.smoothClose();
                    listener.clickDelete(good.book_id);
                }
            }
        });
        rl_item.setOnClickListener(view -> {
            if (!Utils.isFastDoubleClick()) {
                // Rows whose goods_type is 1 ignore the tap; any other type forwards book_id to
                // clickCartRoom.
                if (good.goods_type != 1) {
                    listener.clickCartRoom(good.book_id);
                }
            }
        });
        iv_select.setOnClickListener(view -> {
            if (!Utils.isFastDoubleClick()) {
                listener.clickSelect(good.book_id);
            }
        });
    }

    /**
     * Implemented by the screen that creates the holder; the four row callbacks take the item's
     * book_id as an int.
     */
    public interface OnSelectListener {
        void clickSelect(int bookId);

        void changeGoodsNum(int bookId, int num);

        void clickDelete(int bookId);

        void clickCartRoom(int bookId);

        void clickCollect(String title);
    }
}
