/*
 * Shows a side drawer listing chat history in a RecyclerView, with a clear button and a new-chat
 * row. The caller passes in the history list and an AiDrawerListener. Both are handed to
 * DrawerHistoryAdapter in onCreate, so calling setData before the popup is created only stores the
 * list, and the adapter picks it up later. Clearing leaves the drawer open, while starting a new
 * chat resets the adapter's selection, tells the listener, then dismisses.
 */
package com.global.mami.model.ai.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.ai.adapter.DrawerHistoryAdapter;
import com.global.mami.model.ai.model.ChatItem;
import com.global.mami.model.ai.model.DrawerHistoryItem;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.DrawerPopupView;
import com.garrinex.app.R;

import java.util.List;

public class AiDrawerPopup extends DrawerPopupView implements View.OnClickListener {

    RecyclerView rv_history;
    View del,rl_new_chat;
    List<DrawerHistoryItem> list;
    DrawerHistoryAdapter adapter;

    AiDrawerListener aiDrawerListener;

    /**
     * Callbacks the host implements; the adapter also receives this listener, so openHistory is
     * not invoked from this class.
     */
    public interface AiDrawerListener {
        void openHistory(List<ChatItem> list,String chatId,int position);
        void clear();
        void listenerNewChat();
    }



    public AiDrawerPopup(@NonNull Context context, List<DrawerHistoryItem> list,AiDrawerListener aiDrawerListener) {
        super(context);
        this.list = list;
        this.aiDrawerListener=aiDrawerListener;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.ai_screen_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rv_history = findViewById(R.id.rv_history);
        del=findViewById(R.id.del);
        rl_new_chat=findViewById(R.id.rl_new_chat);
        adapter = new DrawerHistoryAdapter(list,aiDrawerListener);
        rv_history.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_history.setAdapter(adapter);
        del.setOnClickListener(this);
        rl_new_chat.setOnClickListener(this);
    }

    /**
     * The list is stored even when the adapter does not exist yet, so onCreate builds the adapter
     * from the latest list.
     */
    public void setData(List<DrawerHistoryItem> list) {
        this.list = list;
        if(adapter==null) return;
        adapter.setList(list);
    }

    /**
     * Refreshes rows after the caller has changed the shared list in place; does nothing before
     * onCreate.
     */
    public void setData() {
        if(adapter==null) return;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clicks that Utils.isFastDoubleClick reports as too quick are dropped before any callback
        // runs.
        if(Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.del:
                aiDrawerListener.clear();
                break;
            case R.id.rl_new_chat:
                adapter.setSelectPosition();
                aiDrawerListener.listenerNewChat();
                dismiss();
                break;
        }
    }

    /**
     * Empties the list object itself, which is the same reference the caller passed in, so the
     * caller sees it emptied too; before onCreate nothing is cleared.
     */
    public void clear() {
        if(adapter==null) return;
        list.clear();
        adapter.notifyDataSetChanged();
    }
}
