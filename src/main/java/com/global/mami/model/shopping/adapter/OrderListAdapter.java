/*
 * Binds orders into cards: the goods rows are inflated into ll_goods on each bind, the three
 * button views are shown or hidden from order.button, and each holder can run its own
 * CountDownTimer. Payment deadlines are pinned per order object in a shared map on first bind, so
 * a card scrolled away and back resumes the same countdown instead of restarting from the server's
 * figures. Timers are stopped when a holder is recycled or rebound.
 */
package com.global.mami.model.shopping.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.utils.JodaUtils;
import com.global.mami.model.shopping.activity.OrderDetailsActivity;
import com.global.mami.model.shopping.model.ButtonModel;
import com.global.mami.model.shopping.model.OrderListItem;
import com.global.mami.model.shopping.model.SingleGoods;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders, one card each: merchant and status, the goods, the amount paid, a payment countdown for
 * unpaid orders and up to three action buttons, which go to the clickView with their tag. A tap on
 * the card opens the order's details.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderHolder> {

    public interface clickView {
        /** An unpaid order's payment time ran out. */
        void onFinish();

        void clickView(int tag, OrderListItem order);
    }

    private final List<OrderListItem> list = new ArrayList<>();
    /**
     * Keyed by object identity: the same order object finds its end time again, while a list
     * loaded afresh by setList brings new objects and new deadlines. Values are elapsedRealtime
     * milliseconds.
     */
    private final Map<OrderListItem, Long> deadlines = new IdentityHashMap<>();
    private clickView clickView;

    public void setClickView(clickView clickView) {
        this.clickView = clickView;
    }

    /**
     * Clears first, then reuses addData, so both paths notify exactly once.
     */
    public void setList(List<OrderListItem> orders) {
        list.clear();
        addData(orders);
    }

    public void addData(List<OrderListItem> orders) {
        if (orders != null) {
            list.addAll(orders);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        OrderListItem order = list.get(position);
        holder.tv_merchant.setText(order.merchant_name);
        holder.tv_status.setText(order.status_desc);
        holder.tv_total.setText("共" + order.goods_num + "件 实付款 ¥" + Utils.format00(order.pay_money));
        // Goods rows are rebuilt on each bind because the holder may have shown another order.
        holder.ll_goods.removeAllViews();
        if (order.goods_info != null) {
            for (SingleGoods goods : order.goods_info) {
                View row = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.order_des_item, holder.ll_goods, false);
                ImageView iv_book = row.findViewById(R.id.iv_book);
                ((TextView) row.findViewById(R.id.tv_name)).setText(goods.book_name);
                ((TextView) row.findViewById(R.id.tv_price)).setText("¥" + goods.goods_price);
                ((TextView) row.findViewById(R.id.tv_num)).setText("x" + goods.goods_number);
                Glide.with(iv_book).load(goods.image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book);
                // Non-clickable rows leave the tap to the card's own listener.
                row.setClickable(false);
                holder.ll_goods.addView(row);
            }
        }
        TextView[] buttons = {holder.btn1, holder.btn2, holder.btn3};
        for (int i = 0; i < buttons.length; i++) {
            // Slot i gets the i-th ButtonModel if there is one; with two buttons btn3 is hidden,
            // and with a null list all three are.
            ButtonModel button = order.button != null && i < order.button.size() ? order.button.get(i) : null;
            buttons[i].setVisibility(button == null ? View.GONE : View.VISIBLE);
            if (button == null) {
                continue;
            }
            buttons[i].setText(button.text);
            // Tags 9 and 6 get the dark filled background and white text; any other tag gets the
            // bordered style.
            boolean dark = button.tag == 9 || button.tag == 6;
            buttons[i].setBackgroundResource(dark ? R.drawable.sharp_50_dark : R.drawable.border_50_b9);
            buttons[i].setTextColor(dark ? 0xffffffff : 0xff333333);
            buttons[i].setOnClickListener(v -> {
                // Taps that Utils.isFastDoubleClick rejects are dropped; the rest reach the
                // listener with the button's tag and this order.
                if (!Utils.isFastDoubleClick() && clickView != null) {
                    clickView.clickView(button.tag, order);
                }
            });
        }
        // The holder is static, so it gets the shared map here before countDown reads it.
        holder.deadlines = deadlines;
        holder.countDown(order, clickView);
        holder.itemView.setOnClickListener(v -> {
            if (!Utils.isFastDoubleClick()) {
                OrderDetailsActivity.start(v.getContext(), order.order_id);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull OrderHolder holder) {
        super.onViewRecycled(holder);
        // Stopping here keeps a timer from writing into a view that now shows another order.
        holder.stop();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        final TextView tv_merchant, tv_status, tv_total, tv_countdown, btn1, btn2, btn3;
        final LinearLayout ll_goods;
        /**
         * One timer per holder at most; stop() cancels and clears it.
         */
        private CountDownTimer timer;
        private Map<OrderListItem, Long> deadlines;

        OrderHolder(@NonNull View itemView) {
            super(itemView);
            tv_merchant = itemView.findViewById(R.id.tv_merchant);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_total = itemView.findViewById(R.id.tv_total);
            tv_countdown = itemView.findViewById(R.id.tv_countdown);
            ll_goods = itemView.findViewById(R.id.ll_goods);
            btn1 = itemView.findViewById(R.id.btn1);
            btn2 = itemView.findViewById(R.id.btn2);
            btn3 = itemView.findViewById(R.id.btn3);
        }

        /** Unpaid orders (status 0) count down to their payment deadline; the end is reported once. */
        void countDown(OrderListItem order, clickView clickView) {
            // Cancelling first means a rebound holder never runs two timers. Example: an end minus
            // current of 600 gives 600000 ms; first bound at elapsedRealtime 1000000, the end is
            // pinned at 1600000, and a rebind at 1250000 resumes with 350000 ms left.
            stop();
            long left = (order.timestamp_end - order.timestamp_current) * 1000;
            if (deadlines != null) {
                long now = SystemClock.elapsedRealtime();
                Long end = deadlines.get(order);
                if (end == null) {
                    end = now + left;
                    deadlines.put(order, end);
                }
                left = end - now;
            }
            // Orders not in status 0, or past their pinned end, show no text; a rebind after the
            // end therefore does not report onFinish again.
            if (order.order_status != 0 || left <= 0) {
                tv_countdown.setText("");
                return;
            }
            // Ticks every 1000 ms; each tick writes three fields from turntoCustomTime2, each
            // padded to two digits.
            timer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int[] t = JodaUtils.turntoCustomTime2(millisUntilFinished);
                    tv_countdown.setText(String.format("剩余 %02d:%02d:%02d", t[1], t[2], t[3]));
                }

                @Override
                public void onFinish() {
                    tv_countdown.setText("");
                    if (clickView != null) {
                        clickView.onFinish();
                    }
                }
            };
            timer.start();
        }

        void stop() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
