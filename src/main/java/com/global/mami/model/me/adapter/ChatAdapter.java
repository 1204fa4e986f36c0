/*
 * Displays a chat thread of ChatModel items as three kinds of rows. Type 100 is a welcome tip.
 * Types 101 and 102 are helper blocks with a title and a nested list of tappable questions. Every
 * other type is an ordinary message. getItemViewType maps each model's type to a view type,
 * onCreateViewHolder picks the layout and holder from it, and onBindViewHolder hands the model to
 * the matching holder. A question tapped in a nested ChatQuestionAdapter is forwarded to the
 * getTextListener registered through setListener.
 */
package com.global.mami.model.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.me.holder.ChatHolder;
import com.global.mami.model.me.model.ChatModel;
import com.garrinex.app.R;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    private List<ChatModel> list;
    /**
     * Taken from the parent in onCreateViewHolder and read by ChatQuestionHolder's constructor, so
     * it is always set before a question holder is built.
     */
    private Context context;
    public interface getTextListener{
        void getSelectText(String text);
    }
    private getTextListener getListener;
    public void setList(List<ChatModel> list) {
        this.list=list;
        notifyDataSetChanged();
    }
    /**
     * Requires setList to have been given a non-null list that accepts add. The size is read
     * before adding, so it equals the new item's index: with 3 items, the insert is reported at 3.
     */
    public void addData(ChatModel model){
        int size=list.size();
        list.add(model);
        notifyItemInserted(size);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context=parent.getContext();
        if (viewType==100){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_tips_item,parent,false);
            return new ChatTopHolder(view);
        }else if (viewType==101){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_helper_item,parent,false);
            // Types 101 and 102 share one layout and holder class. Because their view types
            // differ, RecyclerView pools and recycles their holders separately.
            return new ChatQuestionHolder(view);
        }else if (viewType==102){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_helper_item,parent,false);
            return new ChatQuestionHolder(view);
        }else{
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_content_item,parent,false);
            return new ChatHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position)==100){
            if (holder instanceof ChatTopHolder){
                ChatTopHolder topHolder=(ChatTopHolder)holder;
                topHolder.setData(list.get(position));
            }
        }else if (getItemViewType(position)==101){
            if (holder instanceof ChatQuestionHolder){
                ChatQuestionHolder holder1=(ChatQuestionHolder)holder;
                holder1.setData(list.get(position));
            }
        }else if (getItemViewType(position)==102){
            if (holder instanceof ChatQuestionHolder){
                ChatQuestionHolder holder1=(ChatQuestionHolder)holder;
                holder1.setData(list.get(position));
            }
        }else{
            if (holder instanceof ChatHolder){
                ChatHolder chatHolder=(ChatHolder)holder;
                chatHolder.setData(list.get(position));
            }
        }


    }

    @Override
    public int getItemViewType(int position) {
        ChatModel model=list.get(position);
        if (model.type==100){
            return 100;
        }else if (model.type==101){
            return 101;
        }else if (model.type==102){
            return 102;
        }else {
            // Every other model type falls into view type 1, the ordinary message row.
            return 1;
        }

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }


    //欢迎词
    public class ChatTopHolder extends RecyclerView.ViewHolder{

        private TextView tv_content;

        public ChatTopHolder(@NonNull View itemView) {
            super(itemView);
            tv_content=itemView.findViewById(R.id.tv_content);
        }
        public void setData(ChatModel model){
            tv_content.setText(model.content);
        }
    }
   /**
    * Non-static, so it can read the outer context and getListener.
    */
   public class ChatQuestionHolder extends RecyclerView.ViewHolder{

       private TextView tv_title;
       private RecyclerView recycler;
       private ChatQuestionAdapter adapter;

       public ChatQuestionHolder(@NonNull View itemView) {
           super(itemView);
           tv_title=itemView.findViewById(R.id.tv_title);
           recycler=itemView.findViewById(R.id.recycler_question);
           // Each question holder owns its own nested list and adapter. They are created once and
           // reused whenever the holder is rebound.
           recycler.setLayoutManager(new LinearLayoutManager(context));
           adapter=new ChatQuestionAdapter();
           recycler.setAdapter(adapter);
       }
       public void setData(ChatModel model){
           tv_title.setText(model.title);
           adapter.setList(model.list);
           // A new forwarding listener is attached on every bind. getListener is called without a
           // null check, so it must be set before any question is tapped.
           adapter.setListener(new ChatQuestionAdapter.onSelectListener() {
               @Override
               public void onSelectText(String text) {
                   getListener.getSelectText(text);
               }
           });
       }
   }
   public void setListener(getTextListener lis){
        this.getListener=lis;
   }
}
