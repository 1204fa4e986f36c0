/*
 * Binds a list of reading-activity books to rows. Each row shows a bordered cover, the book name
 * and title, a reward text and up to four round invite avatars. setData replaces the whole list
 * and redraws every row. getItemCount treats a null list as empty, so the list is blank until data
 * arrives. The holder looks up its views once. Each bind then sets the visibility of every avatar
 * view again, because recycled rows keep whatever the previous item left.
 */
package com.global.mami.model.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.model.activity.model.MyReadActivityBookInfo;
import com.global.mami.ui.BookBorder;
import com.garrinex.app.R;

import java.util.List;

public class MyReadActivityBookAdapter extends RecyclerView.Adapter<MyReadActivityBookAdapter.MyReadActivityBookHolder> {
    /**
     * The caller's list is stored by reference and stays null until setData is called.
     */
    public List<MyReadActivityBookInfo> list;

    public void setData(List<MyReadActivityBookInfo> list) {
        this.list = list;
        // Redraws all rows, since no finer-grained change information is known here.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyReadActivityBookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.read_my_activity_item, parent, false);
        return new MyReadActivityBookHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyReadActivityBookHolder holder, int position) {
        // Only called for positions below getItemCount, which is zero while the list is null, so
        // the list is non-null here.
        holder.setData(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the views of one row, found once when it is created, so binding does not look them up
     * again.
     */
    static class MyReadActivityBookHolder extends RecyclerView.ViewHolder {
        ImageView iv_book;
        TextView tv_bookName;
        TextView tv_bookTitle;
        TextView tv_invite;
        View rl_avatar;
        View avatar_more;

        ImageView iv_avatar_0;
        ImageView iv_avatar_1;
        ImageView iv_avatar_2;
        ImageView iv_avatar_3;

        public MyReadActivityBookHolder(@NonNull View itemView) {
            super(itemView);

            iv_book = itemView.findViewById(R.id.iv_book);
            iv_avatar_0 = itemView.findViewById(R.id.iv_avatar_0);
            iv_avatar_1 = itemView.findViewById(R.id.iv_avatar_1);
            iv_avatar_2 = itemView.findViewById(R.id.iv_avatar_2);
            iv_avatar_3 = itemView.findViewById(R.id.iv_avatar_3);
            tv_bookName = itemView.findViewById(R.id.tv_bookName);
            tv_bookTitle = itemView.findViewById(R.id.tv_bookTitle);
            tv_invite = itemView.findViewById(R.id.tv_invite);
            rl_avatar = itemView.findViewById(R.id.rl_avatar);
            avatar_more = itemView.findViewById(R.id.avatar_more);


        }

        public void setData(MyReadActivityBookInfo bean) {
            // The cover goes through the BookBorder transform; Glide.with(view) ties the load to
            // that view's lifecycle.
            Glide.with(iv_book).load(bean.book_image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book);
            tv_bookName.setText(bean.book_name);
            tv_bookTitle.setText(bean.book_title);
            tv_invite.setText(bean.reward_text);
            // Hides the avatar row when the list is null or empty. The size check comes after the
            // null check, so a null list never gets to size().
            if (bean.invite_avatar_list == null || bean.invite_avatar_list.size() <= 0) {
                rl_avatar.setVisibility(View.GONE);
            } else {
                rl_avatar.setVisibility(View.VISIBLE);
                // Every case sets the visibility of all five views explicitly. A recycled row may
                // still show the avatars or the "more" marker of a previous item.
                switch (bean.invite_avatar_list.size()) {
                    case 1:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.GONE);
                        iv_avatar_1.setVisibility(View.GONE);
                        iv_avatar_2.setVisibility(View.GONE);
                        iv_avatar_3.setVisibility(View.GONE);
                        Glide.with(iv_avatar_0).load(bean.invite_avatar_list.get(0)).circleCrop().into(iv_avatar_0);
                        break;
                    case 2:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.GONE);
                        iv_avatar_1.setVisibility(View.VISIBLE);
                        iv_avatar_2.setVisibility(View.GONE);
                        iv_avatar_3.setVisibility(View.GONE);
                        Glide.with(iv_avatar_0).load(bean.invite_avatar_list.get(0)).circleCrop().into(iv_avatar_0);
                        Glide.with(iv_avatar_1).load(bean.invite_avatar_list.get(1)).circleCrop().into(iv_avatar_1);
                        break;
                    case 3:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.GONE);
                        iv_avatar_1.setVisibility(View.VISIBLE);
                        iv_avatar_2.setVisibility(View.VISIBLE);
                        iv_avatar_3.setVisibility(View.GONE);
                        Glide.with(iv_avatar_0).load(bean.invite_avatar_list.get(0)).circleCrop().into(iv_avatar_0);
                        Glide.with(iv_avatar_1).load(bean.invite_avatar_list.get(1)).circleCrop().into(iv_avatar_1);
                        Glide.with(iv_avatar_2).load(bean.invite_avatar_list.get(2)).circleCrop().into(iv_avatar_2);
                        break;
                    case 4:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.GONE);
                        iv_avatar_1.setVisibility(View.VISIBLE);
                        iv_avatar_2.setVisibility(View.VISIBLE);
                        iv_avatar_3.setVisibility(View.VISIBLE);
                        Glide.with(iv_avatar_0).load(bean.invite_avatar_list.get(0)).circleCrop().into(iv_avatar_0);
                        Glide.with(iv_avatar_1).load(bean.invite_avatar_list.get(1)).circleCrop().into(iv_avatar_1);
                        Glide.with(iv_avatar_2).load(bean.invite_avatar_list.get(2)).circleCrop().into(iv_avatar_2);
                        Glide.with(iv_avatar_3).load(bean.invite_avatar_list.get(3)).circleCrop().into(iv_avatar_3);
                        break;
                    // More than four avatars: the last four entries are shown and the "more"
                    // marker appears. With six entries, indices 2, 3, 4 and 5 are loaded.
                    default:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.VISIBLE);
                        iv_avatar_1.setVisibility(View.VISIBLE);
                        iv_avatar_2.setVisibility(View.VISIBLE);
                        iv_avatar_3.setVisibility(View.VISIBLE);
                        Glide.with(iv_avatar_0).load(bean.invite_avatar_list.get(bean.invite_avatar_list.size() - 4)).circleCrop().into(iv_avatar_0);
                        Glide.with(iv_avatar_1).load(bean.invite_avatar_list.get(bean.invite_avatar_list.size() - 3)).circleCrop().into(iv_avatar_1);
                        Glide.with(iv_avatar_2).load(bean.invite_avatar_list.get(bean.invite_avatar_list.size() - 2)).circleCrop().into(iv_avatar_2);
                        Glide.with(iv_avatar_3).load(bean.invite_avatar_list.get(bean.invite_avatar_list.size() - 1)).circleCrop().into(iv_avatar_3);
                        break;
                }
            }
        }
    }
}
