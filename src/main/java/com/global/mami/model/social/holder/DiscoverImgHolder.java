/*
 * Shows one discover feed card with a title, an author, up to four image previews, like and
 * collect toggles, and a long-press menu. The constructor looks up every view and routes all taps
 * to onClick, while setData picks between a three-image row and a square grid sized from the
 * screen width. Like and collect taps go through an ImageDetailsPresenter that calls back into the
 * ImageDetailsView methods here. The tapped item is stored first, so the callback updates that
 * item even after the holder is rebound. Tapping the card opens an image detail screen or a video
 * player, depending on whether the item has a video cover.
 */
package com.global.mami.model.social.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.app.MyItemClickView;
import com.global.mami.kotlin.tiktok.TikTokActivity;
import com.global.mami.model.me.activity.LoginActivity;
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

public class DiscoverImgHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        ImageDetailsView {

    private final Context context;

    private TextView tv_title;
    private TextView tv_user;
    private RelativeLayout rl_img;
    private ImageView iv_0;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_2_0;
    private ImageView iv_2_1;
    private ImageView iv_2_2;
    private ImageView iv_2_3;
    private TextView tv_num;
    private ImageView iv_user;
    private ImageView iv_like;
    private ImageView iv_collect;

    /**
     * Optional; set through setMenuListener and told about the overlay on each long press. A null
     * value just skips that notification.
     */
    private LongClickMenuListener menuListener;
    private View rl_menu;

    private DiscoverBean recommendItem;
    /**
     * Items captured when a like or collect request is sent; the matching callback toggles these
     * rather than whatever the holder shows at response time.
     */
    private DiscoverBean likeItem;
    private DiscoverBean collectItem;
    /**
     * Adapter position of the bound item, passed to the detail screen and to the menu item
     * callback.
     */
    private int position;
    private ImageDetailsPresenter likePresenter;
    private MyItemClickView myItemClickView;

    /**
     * isFromAdapter decides whether a long press on the card opens the menu overlay.
     */
    public DiscoverImgHolder(View itemView, MyItemClickView myItemClickView, boolean isFromAdapter) {
        super(itemView);
        context = itemView.getContext();
        this.myItemClickView = myItemClickView;
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_user = itemView.findViewById(R.id.tv_user);
        rl_img = itemView.findViewById(R.id.rl_img);
        iv_0 = itemView.findViewById(R.id.iv_img);
        iv_1 = itemView.findViewById(R.id.iv_img1);
        iv_2 = itemView.findViewById(R.id.iv_img2);

        iv_2_0 = itemView.findViewById(R.id.iv_img2_0);
        iv_2_1 = itemView.findViewById(R.id.iv_img2_1);
        iv_2_2 = itemView.findViewById(R.id.iv_img2_2);
        iv_2_3 = itemView.findViewById(R.id.iv_img2_3);
        tv_num = itemView.findViewById(R.id.tv_num);
        iv_user = itemView.findViewById(R.id.iv_user);
        iv_like = itemView.findViewById(R.id.iv_like);
        iv_collect = itemView.findViewById(R.id.iv_collect);
        rl_menu = itemView.findViewById(R.id.rl_menu);
        LinearLayout ll_item = itemView.findViewById(R.id.ll_item);
        View iv_menu_close = itemView.findViewById(R.id.iv_menu_close);
        TextView tv_menu_0 = itemView.findViewById(R.id.tv_menu_0);
        TextView tv_menu_1 = itemView.findViewById(R.id.tv_menu_1);
        TextView tv_menu_2 = itemView.findViewById(R.id.tv_menu_2);

        iv_collect.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        ll_item.setOnClickListener(this);
        // The overlay itself is registered so that taps on it reach onClick, which has no case for
        // rl_menu and leaves it unchanged.
        rl_menu.setOnClickListener(this);
        iv_menu_close.setOnClickListener(this);
        tv_menu_0.setOnClickListener(this);
        tv_menu_1.setOnClickListener(this);
        tv_menu_2.setOnClickListener(this);
        if (isFromAdapter) {
            // menuListener, when set, is handed the overlay before it is shown; returning true
            // keeps the long press from also firing the card's tap.
            ll_item.setOnLongClickListener(v -> {
                if (menuListener != null) {
                    menuListener.setMenu(rl_menu);
                }
                rl_menu.setVisibility(View.VISIBLE);
                return true;
            });
        }
        likePresenter = new ImageDetailsPresenter(context, this);
    }

