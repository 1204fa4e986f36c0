/*
 * Drives a chat RecyclerView in which each ChatItem's left value picks the row layout: 1 for an AI
 * answer, 0 for a user question, 3 for a welcome card, plus one footer row after the last item.
 * Streaming updates come through setItemThinkAndText, stopLoad, loadEnd and setGoods, which change
 * the last item, and through setMindMapping, which changes a given position; each then redraws.
 * While an answer streams, the left holder bound to the newest added item stores its reasoning
 * TextView and nested AImessageAdapter in the static fields stv and sAdapter. Later updates write
 * straight into those instead of rebinding the row. Row buttons report back by adapter position
 * through AiChatAdapterListener, and clearData resets the static handles.
 */
package com.global.mami.model.ai.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.global.mami.model.ai.model.AiGoodsBook;
import com.global.mami.model.ai.model.AiWelcome;
import com.global.mami.model.ai.model.ChatItem;
import com.global.mami.model.ai.model.MindModel;
import com.global.mami.model.ai.ui.DotThreeLoading;
import com.global.mami.model.ai.view.AIChatView;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.me.activity.VipActivity;
import com.global.mami.ui.RoundTransformation10;
import com.global.mami.utils.H5checkUtils;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import io.noties.markwon.Markwon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The adapter keeps the list reference passed to setData and does not copy it, so changes the
 * caller makes to that list show up here on the next notify.
 */
