/*
 * Lists question strings as chat_question_item rows, and tapping a row passes its text to the
 * onSelectListener set through setListener. setList replaces the list and redraws all rows, and a
 * null list gives no rows.
 */
package com.global.mami.model.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;

import java.util.List;

public class ChatQuestionAdapter extends RecyclerView.Adapter {

    private List<String> list;
    private Context context;
    public interface onSelectListener{
        void onSelectText(String text);
    }
    private onSelectListener listener;
    public void setList(List<String> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context=parent.getContext();
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_question_item,parent,false);
        return new ChatQuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only ChatQuestionHolder, whatever the
        // view type.
        ChatQuestionHolder holder1=(ChatQuestionHolder)holder;
        holder1.setData(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public class ChatQuestionHolder extends RecyclerView.ViewHolder{
        private TextView tv_content;

        public ChatQuestionHolder(@NonNull View itemView) {
            super(itemView);
            tv_content=itemView.findViewById(R.id.tv_content);
        }
        public void setData(String text){
            tv_content.setText(text);
            // The click listener is replaced on each bind so it carries the current text. listener
            // is read when the row is tapped, so it must be set before the first tap.
            tv_content.setOnClickListener(view -> {
                listener.onSelectText(text);
            });
        }

    }
    public void setListener(onSelectListener listener){
        this.listener=listener;
    }
}
