/*
 * Fills one page of an emoji picker grid, and every page ends with one extra cell that acts as
 * delete. Page 0 binds the fixed EMOJI strings. Page 1 binds MojiInfo entries fetched from the
 * server into the static gmoji list. The constructor starts that fetch only for page 1, and only
 * while gmoji is still null, so one list serves every adapter instance in the process. A
 * successful response copies emoji_list and refreshes the adapter whose callback ran. Holders get
 * the EmojiClickView so taps go straight back to the caller.
 */
package com.global.mami.model.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.global.comodule.constant.AppConstant;
import com.global.comodule.http.HttpTool;
import com.global.comodule.http.RetrofitClient;
import com.global.mami.api.AppApiService;
import com.global.mami.app.MyApp;
import com.global.mami.model.social.model.MojiInfo;
import com.global.mami.model.social.model.MojiModel;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the emoji keyboard: page 0 the text emoji (EmojiHolder), page 1 the image emoji the
 * server offers (EmojiHolder2, fetched once per process). The last cell of each page deletes.
 */
public class EmojiRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String[] EMOJI = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "🥰", "😗",
            "🙂", "🤗", "🤩", "🤔", "🤨", "😐", "😑", "😶", "🙄", "😏", "😣", "😥", "😮", "🤐", "😯", "😪",
            "😫", "😴", "😌", "😛", "😜", "😝", "🤤", "😒", "😓", "😔", "😕", "🙃", "🤑", "😲", "🙁", "😖",
            "😞", "😟", "😤", "😢", "😭", "😦", "😧", "😨", "😩", "🤯", "😬", "😰", "😱", "😳", "🤪", "😵",
            "😡", "😠", "🤬", "😷", "🤒", "🤕", "👍", "👎", "👏", "🙏", "💪", "❤", "💔", "🌹", "🎉"};
    /**
     * Static, so all instances share it. It stays null until a response with a non-null emoji_list
     * arrives, and getItemCount counts null as zero entries.
     */
    private static List<MojiInfo> gmoji;

    private final int page;
    private final EmojiClickView emojiView;

    public EmojiRecyclerAdapter(int page, EmojiClickView emojiView) {
        this.page = page;
        this.emojiView = emojiView;
        if (page == 1 && gmoji == null) loadGmoji();
    }

    private void loadGmoji() {
        AppApiService service = RetrofitClient.createApi(AppConstant.getBaseUrl(), AppApiService.class, MyApp.getApp());
        new HttpTool<>(service.getGmoji()).handleResponse(new HttpTool.ResponseListener<MojiModel>() {
            @Override
            public void onSuccess(MojiModel model) {
                if (model.emoji_list != null) {
                    // The response list is copied into a new ArrayList before this adapter is told
                    // to rebind.
                    gmoji = new ArrayList<>(model.emoji_list);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorMessage) {
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emoji_item, parent, false);
        // viewType is ignored and the page alone picks the holder type, which is what keeps the
        // casts in onBindViewHolder valid.
        return page == 0 ? new EmojiHolder(view, emojiView) : new EmojiHolder2(view, emojiView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The delete cell is always the last position. With the 79 text emoji, positions 0 to 78
        // are emoji and 79 deletes. On page 1 with no data yet, the only cell is position 0, which
        // is delete, so gmoji.get is not reached while gmoji is null.
        boolean isDel = position == getItemCount() - 1;
        if (page == 0) {
            ((EmojiHolder) holder).setEmoji(isDel ? "" : EMOJI[position], isDel);
        } else {
            ((EmojiHolder2) holder).setEmoji(isDel ? null : gmoji.get(position), isDel);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the entries plus one for the delete cell, so page 1 reports a count of 1 until
        // gmoji is loaded.
        return (page == 0 ? EMOJI.length : gmoji == null ? 0 : gmoji.size()) + 1;
    }
}