public class AiChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private AIChatView aiChatView;
    private List<ChatItem> items;
    private AiChatAdapterListener aiListener;
    private Markwon markwon;
    /**
     * Index of the item most recently added by addChatItem. onBindViewHolder compares each
     * position with it, so only the freshly added row shows live animations and takes over stv and
     * sAdapter.
     */
    private int addItemPosition;
    /**
     * Static, so it is shared by every adapter instance. While it is null, setItemThinkAndText
     * falls back to rebinding the last row.
     */
    public static TextView stv;//修改动画的TextView
    /**
     * Also static. While it is null, answer-text updates rebind the whole last row instead of only
     * refreshing the nested list.
     */
    public static AImessageAdapter sAdapter;//修改动画的消息列表Adapter
    public AiChatAdapter(Context mContext, AIChatView aiChatView, AiChatAdapterListener aiListener) {
        this.mContext = mContext;
        this.aiChatView = aiChatView;
        this.aiListener = aiListener;
        // The same Markwon instance renders the reasoning text in every left holder and the text
        // put on the clipboard by copy.
        markwon = Markwon.create(mContext);
    }
    /**
     * Replaces the list reference and redraws every row, including the footer.
     */
    public void setData(List<ChatItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Assumes the last item is the AI answer. An empty list throws IndexOutOfBoundsException.
     */
    public String getLastText_left() {
        return items.get(items.size() - 1).text;
    }
    /**
     * Assumes at least two items, with the user's question second to last.
     */
    public String getLastText_right(){
        return items.get(items.size() - 2).text;
    }

    /**
     * Returns the latest question and answer in that order. It needs at least two items.
     */
    public List<ChatItem> getNewChat() {
        List<ChatItem> list = new ArrayList<>();
        list.add(items.get(items.size() - 2));
        list.add(items.get(items.size() - 1));
        return list;
    }

    /**
     * The position is recorded before the add, so it equals the new item's index: with 4 items it
     * becomes 4. Passing notify as false lets a caller add a question and an answer placeholder
     * and then redraw once.
     */
    public void addChatItem(ChatItem item,boolean notify) {
        if (items==null){
            items=new ArrayList<>();
        }
        addItemPosition = items.size();
        items.add(item);
        if(notify) notifyDataSetChanged();

    }

    /**
     * Replaces the answer text with the disclaimer and appends two lines: a notice that the user
     * stopped generation, then the disclaimer. Only the last row is redrawn.
     */
    public void stopLoad(){
        items.get(items.size()-1).text="AI生成，仅供参考";
        items.get(items.size()-1).lineTexts.add("你停止了生成本次回答。");
        items.get(items.size()-1).lineTexts.add("AI生成，仅供参考");
        notifyItemChanged(items.size() - 1);
    }

    /**
     * If nothing streamed, a fallback apology becomes both the text and the only line. The
     * disclaimer line is always appended after that, so an answer with 3 streamed lines ends with
     * 4.
     */
    public void loadEnd(){
        if(items.get(items.size()-1).lineTexts.size()==0){
            items.get(items.size()-1).lineTexts.add("我出现一点小状况，等会儿重新向我提问吧");
            items.get(items.size()-1).text="我出现一点小状况，等会儿重新向我提问吧";
        }
        items.get(items.size()-1).lineTexts.add("AI生成，仅供参考");
        notifyItemChanged(items.size() - 1);
    }

    /**
     * Attaches product entries to the last item. A null or empty list returns early and leaves any
     * earlier goods in place.
     */
    public void setGoods( List<AiGoodsBook> list,boolean isOver) {
        Log.w("chatlog","AiChatAdapter---------------setGoods--------------");
        if (list == null || list.isEmpty()) {
            return;
        }
        Log.w("chatlog","---------------goods.get(0).bookName------------ "+list.get(0).book_name);
        // This log reads lineTexts.get(0), so it expects at least one answer line to exist before
        // goods arrive.
        Log.w("chatlog","---------------items.text--------"+items.get(items.size() - 1).lineTexts.get(0));

        // The goods list is created once, then cleared and refilled, so each call replaces the
        // goods rather than adding to them.
        if (items.get(items.size() - 1).goods_list == null) {
            items.get(items.size() - 1).goods_list = new ArrayList<>();
        } else {
            items.get(items.size() - 1).goods_list.clear();
        }

        // Only when isOver is true is the nested message list redrawn through sAdapter. Otherwise
        // the new goods appear on the next redraw.
        items.get(items.size() - 1).goods_list.addAll(list);

        if(isOver) sAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the other updaters, this targets an explicit data position rather than the last item,
     * then redraws the whole list.
     */
    public void setMindMapping(MindModel mindModel, int dataPositon){
        Log.w("chatlog","Adapter--------setMindMapping------------------------0");
        items.get(dataPositon).mindModel=mindModel;
        Log.w("chatlog","Adapter--------setMindMapping------------------------1");
        notifyDataSetChanged();
        Log.w("chatlog","Adapter--------setMindMapping------------------------notifyDataSetChanged");
    }

    /**
     * Reasoning takes priority: when thinkStr is non-null, text, lineText and moreText are ignored
     * for this call. On the text path, each call appends one lineText, so every streamed chunk
     * adds one line to the answer.
     */
    public void setItemThinkAndText(String thinkStr, String text,String lineText,boolean notify,String moreText) {
        if (thinkStr != null) {
            items.get(items.size() - 1).think = thinkStr;
        } else if (text != null) {
            items.get(items.size() - 1).text = text;
            items.get(items.size() - 1).moreText=moreText;
            items.get(items.size() - 1).lineTexts.add(lineText);
        }

        // No bound row has claimed stv yet, so the last row is fully rebound, and that bind can
        // then publish stv and sAdapter.
        if (stv == null) {
            notifyItemChanged(items.size() - 1);
        } else {
            // Reasoning chunks are rendered straight into the published TextView. Passing notify
            // as false stores the text without drawing it.
            if (thinkStr != null) {
                if(notify) stv.setText(markwon.toMarkdown(thinkStr.trim()));
            } else {
                // The first answer line arrives before any nested adapter is published, so the row
                // is rebound. That bind makes the row visible and stores its adapter in sAdapter
                // for the following chunks.
                if (sAdapter == null) {
                    notifyItemChanged(items.size() - 1);
                } else {
                    if(notify) sAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Maps view types to layouts: 1 is an answer, 0 a question, 3 the welcome card. Every other
     * type, including the footer's 20, gets the empty bottom layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {//左侧AI回答
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_chat_left, parent, false);
            // The left holder needs aiChatView to auto-scroll while content grows, and the
            // listener to route its button actions.
            return new AiChatLeftHolder(view, markwon, aiChatView, aiListener);
        } else if (viewType == 0) {//右侧提问
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_chat_right, parent, false);
            return new AiChatRightHolder(view);
        } else if (viewType == 3) {//欢迎页
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_chat_welcome, parent, false);
            return new AiWelcomeHolder(view,aiListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_chat_bottom, parent, false);
            return new AiChatBottomHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer (type 20) and any other unlisted type get no binding.
        int viewType = getItemViewType(position);

        // Both flags must be true for loading animations and for claiming stv and sAdapter.
        // Rebinding an older row passes false, so it shows a static state.
        if (viewType == 1) {
            ((AiChatLeftHolder) holder).setData(items.get(position), position == items.size() - 1, position == addItemPosition, aiListener);
        } else if (viewType == 0) {
            ((AiChatRightHolder) holder).setData(items.get(position), position == items.size() - 1);
        } else if (viewType == 3) {
            ((AiWelcomeHolder) holder).setData(welcome);
        }
    }

    /**
     * Counts chat items only. The footer row is excluded.
     */
    public int getDataCount(){
        return  items == null ? 0 : items.size();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. A null list yields 0 rows, footer included.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the data is the footer. With 3 items, positions 0 to 2 use their
        // own types and position 3 returns 20.
        if (position == items.size()) {
            return 20;//底部
        }

        // The item's left field is used directly as the view type.
        return items.get(position).left;
    }

    /**
     * Empties the shared list in place and drops the static handles, so later streaming cannot
     * write into views that now belong to other rows.
     */
    public void clearData(){
        items.clear();
        notifyDataSetChanged();
        stv=null;
        sAdapter=null;
    }
    
    /**
     * For an answer at pos, returns the question right before it if that item has left 0;
     * otherwise returns null. pos must be below the item count.
     */
    public ChatItem getRefreshItem(int pos) {
        if(pos<items.size() && items.get(pos-1).left==0) return items.get(pos-1);
        return null;
    }

    /**
     * Returns the item at pos only if it is an AI answer (left 1), otherwise null.
     */
    public ChatItem getLeftItem(int pos){
        if(pos<items.size() && items.get(pos).left==1) return items.get(pos);
        return null;
    }

    /**
     * Renders one AI answer: a collapsible reasoning section, a nested list of answer lines, a
     * quota tip, and loading dots.
     */
    static class AiChatLeftHolder extends RecyclerView.ViewHolder {
        View ll_bg;

        TextView tv_think_title;
        TextView tv_think;
        View ll_think_title, rl_think;
        DotThreeLoading thinkLoading;
        ImageView iv_think_arrow;

        RecyclerView rv_ai;
        //超限提示
        View ll_vip_tip, rl_vip_tip;

        DotThreeLoading loading;
        AImessageAdapter aImessageAdapter;
        /**
         * The item from the latest bind. The reasoning toggle writes showThink into it, so the
         * expanded or collapsed state survives rebinding.
         */
        private ChatItem item;
        private Markwon markwon;

        public AiChatLeftHolder(@NonNull View itemView, Markwon markwon, AIChatView aiChatView, AiChatAdapterListener aiListener) {
            super(itemView);
            this.markwon = markwon;
            ll_bg = itemView.findViewById(R.id.ll_bg);
            tv_think_title = itemView.findViewById(R.id.tv_think_title);
            tv_think = itemView.findViewById(R.id.tv_think);

            ll_think_title = itemView.findViewById(R.id.ll_think_title);
            rl_think = itemView.findViewById(R.id.rl_think);

            thinkLoading = itemView.findViewById(R.id.thinkLoading);
            iv_think_arrow = itemView.findViewById(R.id.iv_think_arrow);

            rv_ai = itemView.findViewById(R.id.rv_ai);

            //超限提示
            ll_vip_tip = itemView.findViewById(R.id.ll_vip_tip);
            rl_vip_tip = itemView.findViewById(R.id.rl_vip_tip);
            // Tapping the quota tip opens VipActivity. Rapid repeat taps are ignored.
            rl_vip_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isFastDoubleClick()) return;

                    VipActivity.start(v.getContext());
                }
            });
            // Each holder owns one nested adapter and reuses it across binds. Only its data is
            // swapped in setData.
            aImessageAdapter = new AImessageAdapter(markwon, aiListener);
            rv_ai.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            rv_ai.setAdapter(aImessageAdapter);

            //布局底部下移时自动滚动到底部
            ll_bg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int bottom, int i4, int i5, int i6, int oldBottom) {
                    // Only growth of the bottom edge scrolls the chat, which keeps streamed text
                    // in view. Shrinking leaves the scroll position alone.
                    if (bottom > oldBottom) {
                        aiChatView.autoScrollToBottom();
                    }
                }
            });

            loading = itemView.findViewById(R.id.loading);

            ll_think_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isFastDoubleClick()) return;

                    // Flips showThink and updates the section and arrow directly, without going
                    // through the adapter.
                    if (item.showThink) {
                        item.showThink = false;
                        rl_think.setVisibility(View.GONE);
                        iv_think_arrow.setImageResource(R.mipmap.down);
                    } else {
                        item.showThink = true;
                        rl_think.setVisibility(View.VISIBLE);
                        iv_think_arrow.setImageResource(R.mipmap.up);
                    }
                }
            });
        }

        /**
         * Redraws the row from the item. isLast and isAddItem together mark the row that is
         * actively streaming.
         */
        public void setData(ChatItem item, boolean isLast, boolean isAddItem, AiChatAdapterListener aiListener) {
            this.item = item;

            // Every section starts hidden because recycled holders may still show state from an
            // earlier item.
            ll_think_title.setVisibility(View.GONE);
            rl_think.setVisibility(View.GONE);
            rv_ai.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            ll_vip_tip.setVisibility(View.GONE);

            // A row has content once it has reasoning text or at least one answer line. Before
            // that, only the streaming row shows loading dots.
            if (item.think.length()>0 || item.lineTexts.size()>0) {
                //超限提示
                if (item.isShowLimit && !PLMediaUtils.isVip) {
                    // The tip shows only for items flagged with isShowLimit while the user is not
                    // VIP. Its background is a 10dp rounded rectangle.
                    ll_vip_tip.setVisibility(View.VISIBLE);
                    rl_vip_tip.setBackground(Utils.getRoundRectDrawable(Utils.dip2px(rl_vip_tip.getContext(), 10), 0xFFF9F4EC));
                } else {
                    ll_vip_tip.setVisibility(View.GONE);
                }

                // Publishing this TextView lets later reasoning chunks go straight into it instead
                // of triggering a rebind.
                if (isLast && isAddItem)
                    stv = tv_think;

                // Trimming means reasoning made only of whitespace keeps the section hidden.
                if (item.think.trim().length() > 0) {
                    //显示深度思考
                    ll_think_title.setVisibility(View.VISIBLE);
                    thinkLoading.setThinkLoading(ll_think_title.getContext());
                    // Title choice: if answer lines exist, reasoning is finished. Otherwise, if
                    // this is the streaming row, it is in progress and shows dots. An older row
                    // with reasoning but no lines shows as interrupted.
                    if (item.lineTexts.size() > 0) {
                        tv_think_title.setText("已深度思考");
                        thinkLoading.setVisibility(View.GONE);
                    } else if (isLast && isAddItem) {
                        tv_think_title.setText("思考中");
                        thinkLoading.setVisibility(View.VISIBLE);
                    } else {
                        tv_think_title.setText("思考中断");
                        thinkLoading.setVisibility(View.GONE);
                    }
                    // The full reasoning is rendered as markdown again on every bind.
                    tv_think.setText(markwon.toMarkdown(item.think.trim()));

                    //是否显示内容
                    rl_think.setVisibility(item.showThink ? View.VISIBLE : View.GONE);
                } else {
                    //不显示深度思考
                    ll_think_title.setVisibility(View.GONE);
                    rl_think.setVisibility(View.GONE);
                }

                //回答
                if (item.lineTexts.size() > 0) {
                    // The callbacks look up the position when tapped, via
                    // getAbsoluteAdapterPosition, so they stay correct if rows shift after
                    // binding.
                    aImessageAdapter.setData(item.lineTexts, item.goods_list, item.moreText, item.mindModel,new AImessageAdapter.BottomOps() {
                        @Override
                        public void copy() {
                            aiListener.copy(getAbsoluteAdapterPosition());
                        }

                        @Override
                        public void refresh() {
                            aiListener.refresh(getAbsoluteAdapterPosition());
                        }

                        @Override
                        public void mindMapping() {
                            aiListener.mindMapping(getAbsoluteAdapterPosition());
                        }

                        @Override
                        public void openMindMapping() {
                            aiListener.openMindMapping(getAbsoluteAdapterPosition());
                        }
                    });
                    // The answer list becomes visible only when lines exist. Reasoning alone
                    // leaves it hidden.
                    rv_ai.setVisibility(View.VISIBLE);
                    // From now on, answer chunks refresh only this nested adapter.
                    if (isLast && isAddItem)
                        sAdapter = aImessageAdapter;
                }

                //关闭动画
                if (loading.getVisibility() == View.VISIBLE) {
                    loading.stop();
                    loading.setVisibility(View.GONE);
                }
            } else {
                //加载中动画
                if (isLast && isAddItem) {
                    // Dots run only on the streaming row. Older empty rows stay blank.
                    loading.setVisibility(View.VISIBLE);
                    loading.start();
                }
            }
        }
    }

    /**
     * Renders one user question: its text with the first https link made tappable, an optional
     * attached image, and a trailing gap on the last row.
     */
    static class AiChatRightHolder extends RecyclerView.ViewHolder {
        View ll_bg;
        View rl_img;
        ImageView iv_img;
        View gap;
        TextView tv_text;

        public AiChatRightHolder(@NonNull View itemView) {
            super(itemView);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            rl_img = itemView.findViewById(R.id.rl_img);
            iv_img = itemView.findViewById(R.id.iv_img);
            gap = itemView.findViewById(R.id.gap);
            tv_text = itemView.findViewById(R.id.tv_text);
        }

        /**
         * Holds the first link found. The click span reads it when tapped, so it reflects the most
         * recent bind.
         */
        String shareUrl;

        /**
         * The pending Glide target, kept so a rebind can cancel the previous load.
         */
        private CustomTarget<Bitmap> sizeTarget;

        public void setData(ChatItem item, boolean isLast) {

            //处理文本中的链接,使其可点击
            if (item.text.contains("https")) {
                String linkRegex = "https://\\S+";
                // 创建Pattern和Matcher对象
                Pattern pattern = Pattern.compile(linkRegex);
                Matcher matcher = pattern.matcher(item.text);
                int startIndex = 0;
                int endIndex = 0;
                shareUrl = "";
                // 查找匹配的链接
                if (matcher.find()) {
                    shareUrl = matcher.group();
                    startIndex = matcher.start();
                    endIndex = matcher.end();
                    Log.w("chatlog","发现链接: " + shareUrl);
                    Log.w("chatlog","起始位置: " + startIndex);
                    Log.w("chatlog","结束位置: " + endIndex);
                    Log.w("chatlog","------------");

                }
                SpannableString spannableString = new SpannableString(item.text);
                // Links containing a particular substring open in ArticleActivity after
                // H5checkUtils.h5check passes, with the ischecked extra set to true. Other http or
                // https links go to a browser through ACTION_VIEW.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget ) {
                        Log.w("chatlog", "-----ClickableSpan---------------onClick " + shareUrl);
                        if (shareUrl.contains("guojimami")) {
                            if (H5checkUtils.h5check(widget.getContext(), shareUrl)) {
                                Intent intent = new Intent();
                                intent.setClass(widget.getContext(), ArticleActivity.class);
                                intent.putExtra("url", shareUrl);
                                intent.putExtra("ischecked", true);
                                widget.getContext().startActivity(intent);
                            }
                        } else if(shareUrl.contains("https://")|| shareUrl.contains("http://") || shareUrl.contains("\\.") ){
                            //intent打开
                            Uri uri = Uri.parse(shareUrl);
                            Intent intentBrowser = new Intent();
                            intentBrowser.setAction(Intent.ACTION_VIEW);
                            intentBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
                            intentBrowser.setData(uri);
                            widget.getContext().startActivity(intentBrowser);
                        }

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link white and underlined instead of using the theme's link
                        // color.
                        ds.setColor(Color.WHITE); // 设置文本的颜色
                        ds.setUnderlineText(true); // 显示下划线
                    }
                };
                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_text.setText(spannableString);
                // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                tv_text.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_text.setText(item.text);
            }
            // Clearing the old target stops a late bitmap from the previous item from resizing
            // this recycled view.
            if (sizeTarget != null) {
                Glide.with(iv_img).clear(sizeTarget);
                sizeTarget = null;
            }
            if (!TextUtils.isEmpty(item.imgPath)) {//判断是否有上传图片
                rl_img.setVisibility(View.VISIBLE);
                File mGlideSource = new File(item.imgPath);
                // Only the second load uses the rounded-corner transformation. The first load
                // exists only to read the bitmap's size.
                RequestOptions requestOptions = new RequestOptions().transform(new RoundTransformation10());
                sizeTarget = Glide.with(iv_img).asBitmap().load(mGlideSource).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int p1 = 0;
                        int p2 = 0;
                        Log.w("chatlog", "图片 width " + width);
                        Log.w("chatlog", "图片 height " + height);
                        // The longer side is fixed at 300dp and the other is scaled to match, with
                        // a 100dp minimum. Example: 600x1200 gives 150dp by 300dp. 1200x200 gives
                        // 300dp by 50dp, which is raised to 100dp.
                        int dividingLine = Utils.dip2px(iv_img.getContext(), 100);
                        if (height > width) {
                            Log.w("chatlog", "高图");
                            p2 = Utils.dip2px(iv_img.getContext(), 300);
                            p1 = width * p2 / height;
                            Log.w("chatlog", "图片View width " + p1);
                            Log.w("chatlog", "图片View height " + p2);
                            if (p1 < dividingLine) p1 = dividingLine;//宽度不小于最小值
                        } else {
                            Log.w("chatlog", "宽图");
                            p1 = Utils.dip2px(iv_img.getContext(), 300);
                            p2 = height * p1 / width;
                            Log.w("chatlog", "图片View width " + p1);
                            Log.w("chatlog", "图片View height " + p2);
                            if (p2 < dividingLine) p2 = dividingLine;
                        }
                        // The layout params object is changed in place. The load into iv_img that
                        // follows lays the view out at the new size.
                        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                        layoutParams.width = p1;
                        layoutParams.height = p2;
                        // centerCrop fills the box even when the 100dp minimum has changed the
                        // aspect ratio.
                        RequestBuilder<Drawable> gb = Glide.with(iv_img).load(mGlideSource).centerCrop();
                        gb.apply(requestOptions).into(iv_img);
                    }

                    // Nothing to release here: the bitmap is only read for its size and never
                    // shown.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

            }else rl_img.setVisibility(View.GONE);

            // The gap below a question shows only on the last row.
            gap.setVisibility(isLast ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * The footer row is an empty layout with nothing to bind.
     */
    static class AiChatBottomHolder extends RecyclerView.ViewHolder {
        public AiChatBottomHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the welcome card with up to three suggested questions that can be tapped.
     */
    static class AiWelcomeHolder extends RecyclerView.ViewHolder {
        TextView tv_q1, tv_q2, tv_q3;

        public AiWelcomeHolder(@NonNull View itemView, AiChatAdapterListener welcomeClickListener) {
            super(itemView);

            View ll_bg = itemView.findViewById(R.id.ll_bg);
            ViewGroup.LayoutParams layoutParams = ll_bg.getLayoutParams();
            // The card is the screen width minus 24dp, with height at 0.93 of that width. On a
            // 1080px screen at density 3 that is 1008 by 937.
            layoutParams.width = Utils.getScreenWidth(itemView.getContext()) - Utils.dip2px(itemView.getContext(), 24);
            layoutParams.height = (int) (layoutParams.width * 0.93);

            // One shared listener sends whichever button's current label was tapped as the
            // question.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String question = ((TextView)v).getText().toString();
                    welcomeClickListener.clickWelcomeBtn(question);
                }
            };

            tv_q1 = itemView.findViewById(R.id.tv_q1);
            tv_q1.setOnClickListener(onClickListener);
            tv_q2 = itemView.findViewById(R.id.tv_q2);
            tv_q2.setOnClickListener(onClickListener);
            tv_q3 = itemView.findViewById(R.id.tv_q3);
            tv_q3.setOnClickListener(onClickListener);
        }

        /**
         * Fills the buttons in order from the question list. With fewer than three questions, the
         * rest keep their layout text. A null or empty list changes nothing.
         */
        public void setData(AiWelcome welcome) {
            if (welcome == null || welcome.data == null || welcome.data.questions == null
                    || welcome.data.questions.size() == 0){
                return;
            }

            tv_q1.setText(welcome.data.questions.get(0));

            if (welcome.data.questions.size()>1) {
                tv_q2.setText(welcome.data.questions.get(1));

                if (welcome.data.questions.size()>2){
                    tv_q3.setText(welcome.data.questions.get(2));
                }
            }
        }
    }

    /**
     * Callbacks use adapter positions, except clickWelcomeBtn, which passes the tapped question
     * text.
     */
    public interface AiChatAdapterListener {
        void refresh(int pos);

        void copy(int pos);

        void openMindMapping(int pos);

        void mindMapping(int pos);

        void clickWelcomeBtn(String btnText);
    }


    /**
     * Used when binding the type-3 row. Set by setWelcome or setWelcomeNoNotify.
     */
    AiWelcome welcome;

    /**
     * Swaps in a new empty list. Unlike clearData, it leaves the caller's old list and the static
     * handles untouched.
     */
    public void addNewChatData() {
        items=new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * True only when the first item is the welcome row (left 3).
     */
    public boolean topIsWelcome(){
         if(items!=null && items.size()>0 && items.get(0).left==3) return true;
         return false;
    }

    /**
     * Redraws only row 0, on the assumption that the welcome card is the first row.
     */
    public void setWelcome(AiWelcome welcome) {
        this.welcome = welcome;
        notifyItemChanged(0);
    }
    /**
     * Stores the welcome data without redrawing. It is used on the next bind of the welcome row.
     */
    public void setWelcomeNoNotify(AiWelcome welcome){
        this.welcome=welcome;
    }

    /**
     * Copies only AI answers. Other positions, or positions past the end, do nothing.
     */
    public void copy(int pos) {
        if(pos<items.size() && items.get(pos).left==1){
            ChatItem item=items.get(pos);
            String txt=item.text;

            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && item.text != null) {
                // The clipboard receives Markwon's rendered result, not the raw markdown source,
                // with no label. A confirmation toast follows.
                ClipData clipData = ClipData.newPlainText(null,
                        markwon.toMarkdown(item.text));
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils2.show(mContext, "已复制");
            }
        }
    }
}