    public void setMenuListener(LongClickMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Rebinds every view for the item, including the like and collect icons, so a recycled card
     * never keeps another item's state.
     */
    public void setData(DiscoverBean recommendItem, int position) {
        this.position = position;
        this.recommendItem = recommendItem;
        tv_title.setText(Utils.showGmoji(Utils.unicodeToString(Utils.delHtmlCode(recommendItem.title)), tv_title));
        Typeface typeface;
        typeface = Typeface.createFromAsset(context.getAssets(), AppConstant.BOLD_FONT);
        // The bold font is loaded from assets again on each bind rather than cached.
        tv_title.setTypeface(typeface);
        tv_user.setText(Utils.showGmoji(Utils.unicodeToString(recommendItem.nickname), tv_user));

        Glide.with(iv_user).load(recommendItem.avatar).circleCrop()
                .placeholder(R.mipmap.pin_kefu).into(iv_user);
        if (recommendItem.is_like == 0) {
            iv_like.setImageResource(R.mipmap.ic_like_gray);
        } else {
            iv_like.setImageResource(R.mipmap.ic_heart_1);
        }

        if (recommendItem.is_collect == 0) {
            iv_collect.setImageResource(R.mipmap.ic_collect_gray);
        } else {
            iv_collect.setImageResource(R.mipmap.collect_yellow);
        }

        // An empty images_more hides the whole image area; the layout below still runs, but
        // nothing inside a gone parent is shown.
        if (recommendItem.images_more.size() == 0) {
            rl_img.setVisibility(View.GONE);
        } else {
            rl_img.setVisibility(View.VISIBLE);
        }


        // Exactly three images use a single row; any other count uses the 2x2 grid
        if (recommendItem.images_more.size() != 3) {
            iv_0.setVisibility(View.GONE);
            iv_1.setVisibility(View.GONE);
            iv_2.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);

            // Each grid cell is square, with a side of half the screen width after 54 dp is taken
            // off. For example, on a 1080-pixel screen where dip2px(54) gives 162, each side is
            // (1080 - 162) / 2 = 459.
            int width = (Utils.getScreenWidth(context) - Utils.dip2px(context, 54)) / 2;
            ViewGroup.LayoutParams layoutParams = iv_2_0.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            iv_2_0.setLayoutParams(layoutParams);
            // iv_2_0 is shown for every count other than three, including zero, and is resized to
            // the square cell before its image loads.
            iv_2_0.setVisibility(View.VISIBLE);
            // A recycled card may still show the cells of a card with more images.
            iv_2_1.setVisibility(View.GONE);
            iv_2_2.setVisibility(View.GONE);
            iv_2_3.setVisibility(View.GONE);

            ViewGroup.LayoutParams rlLP = rl_img.getLayoutParams();
            // Four or more images need two rows plus a 6 dp gap; with the same numbers and
            // dip2px(6) giving 18, the area is 459 * 2 + 18 = 936 pixels tall. Zero, one or two
            // images get a single row 459 pixels tall.
            if (recommendItem.images_more.size() > 3) {
                rlLP.height = width * 2 + Utils.dip2px(context, 6);
            } else {
                rlLP.height = width;
            }
            rl_img.setLayoutParams(rlLP);

            // Cells are filled in order, one per available image, so one image shows only the
            // first cell and two images show the first pair; this grid never loads more than the
            // first four images.
            if (recommendItem.images_more.size() > 0) {
                Glide.with(iv_2_0).load(recommendItem.images_more.get(0))
                        .apply(new RequestOptions()
                                .transform(new RoundTransformation5())).into(iv_2_0);
            }

            if (recommendItem.images_more.size() > 1) {
                iv_2_1.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp1 = iv_2_1.getLayoutParams();
                lp1.width = width;
                lp1.height = width;
                iv_2_1.setLayoutParams(lp1);
                Glide.with(iv_2_1).load(recommendItem.images_more.get(1))
                        .apply(new RequestOptions()
                                .transform(new RoundTransformation5())).into(iv_2_1);
            }

            if (recommendItem.images_more.size() > 2) {
                iv_2_2.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp1 = iv_2_2.getLayoutParams();
                lp1.width = width;
                lp1.height = width;
                iv_2_2.setLayoutParams(lp1);

                Glide.with(iv_2_2).load(recommendItem.images_more.get(2))
                        .apply(new RequestOptions()
                                .transform(new RoundTransformation5())).into(iv_2_2);
            }

            if (recommendItem.images_more.size() > 3) {
                iv_2_3.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp1 = iv_2_3.getLayoutParams();
                lp1.width = width;
                lp1.height = width;
                iv_2_3.setLayoutParams(lp1);

                Glide.with(iv_2_3).load(recommendItem.images_more.get(3))
                        .apply(new RequestOptions()
                                .transform(new RoundTransformation5())).into(iv_2_3);

                // The count badge comes from images_path rather than images_more: a
                // comma-separated value with more than four entries, such as five paths, shows 5
                // followed by a unit character, while four or fewer leave the badge hidden.
                if (!TextUtils.isEmpty(recommendItem.images_path)) {
                    String[] images = recommendItem.images_path.split(",");
                    if (images.length > 4) {
                        tv_num.setVisibility(View.VISIBLE);
                        tv_num.setText(String.valueOf(images.length) + "张");
                    }
                }
            }

        } else {
            // The grid cells and the badge are hidden first because a recycled holder may have
            // shown a grid; the row area then takes a fixed 206 dp height.
            iv_2_0.setVisibility(View.GONE);
            iv_2_1.setVisibility(View.GONE);
            iv_2_2.setVisibility(View.GONE);
            iv_2_3.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            int height = Utils.dip2px(context, 206);
            ViewGroup.LayoutParams layoutParams = rl_img.getLayoutParams();
            layoutParams.height = height;
            rl_img.setLayoutParams(layoutParams);

            if (recommendItem.images_more.size() >= 1) {
                iv_0.setVisibility(View.VISIBLE);
                Glide.with(iv_0).load(recommendItem.images_more.get(0))
                        .apply(new RequestOptions()
                                .transform(new RoundTransformation5())).into(iv_0);
            }

            if (recommendItem.images_more.size() >= 2) {
                iv_1.setVisibility(View.VISIBLE);
                Glide.with(iv_1).load(recommendItem.images_more.get(1))
                        .apply(new RequestOptions()
                                .transform(new RoundTransformation5())).into(iv_1);
            }

            if (recommendItem.images_more.size() >= 3) {
                iv_2.setVisibility(View.VISIBLE);
                Glide.with(iv_2).load(recommendItem.images_more.get(2))
                        .apply(new RequestOptions()
                                .transform(new RoundTransformation5())).into(iv_2);
            }
        }
    }


