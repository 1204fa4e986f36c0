/*
 * Renders one AI answer as a list of rows. Each string in msg becomes a Markdown-rendered text
 * row. If the last string equals either of the two footer marker strings, that row instead becomes
 * a bottom panel with copy and refresh buttons, up to three recommended books, a mind-map entry
 * and up to three follow-up question chips. setData swaps in all inputs and redraws the whole
 * list, and getItemViewType picks the row kind that onCreateViewHolder and onBindViewHolder
 * dispatch on. Panel actions go to BottomOps, and chip taps send the chip's text to
 * AiChatAdapterListener.clickWelcomeBtn.
 */
package com.global.mami.model.ai.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.ai.model.AiGoodsBook;
import com.global.mami.model.ai.model.MindModel;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import io.noties.markwon.Markwon;

import java.util.List;

public class AImessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed into every BottomOpsHolder at creation to receive follow-up chip taps.
     */
    AiChatAdapter.AiChatAdapterListener welcomeClickListener;
    List<String> msg;
    String more;
    List<AiGoodsBook> goods;
    /**
     * Each BottomOpsHolder keeps the ops it was created with; binding does not pass ops again, so
     * a reused holder still calls the earlier instance.
     */
    BottomOps ops;
    // The renderer itself;
    private Markwon markwon;
    /**
     * Decides whether the panel's mind-map label offers to generate a map or to view an existing
     * one.
     */
    MindModel mindModel;

    public AImessageAdapter(Markwon markwon, AiChatAdapter.AiChatAdapterListener welcomeClickListener) {
        this.markwon = markwon;
        this.welcomeClickListener = welcomeClickListener;
    }

    /**
     * Stores the given references as they are and rebinds every row through notifyDataSetChanged;
     * more, goods and the model only affect the bottom panel row.
     */
    public void setData(List<String> allMsg, List<AiGoodsBook> goods, String more, MindModel model, BottomOps ops) {
        this.ops = ops;
        msg = allMsg;
        this.more = more;
        this.goods = goods;
        mindModel = model;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the bottom panel and type 0 a text row, matching the values getItemViewType
        // returns.
        switch (viewType) {
            case 1:
                View bottomOPs = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_msg_bottom, parent, false);
                return new BottomOpsHolder(bottomOPs, ops, welcomeClickListener);
            case 0:
                View textItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_msg_text, parent, false);
                return new TextHolder(textItem, markwon);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                ((TextHolder) holder).setText(msg.get(position), holder.getAbsoluteAdapterPosition(), msg.size());
                break;
            case 1:
                ((BottomOpsHolder) holder).setData(more, goods, mindModel);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null msg counts as an empty list, so RecyclerView asks for no rows before setData is
        // first called.
        return msg == null ? 0 : msg.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row can become the panel. For example, with msg = ["a", "b", "AI生成，仅供参考"],
        // position 2 returns 1 and positions 0 and 1 return 0. The same marker anywhere else stays
        // a text row, which TextHolder then hides.
        if (position == msg.size() - 1) {
            if (TextUtils.equals("AI生成，仅供参考", msg.get(position)) || TextUtils.equals("你停止了生成本次回答。", msg.get(position))) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 纯文本
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        View ll_item_bg;
        Markwon markwon;
        TextView tv_text;

        public TextHolder(@NonNull View itemView, Markwon markwon) {
            super(itemView);
            this.markwon = markwon;
            ll_item_bg = itemView.findViewById(R.id.ll_item_bg);
            tv_text = itemView.findViewById(R.id.tv_text);
        }

        /**
         * Every visual property is set on each path because holders are recycled, and stale
         * margins or backgrounds from an earlier row would otherwise remain.
         */
        public void setText(String data, int absoluteAdapterPosition, int size) {
            // An empty string or the generation marker collapses the row to nothing with a plain
            // white background instead of showing text.
            if (!TextUtils.isEmpty(data) && !TextUtils.equals("AI生成，仅供参考", data)) {
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setTextColor(ContextCompat.getColor(tv_text.getContext(), R.color.text_color));
                tv_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_text.getLayoutParams();
                // Lines starting with a bullet or dash are indented 15dp, converted to pixels; all
                // other lines reset the margin to 0.
                if (data.startsWith("•") || data.startsWith("-")) {
                    params.leftMargin = Utils.dip2px(tv_text.getContext(), 15);
                } else {
                    params.leftMargin = 0;
                }
                tv_text.setLayoutParams(params);
                // The text is trimmed before Markdown rendering, so leading spaces cannot change
                // how Markwon parses the line.
                tv_text.setText(markwon.toMarkdown(data.trim()));
                // The first row gets rounded corners: fully rounded when it is the only row, when
                // it is the stop message, or when it starts with the fixed prefix, and rounded on
                // top only otherwise. Later rows are plain white so the rows join into one card.
                if (absoluteAdapterPosition == 0) {
                    if (size == 1 || TextUtils.equals("你停止了生成本次回答。", data) || data.startsWith("我出现一点小状况")) {
                        ll_item_bg.setBackgroundResource(R.drawable.sharp_10_white);
                    } else {
                        ll_item_bg.setBackgroundResource(R.drawable.sharp_10_white_top);
                    }
                } else {
                    ll_item_bg.setBackgroundColor(0xffffffff);
                }
            } else {
                ll_item_bg.setBackgroundColor(0xffffffff);
                tv_text.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 书籍推荐、更多问题
     */
    static class BottomOpsHolder extends RecyclerView.ViewHolder {
        BottomOps ops;
        TextView tv_more_0, tv_more_1, tv_more_2, tv_more;
        View iv_refresh, iv_copy;
        View ll_book_mind;
        TextView tv_mind;
        TextView tv_book_0, tv_book_1, tv_book_2;
        TextView tv_author_0, tv_author_1, tv_author_2;
        ImageView iv_book_0, iv_book_1, iv_book_2;
        TextView tv_title_book;
        View rl_book_0, rl_book_1, rl_book_2;
        View rl_mind_mapping;

        /**
         * Click listeners are attached once here rather than per bind, so copy and refresh always
         * go to the ops captured at construction.
         */
        public BottomOpsHolder(@NonNull View itemView, BottomOps ops, AiChatAdapter.AiChatAdapterListener welcomeClickListener) {
            super(itemView);
            this.ops = ops;

            tv_mind = itemView.findViewById(R.id.tv_mind);
            rl_book_0 = itemView.findViewById(R.id.rl_book_0);
            rl_book_1 = itemView.findViewById(R.id.rl_book_1);
            rl_book_2 = itemView.findViewById(R.id.rl_book_2);
            ll_book_mind = itemView.findViewById(R.id.ll_book_mind);
            rl_mind_mapping = itemView.findViewById(R.id.rl_mind_mapping);
            tv_title_book = itemView.findViewById(R.id.tv_title_book);
            iv_book_0 = itemView.findViewById(R.id.iv_book_0);
            iv_book_1 = itemView.findViewById(R.id.iv_book_1);
            iv_book_2 = itemView.findViewById(R.id.iv_book_2);
            tv_book_0 = itemView.findViewById(R.id.tv_book_0);
            tv_book_1 = itemView.findViewById(R.id.tv_book_1);
            tv_book_2 = itemView.findViewById(R.id.tv_book_2);
            tv_author_0 = itemView.findViewById(R.id.tv_author_0);
            tv_author_1 = itemView.findViewById(R.id.tv_author_1);
            tv_author_2 = itemView.findViewById(R.id.tv_author_2);
            iv_copy = itemView.findViewById(R.id.iv_copy);
            iv_refresh = itemView.findViewById(R.id.iv_refresh);
            iv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.w("jinroh", "------------refresh ----- onClick ----------");
                    ops.copy();
                }
            });
            iv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ops.refresh();
                }
            });
            tv_more_2 = itemView.findViewById(R.id.tv_more_2);
            tv_more_1 = itemView.findViewById(R.id.tv_more_1);
            tv_more_0 = itemView.findViewById(R.id.tv_more_0);
            tv_more = itemView.findViewById(R.id.tv_more);
            // One listener serves all three chips. It ignores rapid repeat taps through
            // Utils.isFastDoubleClick and forwards whatever text the tapped chip currently shows.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isFastDoubleClick()) {
                        welcomeClickListener.clickWelcomeBtn(((TextView) v).getText().toString());
                    }
                }
            };
            tv_more_0.setOnClickListener(listener);
            tv_more_1.setOnClickListener(listener);
            tv_more_2.setOnClickListener(listener);
        }


        public void setData(String moreMsg, List<AiGoodsBook> goods, MindModel mindModel) {
            if (!TextUtils.isEmpty(moreMsg)) {
                String more1 = "";
                // With no '>' its index is -1, so the check fails and more1 stays empty; the same
                // happens when '>' comes before '<'.
                if (moreMsg.contains("<") && moreMsg.indexOf("<") < moreMsg.indexOf(">")) {
                    more1 = moreMsg.substring(moreMsg.indexOf("<") + 1, moreMsg.indexOf(">"));
                }
                Log.w("jinroh", "-----moreQuestion-----------" + more1);
                boolean isFindMind = moreMsg.contains("@是@");
                // The book and mind-map area is shown when there is at least one book or the
                // mind-map marker is present.
                if ((goods != null && goods.size() > 0) || isFindMind) {
                    ll_book_mind.setVisibility(View.VISIBLE);
                    tv_mind.setText(mindModel == null ? "点击生成" : "点击查看");
                    // The label text doubles as the state. Tapping "点击生成" switches it to "生成中" and
                    // calls mindMapping, tapping "点击查看" calls openMindMapping, and "生成中" matches
                    // neither branch, so repeated taps do nothing until a rebind resets the label.
                    rl_mind_mapping.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.w("jinroh", "------------ rl_mind_mapping ----- onClick ----------");
                            if (tv_mind.getText().toString().equals("点击生成")) {
                                Log.w("jinroh", "------------点击生成 ----- onClick ----------");
                                tv_mind.setText("生成中");
                                Log.w("jinroh", "------------tv_mind.setText(生成中)----------");
                                if (ops != null) {
                                    Log.w("jinroh", "------------ops.mindMapping()---------");
                                    ops.mindMapping();
                                }
                            } else if (tv_mind.getText().toString().equals("点击查看")) {
                                Log.w("jinroh", "------------点击查看 ----- onClick ----------");
                                if (ops != null) {
                                    ops.openMindMapping();
                                }
                            }

                        }
                    });
                } else {
                    ll_book_mind.setVisibility(View.GONE);
                }
                //推荐书籍
                if (goods != null) {
                    // Each case shows exactly as many book rows as there are books and fills their
                    // title, author and cover; the cover is loaded by Glide with the BookBorder
                    // transform.
                    switch (goods.size()) {
                        case 0:
                            tv_title_book.setVisibility(View.GONE);
                            rl_book_0.setVisibility(View.GONE);
                            rl_book_1.setVisibility(View.GONE);
                            rl_book_2.setVisibility(View.GONE);
                            break;
                        case 1:
                            tv_title_book.setVisibility(View.VISIBLE);
                            rl_book_0.setVisibility(View.VISIBLE);
                            rl_book_1.setVisibility(View.GONE);
                            rl_book_2.setVisibility(View.GONE);
                            tv_book_0.setText(goods.get(0).book_name);
                            tv_author_0.setText(goods.get(0).author);
                            Glide.with(iv_book_0).load(goods.get(0).image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book_0);
                            break;
                        case 2:
                            tv_title_book.setVisibility(View.VISIBLE);
                            rl_book_0.setVisibility(View.VISIBLE);
                            rl_book_1.setVisibility(View.VISIBLE);
                            rl_book_2.setVisibility(View.GONE);
                            tv_book_0.setText(goods.get(0).book_name);
                            tv_author_0.setText(goods.get(0).author);
                            Glide.with(iv_book_0).load(goods.get(0).image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book_0);
                            tv_book_1.setText(goods.get(1).book_name);
                            tv_author_1.setText(goods.get(1).author);
                            Glide.with(iv_book_1).load(goods.get(1).image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book_1);
                            break;
                        case 3:
                            tv_title_book.setVisibility(View.VISIBLE);
                            rl_book_0.setVisibility(View.VISIBLE);
                            rl_book_1.setVisibility(View.VISIBLE);
                            rl_book_2.setVisibility(View.VISIBLE);
                            tv_book_0.setText(goods.get(0).book_name);
                            tv_author_0.setText(goods.get(0).author);
                            Glide.with(iv_book_0).load(goods.get(0).image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book_0);
                            tv_book_1.setText(goods.get(1).book_name);
                            tv_author_1.setText(goods.get(1).author);
                            Glide.with(iv_book_1).load(goods.get(1).image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book_1);
                            tv_book_2.setText(goods.get(2).book_name);
                            tv_author_2.setText(goods.get(2).author);
                            Glide.with(iv_book_2).load(goods.get(2).image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book_2);
                            break;
                    }
                }
                // The mind-map row depends only on the marker, so a panel shown for books alone
                // keeps this row hidden.
                rl_mind_mapping.setVisibility(isFindMind ? View.VISIBLE : View.GONE);
                if (more1.contains("+")) {
                    // The '+' is escaped because split takes a regex. For example, "Q1+Q2" gives
                    // two parts: chips 0 and 1 are filled and chip 2 is hidden.
                    String[] moreQuestions = more1.split("\\+");
                    switch (moreQuestions.length) {
                        case 2:
                            tv_more_1.setVisibility(View.VISIBLE);
                            tv_more_0.setVisibility(View.VISIBLE);
                            tv_more.setVisibility(View.VISIBLE);
                            tv_more_0.setText(moreQuestions[0]);
                            tv_more_1.setText(moreQuestions[1]);
                            tv_more_2.setVisibility(View.GONE);
                            break;
                        case 3:
                            tv_more_2.setVisibility(View.VISIBLE);
                            tv_more_1.setVisibility(View.VISIBLE);
                            tv_more_0.setVisibility(View.VISIBLE);
                            tv_more.setVisibility(View.VISIBLE);
                            tv_more_0.setText(moreQuestions[0]);
                            tv_more_1.setText(moreQuestions[1]);
                            tv_more_2.setText(moreQuestions[2]);
                            break;
                    }
                } else {
                    // With no '+' inside the brackets, the bracketed question goes into the first
                    // chip; without brackets, the whole moreMsg does.
                    tv_more.setVisibility(View.VISIBLE);
                    tv_more_0.setVisibility(View.VISIBLE);
                    tv_more_0.setText(TextUtils.isEmpty(more1) ? moreMsg : more1);
                    tv_more_2.setVisibility(View.GONE);
                    tv_more_1.setVisibility(View.GONE);
                }
            } else {
                // With no follow-up text, the book and mind-map area and every question chip,
                // along with their heading, are hidden.
                ll_book_mind.setVisibility(View.GONE);
                tv_more_2.setVisibility(View.GONE);
                tv_more_1.setVisibility(View.GONE);
                tv_more_0.setVisibility(View.GONE);
                tv_more.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Implemented by the screen that owns the answer. mindMapping requests that a map be
     * generated, and openMindMapping opens one that already exists.
     */
    public interface BottomOps {
        void refresh();

        void copy();

        void mindMapping();
        void openMindMapping();
    }
}
