/*
 * Renders the modules of a reading activity page as full-width images. Each image's height follows
 * its image_size, and it may carry an action button, a reward text and up to four round invite
 * avatars. Tapping the image opens BookPlayActivity for the module's book id. The button either
 * opens InviteActivity or passes the book id to ReadAdapterCallBack.shareBook, depending on
 * link_type. All items use one layout, and each bind resets every view's state and listener,
 * because rows are recycled.
 */
package com.global.mami.model.activity.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.mami.model.activity.model.ReadModel;
import com.global.mami.model.book.activity.BookPlayActivity;
import com.global.mami.model.invite.activity.InviteActivity;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.List;

/**
 * A raw adapter type, so onBindViewHolder casts each holder to ReadImgHolder. That works because
 * onCreateViewHolder only ever creates that type.
 */
public class ReadAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference from the constructor. A null list shows no items.
     */
    private List<ReadModel> model_list;
    ReadAdapterCallBack callBack;

    /**
     * Implemented by the host screen; "book_share" buttons send their book id out of the adapter
     * through this method.
     */
    public interface ReadAdapterCallBack {
        void shareBook(String id);
    }

    public ReadAdapter(List<ReadModel> model_list, ReadAdapterCallBack callBack) {
        this.model_list = model_list;
        this.callBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every module uses the same image layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.read_img_item, parent, false);
        return new ReadImgHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ReadImgHolder) holder).setData(model_list.get(position), callBack);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never reads from a null list.
        return model_list == null ? 0 : model_list.size();
    }

    /**
     * Holds the views of one module row, looked up once when the holder is created.
     */
    static class ReadImgHolder extends RecyclerView.ViewHolder {
        View rl_item;
        ImageView imageView;
        View btn;
        ImageView iv_avatar_0;
        ImageView iv_avatar_1;
        ImageView iv_avatar_2;
        ImageView iv_avatar_3;
        View avatar_more;
        View rl_avatar;
        TextView tv_invite;

        public ReadImgHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            imageView = itemView.findViewById(R.id.imageView);
            btn = itemView.findViewById(R.id.btn);
            iv_avatar_0 = itemView.findViewById(R.id.iv_avatar_0);
            iv_avatar_1 = itemView.findViewById(R.id.iv_avatar_1);
            iv_avatar_2 = itemView.findViewById(R.id.iv_avatar_2);
            iv_avatar_3 = itemView.findViewById(R.id.iv_avatar_3);
            rl_avatar = itemView.findViewById(R.id.rl_avatar);
            avatar_more = itemView.findViewById(R.id.avatar_more);
            tv_invite = itemView.findViewById(R.id.tv_invite);
        }

        public void setData(ReadModel model, ReadAdapterCallBack callBack) {
            // The row's layout params are edited in place: the width is the screen width and the
            // height comes from that width and the module's scale. For example, a width of 1080
            // with a scale of 1.5 gives a height of 720, with the int cast truncating any
            // fraction.
            ViewGroup.LayoutParams lp = rl_item.getLayoutParams();
            lp.width = Utils.getScreenWidth(imageView.getContext());
            lp.height = (int) (lp.width / Utils.getScale(model.image_size));
            Glide.with(imageView).load(model.image).centerCrop().into(imageView);
            // The listener is replaced on every bind so a recycled row opens the book of the
            // current module. An empty book_id makes the tap do nothing. A non-numeric id makes
            // Integer.parseInt throw NumberFormatException.
            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isFastDoubleClick() && !TextUtils.isEmpty(model.book_id)) {
                        BookPlayActivity.start(v.getContext(), Integer.parseInt(model.book_id));
                    }
                }
            });
            // Only the "invite" and "book_share" link types show the button; any other value hides
            // it.
            if (TextUtils.equals("invite", model.link_type) || TextUtils.equals("book_share", model.link_type)) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Utils.isFastDoubleClick()) {
                            return;
                        }
                        // The link type is checked again at tap time to pick the action: "invite"
                        // opens InviteActivity, and "book_share" goes through the host callback.
                        if (TextUtils.equals("invite", model.link_type)) {
                            InviteActivity.start(btn.getContext());
                        } else if (TextUtils.equals("book_share", model.link_type)) {
                            callBack.shareBook(model.book_id);
                        }
                    }
                });
            } else {
                btn.setVisibility(View.GONE);
            }
            // An empty or null reward_days hides the text view, so a recycled row does not keep
            // the previous module's text.
            if (TextUtils.isEmpty(model.reward_days)) {
                tv_invite.setVisibility(View.GONE);
            } else {
                tv_invite.setVisibility(View.VISIBLE);
                tv_invite.setText(model.reward_days);
            }
            // Hides the avatar row when the list is null or empty; the null check comes before
            // size().
            if (model.invite_avatar_list == null || model.invite_avatar_list.size() <= 0) {
                rl_avatar.setVisibility(View.GONE);
            } else {
                rl_avatar.setVisibility(View.VISIBLE);
                // Each case sets the visibility of all five avatar views, clearing whatever a
                // previous bind left on this recycled row.
                switch (model.invite_avatar_list.size()) {
                    case 1:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.GONE);
                        iv_avatar_1.setVisibility(View.GONE);
                        iv_avatar_2.setVisibility(View.GONE);
                        iv_avatar_3.setVisibility(View.GONE);
                        Glide.with(iv_avatar_0).load(model.invite_avatar_list.get(0)).circleCrop().into(iv_avatar_0);
                        break;
                    case 2:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.GONE);
                        iv_avatar_1.setVisibility(View.VISIBLE);
                        iv_avatar_2.setVisibility(View.GONE);
                        iv_avatar_3.setVisibility(View.GONE);
                        Glide.with(iv_avatar_0).load(model.invite_avatar_list.get(0)).circleCrop().into(iv_avatar_0);
                        Glide.with(iv_avatar_1).load(model.invite_avatar_list.get(1)).circleCrop().into(iv_avatar_1);
                        break;
                    case 3:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.GONE);
                        iv_avatar_1.setVisibility(View.VISIBLE);
                        iv_avatar_2.setVisibility(View.VISIBLE);
                        iv_avatar_3.setVisibility(View.GONE);
                        Glide.with(iv_avatar_0).load(model.invite_avatar_list.get(0)).circleCrop().into(iv_avatar_0);
                        Glide.with(iv_avatar_1).load(model.invite_avatar_list.get(1)).circleCrop().into(iv_avatar_1);
                        Glide.with(iv_avatar_2).load(model.invite_avatar_list.get(2)).circleCrop().into(iv_avatar_2);
                        break;
                    case 4:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.GONE);
                        iv_avatar_1.setVisibility(View.VISIBLE);
                        iv_avatar_2.setVisibility(View.VISIBLE);
                        iv_avatar_3.setVisibility(View.VISIBLE);
                        Glide.with(iv_avatar_0).load(model.invite_avatar_list.get(0)).circleCrop().into(iv_avatar_0);
                        Glide.with(iv_avatar_1).load(model.invite_avatar_list.get(1)).circleCrop().into(iv_avatar_1);
                        Glide.with(iv_avatar_2).load(model.invite_avatar_list.get(2)).circleCrop().into(iv_avatar_2);
                        Glide.with(iv_avatar_3).load(model.invite_avatar_list.get(3)).circleCrop().into(iv_avatar_3);
                        break;
                    // More than four avatars: the last four entries are loaded and the "more"
                    // marker is shown. With seven entries, indices 3, 4, 5 and 6 are used.
                    default:
                        iv_avatar_0.setVisibility(View.VISIBLE);
                        avatar_more.setVisibility(View.VISIBLE);
                        iv_avatar_1.setVisibility(View.VISIBLE);
                        iv_avatar_2.setVisibility(View.VISIBLE);
                        iv_avatar_3.setVisibility(View.VISIBLE);
                        Glide.with(iv_avatar_0).load(model.invite_avatar_list.get(model.invite_avatar_list.size() - 4)).circleCrop().into(iv_avatar_0);
                        Glide.with(iv_avatar_1).load(model.invite_avatar_list.get(model.invite_avatar_list.size() - 3)).circleCrop().into(iv_avatar_1);
                        Glide.with(iv_avatar_2).load(model.invite_avatar_list.get(model.invite_avatar_list.size() - 2)).circleCrop().into(iv_avatar_2);
                        Glide.with(iv_avatar_3).load(model.invite_avatar_list.get(model.invite_avatar_list.size() - 1)).circleCrop().into(iv_avatar_3);
                        break;
                }
            }
        }
    }
}