    /**
     * Every tap first passes the double-click guard, so a quick second tap on any control,
     * including the menu close button, is dropped.
     */
    @Override
    public void onClick(View view) {
        if (Utils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.iv_like:
                // Like and collect require the stored is_login flag; logged-out users are sent to
                // the login screen and no request is made.
                if (PreferenceUtils.getBoolean(context, "is_login")) {
                    likeItem = recommendItem;
                    // The request is keyed by condition_id; likeItem is set first so the callback
                    // finds the item even if setData runs again in the meantime.
                    likePresenter.like(recommendItem.condition_id);
                } else {
                    LoginActivity.start(context);
                }
                break;
            case R.id.iv_collect:
                if (PreferenceUtils.getBoolean(context, "is_login")) {
                    collectItem = recommendItem;
                    likePresenter.collect(recommendItem.condition_id);
                } else {
                    LoginActivity.start(context);
                }
                break;
            case R.id.ll_item:
                // Items without a video cover open the image detail screen with the id, author,
                // position, cover rate, avatar, nickname and images; items with one open the video
                // player.
                if (TextUtils.isEmpty(recommendItem.video_cover)) {
                    Intent intent = new Intent(view.getContext(), ImageDetailsActivity.class);
                    intent.putExtra("content_id", recommendItem.condition_id);
                    intent.putExtra("content_uid", recommendItem.user_id);
                    intent.putExtra("position", position);
                    intent.putExtra("cover_rate", recommendItem.cover_rate);
                    intent.putExtra("head_img", recommendItem.avatar);
                    intent.putExtra("user_name", recommendItem.nickname);
                    intent.putExtra("cover", recommendItem.images);
                    view.getContext().startActivity(intent);
                } else {
                    if (recommendItem.video_list != null && recommendItem.video_list.size() > 0) {
                        // An existing video list is passed to the player as it is.
                        TikTokActivity.start(view.getContext(), recommendItem.video_list);
                    } else {
                        // When the item carries no video list, a single VideoList entry is built
                        // from the item's own id, video and cover, with type set to 1, so the
                        // player still receives a one-item list.
                        VideoList videoList = new VideoList();
                        videoList.condition_id = recommendItem.condition_id;
                        videoList.type = 1;
                        videoList.video = recommendItem.video;
                        videoList.video_cover = recommendItem.video_cover;
                        ArrayList<VideoList> list = new ArrayList<>();
                        list.add(videoList);
                        TikTokActivity.start(view.getContext(), list);
                    }

                }
                break;
            case R.id.iv_menu_close:
                rl_menu.setVisibility(View.GONE);
                break;
            // All three menu options do the same thing: send communityClose for the item, report
            // the overlay and position to the item click callback, then hide the overlay.
            case R.id.tv_menu_0:
            case R.id.tv_menu_1:
            case R.id.tv_menu_2:
                likePresenter.communityClose(recommendItem.condition_id);
                myItemClickView.itemClick(rl_menu, position);
                rl_menu.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getImageDetailsSuccess(ImageDetailsModel model) {

    }

    @Override
    public void likeSuccess(BaseModel baseModel) {
        // The toggle runs on any response, on the item whose like was requested; the icon changes
        // only if it is still bound. like_number is changed locally without refreshing a count view.
        DiscoverBean item = likeItem;
        boolean bound = item == recommendItem;
        if (item.is_like == 1) {
            item.is_like = 0;
            if (bound) iv_like.setImageResource(R.mipmap.ic_like_gray);
            item.like_number--;
        } else {
            item.is_like = 1;
            if (bound) iv_like.setImageResource(R.mipmap.ic_heart_1);
            item.like_number++;
        }
    }

    /**
     * Mirrors likeSuccess for the collect state: the response is not inspected, the captured
     * item's is_collect flips between 0 and 1, and the collect icon changes only if that item is
     * still bound.
     */
    @Override
    public void collectSuccess(BaseModel baseModel) {
        DiscoverBean item = collectItem;
        boolean bound = item == recommendItem;
        if (item.is_collect == 1) {
            item.is_collect = 0;
            if (bound) iv_collect.setImageResource(R.mipmap.ic_collect_gray);
        } else {
            item.is_collect = 1;
            if (bound) iv_collect.setImageResource(R.mipmap.collect_yellow);
        }
    }

    @Override
    public void recordSuccess(BaseModel baseModel) {

    }

    @Override
    public void commentSuccess(BaseModel model) {

    }

    @Override
    public void deleteSuccess(BaseModel model) {

    }
}
