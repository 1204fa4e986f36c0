/*
 * Renders one AI reply as a list with one row per string in msg, and picks each row's layout from
 * its text. Plain lines go through Markwon as markdown. Lines that start with the keyword prefix
 * become product cards. A trailing marker line becomes the bottom bar with copy, refresh and
 * follow-up suggestions. setData replaces all inputs at once and redraws the whole list. Goods
 * cards are matched to the goods list by counting the goods rows before them. Suggestion taps go
 * back through the AiChatAdapter listener.
 */
package com.global.mami.model2.ai.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model2.ai.model.AiGoodsModel;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import io.noties.markwon.Markwon;

import java.util.List;

public class AImessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Markwon markwon;
    /**
     * Receives the text of a tapped suggestion, and every bottom bar created shares it.
     */
    AiChatAdapter.AiChatAdapterListener welcomeClickListener;
    List<String> msg;
    List<AiGoodsModel> goods;
    String more;
    /**
     * Read only when a bottom bar holder is created, so a holder keeps the callbacks that were
     * current then, even if setData later supplies new ones.
     */
    BottomOps ops;

    public AImessageAdapter(Markwon markwon, AiChatAdapter.AiChatAdapterListener welcomeClickListener) {
        this.markwon = markwon;
        this.welcomeClickListener = welcomeClickListener;
    }

    /**
     * All four inputs are replaced together, and notifyDataSetChanged rebinds every row, so row
     * types are recomputed from the new msg.
     */
    public void setData(List<String> msg,List<AiGoodsModel> goods,String more,BottomOps ops){
        this.ops = ops;
        this.msg = msg;
        this.more = more;
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_msg_text, parent, false);
                TextHolder textHolder = new TextHolder(view, markwon);
                return textHolder;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_msg_bottom, parent, false);
                BottomOpsHolder ownHolder = new BottomOpsHolder(view,ops,welcomeClickListener);
                return ownHolder;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_msg_good, parent, false);
                AiGoodsHolder goodsHolder = new AiGoodsHolder(view);
                return goodsHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        switch (type) {
            case 0:
                ((TextHolder) holder).setText(msg.get(position));
                break;
            case 1:
                ((BottomOpsHolder) holder).setMore(more);
                break;
            case 2:
                // goods are matched to the goods-type rows in order of appearance
                if(goods != null && goods.size() > 0) {
                    // Example: types [0,2,0,2]; position 3 is the second goods row, so index
                    // becomes 1 and goods.get(1) is used. With only one goods item, that row is
                    // hidden.
                    int index = -1;
                    // Scans from the start on each bind, so binding a goods row costs time in
                    // proportion to its position.
                    for (int i = 0; i < getItemCount(); i++) {
                        int vt = getItemViewType(i);
                        if (vt == 2) {
                            index++;
                            if (i == position) {
                                if(goods.size() > index) {
                                    AiGoodsModel item = goods.get(index);
                                    ((AiGoodsHolder) holder).setData(item);
                                } else {
                                    ((AiGoodsHolder) holder).setData(null);
                                }
                                break;
                            }
                        }
                    }
                }else {
                    ((AiGoodsHolder) holder).setData(null);
                }
        }
    }

    @Override
    public int getItemCount() {
        // A null msg means an empty list, so calling setData with a null msg clears the rows.
        return msg == null?0:msg.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The marker counts as the bottom bar only on the last row. Anywhere else it falls to type
        // 0, and TextHolder renders it as small grey text. Example: ["hi", marker] gives types [0,
        // 1].
        if (position == msg.size() - 1 && TextUtils.equals("AI生成，仅供参考", msg.get(position))) {
            return 1;
        } else if (msg.get(position) != null && (msg.get(position).startsWith("&关键词") || msg.get(position).startsWith("关键词"))) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Card for one product row. It holds image and text views, but setData only switches the card
     * between visible and gone.
     */
    static class AiGoodsHolder extends RecyclerView.ViewHolder {
        public View rl_goods;
        public ImageView iv_goods;
        public TextView tv_goods;
        public TextView tv_price;
        public String goods_thumb;
        public String goodsUrl;

        public AiGoodsHolder(@NonNull View itemView) {
            super(itemView);
            rl_goods = (View) itemView.findViewById(R.id.rl_goods);
            iv_goods = (ImageView) itemView.findViewById(R.id.iv_goods);
            tv_goods = (TextView) itemView.findViewById(R.id.tv_goods);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            rl_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.isFastDoubleClick();
                }
            });
        }

        /**
         * A null item collapses the card with GONE, so it takes no space in the list.
         */
        public void setData(AiGoodsModel item) {
            if (item == null) {
                rl_goods.setVisibility(View.GONE);
            } else {
                rl_goods.setVisibility(View.VISIBLE);
            }
        }
    }

    static class BottomOpsHolder extends RecyclerView.ViewHolder {
        View iv_copy;
        View iv_refresh;

        TextView tv_more;

        TextView tv_more_0;
        TextView tv_more_1;
        TextView tv_more_2;

        BottomOps ops;

        /**
         * ops and the welcome listener are captured by the click handlers and dereferenced only
         * when the matching button is tapped.
         */
        public BottomOpsHolder(@NonNull View view,BottomOps ops,AiChatAdapter.AiChatAdapterListener welcomeClickListener) {
            super(view);
            iv_copy = view.findViewById(R.id.iv_copy);
            iv_refresh = view.findViewById(R.id.iv_refresh);

            iv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ops.copy();
                }
            });

            iv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ops.refresh();
                }
            });

            tv_more_2 = (TextView)view.findViewById(R.id.tv_more_2);
            tv_more_1 = (TextView)view.findViewById(R.id.tv_more_1);
            tv_more_0 = (TextView)view.findViewById(R.id.tv_more_0);
            tv_more  = (TextView)view.findViewById(R.id.tv_more);

            // One handler serves all three suggestion views and sends the tapped view's current
            // text, so it stays correct after setMore relabels a recycled holder.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastDoubleClick()) {
                        return;
                    }
                    welcomeClickListener.clickWelcomeBtn(((TextView)v).getText().toString());
                }
            };

            tv_more_0.setOnClickListener(listener);
            tv_more_1.setOnClickListener(listener);
            tv_more_2.setOnClickListener(listener);
        }

        /**
         * A non-empty more shows the copy button and one to three suggestions. An empty or null
         * more hides the whole bar except the refresh button, which setMore never touches.
         */
        public void setMore(String more) {
            if(!TextUtils.isEmpty(more)){
                Log.w("msgdev","-----setMore-----------"+more);
                iv_copy.setVisibility(View.VISIBLE);
                // suggestions are separated by "@@"
                if(more.contains("@@")) {
                    // String.split drops trailing empty pieces, so "a@@b@@" yields two entries and
                    // "a@@" yields only one. Example: "a@@b@@c" gives three entries and shows all
                    // three suggestions.
                    String[] ss = more.split("@@");
                    switch(ss.length){
                        case 2:
                            tv_more_1.setVisibility(View.VISIBLE);
                            tv_more_0.setVisibility(View.VISIBLE);
                            tv_more.setVisibility(View.VISIBLE);
                            tv_more_0.setText(ss[0]);
                            tv_more_1.setText(ss[1]);
                            tv_more_2.setVisibility(View.GONE);
                            break;
                        case 3:
                            tv_more_2.setVisibility(View.VISIBLE);
                            tv_more_1.setVisibility(View.VISIBLE);
                            tv_more_0.setVisibility(View.VISIBLE);
                            tv_more.setVisibility(View.VISIBLE);
                            tv_more_0.setText(ss[0]);
                            tv_more_1.setText(ss[1]);
                            tv_more_2.setText(ss[2]);
                            break;
                        // Any count other than 2 or 3 hides every suggestion and the heading while
                        // the copy button stays visible. Examples: one entry from "a@@", or four
                        // from "a@@b@@c@@d".
                        default:
                            tv_more_2.setVisibility(View.GONE);
                            tv_more_1.setVisibility(View.GONE);
                            tv_more_0.setVisibility(View.GONE);
                            tv_more.setVisibility(View.GONE);
                            break;
                    }
                }else {
                    // Without a separator, the whole string is the single suggestion and appears
                    // in tv_more_0.
                    tv_more.setVisibility(View.VISIBLE);
                    tv_more_0.setVisibility(View.VISIBLE);
                    tv_more_0.setText(more);

                    tv_more_2.setVisibility(View.GONE);
                    tv_more_1.setVisibility(View.GONE);
                }
            }else{
                iv_copy.setVisibility(View.GONE);
                tv_more_2.setVisibility(View.GONE);
                tv_more_1.setVisibility(View.GONE);
                tv_more_0.setVisibility(View.GONE);
                tv_more.setVisibility(View.GONE);
            }
        }

    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        Markwon markwon;

        public TextHolder(@NonNull View itemView, Markwon markwon) {
            super(itemView);
            this.markwon = markwon;
            this.tv_text = (TextView)itemView.findViewById(R.id.tv_text);
        }

        /**
         * Visibility is set on every path because a recycled holder may have been hidden by an
         * earlier row.
         */
        public void setText(String text) {
            if (text != null && text.length() > 0) {
                // The marker reaches this branch only when it is not the last row, as decided in
                // getItemViewType. Here it is shown as plain small grey text, not as markdown.
                if (text.equals("AI生成，仅供参考")) {
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setTextColor(0xff999999);
                    tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tv_text.setText(text);
                } else if (text.startsWith("~~~") || text.startsWith("---")) {
                    tv_text.setVisibility(View.GONE);
                } else {
                    tv_text.setVisibility(View.VISIBLE);
                    tv_text.setTextColor(ContextCompat.getColor(tv_text.getContext(), R.color.text_color));
                    tv_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tv_text.getLayoutParams();
                    //如果是markdown列表
                    if (text.startsWith("•") || text.startsWith("-")) {
                        // Example: the line "- item" gets a 15dp left margin converted to pixels.
                        // Other lines reset the margin to 0, so a recycled row loses its indent.
                        params.leftMargin = Utils.dip2px(tv_text.getContext(), 15);
                    } else {
                        params.leftMargin = 0;
                    }
                    tv_text.setLayoutParams(params);
                    // Markwon parses the trimmed text, while the margin decision above used the
                    // untrimmed text, so " - item" is rendered as a list but gets no indent.
                    tv_text.setText(markwon.toMarkdown(text.trim()));
                }
            } else {
                // Null or empty text still takes up a visible, empty row.
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setText("");
            }
        }

    }

    /**
     * Supplied by the owner through setData. copy and refresh are called from the bottom bar's two
     * icons.
     */
    public interface BottomOps {
        public void copy();

        public void refresh();
    }

}
