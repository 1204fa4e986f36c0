/*
 * Binds one feed post (DiscoverBean) into a half-width card and routes the card's taps. setData
 * stores the item and position, sizes the cover from the screen width and cover_rate, and fills
 * name, text, avatar, like state and the video badge. onClick is registered on the card, the like
 * icon, the like count and the long-press menu; it opens the video player or the image detail
 * screen, or sends like and close requests through an ImageDetailsPresenter built with this holder
 * as its view. That presenter reports back through likeSuccess, which flips the liked item's local
 * state.
 */
package com.global.mami.model.social.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.app.BaseModel;
import com.global.mami.app.MyItemClickView;
import com.global.mami.kotlin.tiktok.TikTokActivity;
import com.global.mami.model.social.activity.ImageDetailsActivity;
import com.global.mami.model.social.model.DiscoverBean;
import com.global.mami.model.social.model.ImageDetailsModel;
import com.global.mami.model.social.model.VideoList;
import com.global.mami.model.social.presenter.ImageDetailsPresenter;
import com.global.mami.model.social.view.ImageDetailsView;
import com.global.mami.model.social.view.LongClickMenuListener;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;

import java.util.ArrayList;

public class RecommendHolder extends RecyclerView.ViewHolder implements View.OnClickListener ,ImageDetailsView{
    /**
     * Told about menu-entry taps, with rl_menu and the bound position, after the close request has
     * been sent.
     */
    private final MyItemClickView myItemClickView;
    private final ImageView iv_img;
    private final ImageView iv_head;
    private final ImageView iv_islike;
    private final EmojiTextView tv_name;
    private final EmojiTextView tv_content;
    private final TextView tv_likeamount;
    private final ImageView iv_video;
    /**
     * Set only by setData. onClick dereferences it, so it relies on setData having
     * run with a non-null item first.
     */
    private DiscoverBean recommendItem;
    /**
     * The item captured when a like was sent, kept apart from recommendItem so likeSuccess updates
     * that item even if the holder has been rebound meanwhile.
     */
    private DiscoverBean likeItem;
    /**
     * Adapter position from setData; passed in the detail Intent and to myItemClickView.
     */
    private int position;
    private onSelectListener selectListener;
    private final View tv_ad;
    private final View rl_menu;
    private LongClickMenuListener menuListener;

    private final ImageDetailsPresenter likePresenter;

