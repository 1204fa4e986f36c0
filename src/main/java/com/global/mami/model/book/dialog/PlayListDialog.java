/*
 * Bottom dialog that shows the shared play list held in PLMediaUtils.mPlayListData through a
 * PlayListAdapter, passing along the current position. Entry taps go from the adapter straight to
 * the caller's PlayListClickListener. The clear button asks for confirmation in a TipsDialog. On
 * confirm, it empties the shared list, resets the position to 0, saves the result under the Hawk
 * key "playListData", refreshes the adapter, calls clickClear and closes.
 */
package com.global.mami.model.book.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.app.BaseBottomDialog;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.book.adapter.PlayListAdapter;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.garrinex.app.R;

public class PlayListDialog extends BaseBottomDialog {

    private RecyclerView recyclerView;
    private View iv_clear;
    /**
     * A flag that this class only stores and returns; none of its own logic reads it.
     */
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    private PlayListAdapter adapter;

    /**
     * Reads the shared PLMediaUtils data at the moment of the call, so calling it again picks up
     * later changes; the constructor does not call it, so the adapter starts with whatever
     * PlayListAdapter holds by default.
     */
    public void setData() {
        adapter.setData(PLMediaUtils.mPlayListData.position, PLMediaUtils.mPlayListData.playList);
    }

    public PlayListDialog(Context context, PlayListClickListener listener) {
        super(context, R.style.bottomDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.book_dialog_playlist, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        iv_clear = view.findViewById(R.id.iv_clear);

        adapter = new PlayListAdapter(listener);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        setContentView(view);

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                new TipsDialog(context, "确认清空播放列表吗?",
                        null, "取消", "确定", new TipsDialogClick() {
                    @Override
                    public void clickCancel(TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void clickConfirm(TipsDialog tipsDialog) {
                        // Clears the shared list in place, so every holder of this list object
                        // sees it empty; resetting the position keeps it from pointing past the
                        // end.
                        PLMediaUtils.mPlayListData.playList.clear();
                        PLMediaUtils.mPlayListData.position = 0;
                        // Writes the emptied data back to Hawk under the same key, so storage
                        // matches memory.
                        Hawk.put("playListData",PLMediaUtils.mPlayListData);
                        adapter.setData(PLMediaUtils.mPlayListData.position, PLMediaUtils.mPlayListData.playList);
                        listener.clickClear();
                        dismiss();
                    }
                }).show();
            }
        });


    }


}
