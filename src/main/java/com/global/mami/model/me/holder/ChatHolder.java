/*
 * Binds a ChatModel to a recycled chat row that holds a user bubble and a helper bubble, of which
 * only one is shown. The constructor looks up both text views, and setData then picks the bubble
 * from the message type and writes the content into it.
 */
package com.global.mami.model.me.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.global.mami.model.me.model.ChatModel;
import com.garrinex.app.R;

public class ChatHolder extends RecyclerView.ViewHolder {

    public TextView tv_user_content;//用户聊天内容
    public TextView tv_helper_content;//客服聊天内容

    public ImageView iv_user;//用户头像
    public ImageView iv_helper;//客服头像

    public ChatHolder(View itemView) {
        super(itemView);
        tv_user_content = itemView.findViewById(R.id.tv_user_content);
        tv_helper_content = itemView.findViewById(R.id.tv_helper_content);
    }

    public void setData(ChatModel data) {

        // Type 0 goes to the helper bubble and any other value goes to the user bubble. Both
        // visibilities are set on every call because a recycled row may still show the other side.
        if (data.type == 0) {//客服
            tv_user_content.setVisibility(View.GONE);
            tv_helper_content.setVisibility(View.VISIBLE);
            tv_helper_content.setText(data.content);
        } else {
            tv_user_content.setVisibility(View.VISIBLE);
            tv_helper_content.setVisibility(View.GONE);
            tv_user_content.setText(data.content);
        }
    }

}