    public void setSelectListener(onSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setLongClickMenuListener(LongClickMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * isLongClick decides whether long-pressing the card shows the rl_menu overlay; without it the
     * menu is never shown from this holder. Every tappable child points at onClick, which
     * dispatches by view id.
     */
    public RecommendHolder(View itemView, MyItemClickView myItemClickView, boolean isLongClick) {
        super(itemView);
        this.myItemClickView = myItemClickView;
        LinearLayout ll_item = itemView.findViewById(R.id.ll_item);
        iv_img = itemView.findViewById(R.id.iv_img);
        iv_head = itemView.findViewById(R.id.iv_head);
        iv_video = itemView.findViewById(R.id.iv_video);
        iv_islike = itemView.findViewById(R.id.iv_islike);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_likeamount = itemView.findViewById(R.id.tv_likeamount);
        tv_ad = itemView.findViewById(R.id.tv_ad);
        rl_menu = itemView.findViewById(R.id.rl_menu);
        View iv_menu_close = itemView.findViewById(R.id.iv_menu_close);
        TextView tv_menu_0 = itemView.findViewById(R.id.tv_menu_0);
        TextView tv_menu_1 = itemView.findViewById(R.id.tv_menu_1);
        TextView tv_menu_2 = itemView.findViewById(R.id.tv_menu_2);

        tv_likeamount.setOnClickListener(this);
        iv_islike.setOnClickListener(this);
        ll_item.setOnClickListener(this);
        rl_menu.setOnClickListener(this);
        iv_menu_close.setOnClickListener(this);
        tv_menu_0.setOnClickListener(this);
        tv_menu_1.setOnClickListener(this);
        tv_menu_2.setOnClickListener(this);
        if (isLongClick) {
            // menuListener.setMenu receives rl_menu before it becomes visible; returning true
            // consumes the long press so the card's click does not also fire.
            ll_item.setOnLongClickListener(view -> {
                if (menuListener != null) {
                    menuListener.setMenu(rl_menu);
                }
                rl_menu.setVisibility(View.VISIBLE);
                return true;
            });
        }
        // The presenter holds this holder as its ImageDetailsView, so like results come back to
        // likeSuccess on this same object.
        likePresenter = new ImageDetailsPresenter(itemView.getContext(), this);
    }

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastDoubleClick flags are dropped, whichever view was tapped.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.ll_item:
                    // A non-empty video_cover marks a video post. If the item already carries a
                    // video_list, the player gets that list; otherwise a one-entry list is built
                    // from the item's own id, video and cover with type 1.
                    if (!TextUtils.isEmpty(recommendItem.video_cover)) {
                        if (recommendItem.video_list != null && recommendItem.video_list.size() > 0) {
                            TikTokActivity.start(v.getContext(), recommendItem.video_list);
                        } else {
                            VideoList videoList = new VideoList();
                            videoList.condition_id = recommendItem.condition_id;
                            videoList.type = 1;
                            videoList.video = recommendItem.video;
                            videoList.video_cover = recommendItem.video_cover;
                            ArrayList<VideoList> lists = new ArrayList<>();
                            lists.add(videoList);
                            TikTokActivity.start(v.getContext(), lists);
                        }
                    } else {
                        // Image posts open ImageDetailsActivity with the item's id, author id,
                        // bound position, cover ratio, avatar, nickname and images as extras.
                        Intent intent = new Intent(v.getContext(), ImageDetailsActivity.class);
                        intent.putExtra("content_id", recommendItem.condition_id);
                        intent.putExtra("content_uid", recommendItem.user_id);
                        intent.putExtra("position", position);
                        intent.putExtra("cover_rate", recommendItem.cover_rate);
                        intent.putExtra("head_img", recommendItem.avatar);
                        intent.putExtra("user_name", recommendItem.nickname);
                        intent.putExtra("cover", recommendItem.images);
                        v.getContext().startActivity(intent);
                    }
                    break;
                case R.id.iv_menu_close:
                    rl_menu.setVisibility(View.GONE);
                    break;
                // All three menu entries act the same: the close request is sent for the item,
                // myItemClickView gets the position, and the overlay hides.
                case R.id.tv_menu_0:
                case R.id.tv_menu_1:
                case R.id.tv_menu_2:
                    likePresenter.communityClose(recommendItem.condition_id);
                    myItemClickView.itemClick(rl_menu, position);
                    rl_menu.setVisibility(View.GONE);
                    break;
                // likeItem is set before the request so the response is applied to this item, not
                // to whatever the holder shows when it arrives.
                case R.id.tv_likeamount:
                case R.id.iv_islike:
                    likeItem = recommendItem;
                    likePresenter.like(recommendItem.condition_id);
                    break;

            }
        }
    }

    public void setData(DiscoverBean recommendItem, int position) {
        // A null item leaves every view as it was, including content from a previous bind.
        if (recommendItem != null) {
            rl_menu.setVisibility(View.GONE);
            this.position = position;
            this.recommendItem = recommendItem;
            ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
            // Width is half of the screen minus 15dp, and height divides it by cover_rate; e.g. a
            // 1080 px screen where 15dp is 45 px gives (1080-45)/2 = 517 px wide, and cover_rate
            // 0.75 makes it 689 px tall after truncation.
            layoutParams.width = (Utils.getScreenWidth(iv_img.getContext()) - Utils.dip2px(iv_img.getContext(), 15)) / 2;
            layoutParams.height = (int) (layoutParams.width / recommendItem.cover_rate);
            iv_img.setLayoutParams(layoutParams);

            // An empty nickname clears the name text.
            if (!TextUtils.isEmpty(recommendItem.nickname)) {
                tv_name.setText(Utils.showGmoji(Utils.unicodeToString(recommendItem.nickname), tv_name));
            } else {
                tv_name.setText("");
            }
            // The title goes through delHtmlCode, then unicodeToString, then showGmoji, in that
            // order.
            tv_content.setText(Utils.showGmoji(Utils.unicodeToString(Utils.delHtmlCode(recommendItem.title)), tv_content));

            // pin_kefu shows while the avatar loads; the image is cropped to a circle.
            Glide.with(iv_head).load(recommendItem.avatar)
                    .circleCrop()
                    .placeholder(R.mipmap.pin_kefu)
                    .into(iv_head);

            // The ad label, like icon and like count are set on every bind, so recycled views
            // never carry another item's state.
            tv_ad.setVisibility(View.GONE);
            iv_islike.setVisibility(View.VISIBLE);
            tv_likeamount.setText(String.valueOf(recommendItem.like_number));
            if (recommendItem.is_like == 0) {
                iv_islike.setImageResource(R.mipmap.ic_like_gray);
            } else {
                iv_islike.setImageResource(R.mipmap.ic_heart_1);
            }


            RequestOptions options = new RequestOptions()
                    .transform(new RoundTransformation5());
            // An empty video_cover means an image post: images is loaded and the play badge
            // hidden; otherwise the video cover is loaded and the badge shown. Both branches set
            // the badge, so recycled cards stay correct.
            if (TextUtils.isEmpty(recommendItem.video_cover)) {
                iv_video.setVisibility(View.GONE);
                Glide.with(iv_img).load(recommendItem.images).apply(options).into(iv_img);
            } else {
                Glide.with(iv_img).load(recommendItem.video_cover).apply(options).into(iv_img);
                iv_video.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Of this interface's callbacks, only likeSuccess has a body here.
     */
    @Override
    public void getImageDetailsSuccess(ImageDetailsModel model) {

    }

    @Override
    public void likeSuccess(BaseModel model) {
        // Flips the item whose like was requested without reading model; the icon and count change
        // only if it is still bound. is_like 1 becomes 0 and the count goes down;
        // anything else becomes 1 and the count goes up.
        DiscoverBean item = likeItem;
        boolean bound = item == recommendItem;
        if (item.is_like == 1) {
            item.is_like = 0;
            if (bound) iv_islike.setImageResource(R.mipmap.ic_like_gray);
            item.like_number--;
        } else {
            item.is_like = 1;
            if (bound) iv_islike.setImageResource(R.mipmap.ic_heart_1);
            item.like_number++;
        }
        if (bound) tv_likeamount.setText(String.valueOf(item.like_number));
    }

    @Override
    public void collectSuccess(BaseModel model) {

    }

    @Override
    public void commentSuccess(BaseModel model) {

    }

    @Override
    public void deleteSuccess(BaseModel model) {

    }

    @Override
    public void recordSuccess(BaseModel model) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Receives a DiscoverBean; the holder keeps it through setSelectListener.
     */
    public interface onSelectListener {
        void onSelect(DiscoverBean recommendItem);
    }
}
