/*
 * Shows one image post: a swipeable pager of its images, whose height follows each image's aspect
 * ratio, then the title, text, topic, linked book, like, collect, follow and share controls, and a
 * comment list whose items open a reply, copy and delete-or-report menu. onCreate reads the post
 * id from the intent, shows an optional cover at once, and asks ImageDetailsPresenter for the
 * details. getImageDetailsSuccess stores the answer in detailsModel and rebuilds the pager and
 * views; comment, reply and comment-delete callbacks re-request the details to refresh. Like and
 * collect results are applied to detailsModel in place and published on LiveDataBus with the
 * caller's list position. Most actions check login first and open LoginActivity otherwise.
 */
package com.global.mami.model.social.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.utils.PreferenceUtils;
import com.global.comodule.utils.ToastUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.kotlin.topic.TopicActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.book.activity.BookDetailsActivity;
import com.global.mami.model.book.model.AddCartModel;
import com.global.mami.model.book.model.GoodsModel;
import com.global.mami.model.book.presenter.BookGoodsPresenter;
import com.global.mami.model.book.view.BookDetailsView;
import com.global.mami.model.dialog.CommentPopup;
import com.global.mami.model.dialog.YuerNewsDetailCommitDialog;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.me.model.AttentionModel;
import com.global.mami.model.me.presenter.AttentionPresenter;
import com.global.mami.model.me.view.AttentionView;
import com.global.mami.model.social.adapter.CommentAdapter;
import com.global.mami.model.social.adapter.IndicatorAdapter;
import com.global.mami.model.social.dialog.ReportPopup;
import com.global.mami.model.social.dialog.SharePopup;
import com.global.mami.model.social.event.RecommendLikeEvent;
import com.global.mami.model.social.model.ImageDetailsModel;
import com.global.mami.model.social.model.ImageInfo;
import com.global.mami.model.social.model.MoreReplyModel;
import com.global.mami.model.social.presenter.ImageDetailsPresenter;
import com.global.mami.model.social.presenter.ReplyPresenter;
import com.global.mami.model.social.tagimage.TagImageView;
import com.global.mami.model.social.tagimage.TagInfoBean;
import com.global.mami.model.social.view.ImageDetailsView;
import com.global.mami.model.social.view.ReplyView;
import com.global.mami.utils.H5checkUtils;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.garrinex.app.R;
import com.garrinex.app.databinding.MommyImagedetailActivityBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for five presenters (details, reply, attention, goods and its own), so every
 * network result comes back through one of the callback methods below on this activity.
 */
public class ImageDetailsActivity extends BaseActivity implements ImageDetailsView, View.OnClickListener, ReplyView, AttentionView,
        BookDetailsView {
    /**
     * content_id is the post id passed to every details call; position is the caller's list index,
     * copied into the like and collect events unchanged. Both default to 0 when the extra is
     * missing.
     */
    int content_id, content_uid, position;
    ImageDetailsPresenter detailsPresenter;
    /**
     * Stays null until the first details response with code 1; click handlers test it before
     * touching post data, and later refreshes replace it whole.
     */
    ImageDetailsModel detailsModel;
    private IndicatorAdapter indicatorAdapter;
    private LinearLayoutManager indicatorManager;
    private CommentAdapter commentAdapter;
    private CommentPopup commentPopup;
    private ReplyPresenter replyPresenter;
    private LoadingDialog loadingDialog;
    private AttentionPresenter attentionPresenter;
    private BookGoodsPresenter goodsPresenter;
    private YuerNewsDetailCommitDialog commitDialog;
    private MommyImagedetailActivityBinding binding;
    /**
     * Display height in pixels for each pager image, filled when its bitmap arrives; an entry of 0
     * means "not measured yet" and makes the pager fall back to defaultheight.
     */
    private int[] imgheights;
    /**
     * Pager height used before an image's own height is known, and the initial height of every
     * rebuilt pager.
     */
    private int defaultheight=0;
    /**
     * Kept so that initViewPager can remove the listener it added on its previous call before
     * adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Puts the five extras onCreate reads by the same keys; it sets neither "cover" nor
     * "cover_rate", so a launch through here gets no cover preview and a square default height.
     */
    public static void start(Context context, int content_id, int content_uid, int position, String head_img, String user_name) {
        Intent starter = new Intent(context, ImageDetailsActivity.class);
        starter.putExtra("content_id", content_id);
        starter.putExtra("content_uid", content_uid);
        starter.putExtra("position", position);
        starter.putExtra("head_img", head_img);
        starter.putExtra("user_name", user_name);
        context.startActivity(starter);
    }

    /**
     * Inflates the view binding, wires the two lists and the presenters, then shows the loading
     * dialog and starts the details request; the root layout stays hidden until that request
     * succeeds.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MommyImagedetailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        content_id = getIntent().getIntExtra("content_id", 0);
        content_uid = getIntent().getIntExtra("content_uid", 0);
        position = getIntent().getIntExtra("position", 0);
        String user_name = getIntent().getStringExtra("user_name");
        String head_img = getIntent().getStringExtra("head_img");
        // The header avatar and name come from the intent, so they appear before the network
        // answer, which later overwrites the avatar.
        if (!TextUtils.isEmpty(head_img)) {
            Glide.with(binding.ivHead).load(head_img).circleCrop().into(binding.ivHead);
        }
        binding.tvName.setText(user_name);
        indicatorAdapter = new IndicatorAdapter();
        indicatorManager = new LinearLayoutManager(this);
        indicatorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerIndicator.setLayoutManager(indicatorManager);
        binding.recyclerIndicator.setHasFixedSize(true);
        binding.recyclerIndicator.setAdapter(indicatorAdapter);
        // The indicator strip only follows the pager and ignores user touches
        binding.recyclerIndicator.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Returning true for every event takes all touches away from the strip's own
                // scrolling and item handling.
                return true;
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // position is the comment's index in comment_list and childPosition the reply's index
        // inside it; commentPopup treats a negative childPosition as the top-level comment itself.
        // Only taps on ll_parent or rl_parent open the menu.
        commentAdapter = new CommentAdapter(false, (view, position, childPosition, b) -> {
            if (isLogin()) {
                switch (view.getId()) {
                    case R.id.ll_parent:
                    case R.id.rl_parent:
                        commentPopup(position, childPosition);
                        break;
                }
            } else {
                LoginActivity.start(this);
            }
        },false);
        binding.recyclerView.setAdapter(commentAdapter);
        detailsPresenter = new ImageDetailsPresenter(this, this);
        replyPresenter = new ReplyPresenter(this, this);
        attentionPresenter = new AttentionPresenter(this, this);
        goodsPresenter = new BookGoodsPresenter(this, this);
        loadingDialog = new LoadingDialog(this);
        // Dismissed only in getImageDetailsSuccess when code is 1, so a failed first load leaves
        // it showing.
        loadingDialog.show();
        detailsPresenter.getDetails(content_id);
        binding.back.setOnClickListener(this);
        binding.llLike.setOnClickListener(this);
        binding.llCollect.setOnClickListener(this);
        binding.tvEdit.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.llComment.setOnClickListener(this);
        binding.tvAttention.setOnClickListener(this);
        binding.ivHead.setOnClickListener(this);
        binding.tvName.setOnClickListener(this);
        binding.llEmpty.setOnClickListener(this);
        // cover_rate is width divided by height: on a 1080 px wide screen a rate of 0.75 gives
        // 1080 / 0.75 = 1440 px, and the default 1.0 gives a square 1080 px pager.
        float cover_rate = getIntent().getFloatExtra("cover_rate",1.0f);
        String cover = getIntent().getStringExtra("cover");
        defaultheight = (int) (Utils.getScreenWidth(this) / cover_rate);
        // With a cover url the pager is filled at once from a one-item list; the real image list
        // replaces it once the details arrive.
        if(!TextUtils.isEmpty(cover)) {
            List<ImageInfo> list = new ArrayList<>();
            ImageInfo model = new ImageInfo();
            model.image_url = cover;
            list.add(model);
            initViewPager(defaultheight, list);
        }
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {

        });
    }

    @Override
    public void onClick(View v) {
        // Every button in this handler is ignored when the tap counts as a fast double click,
        // which keeps repeated taps from sending the same toggle request twice.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    // outanim is called right after finish so the closing transition is set for
                    // this exit.
                    outanim();
                    break;
                case R.id.ll_like:
                    if (isLogin()) {
                        // The server toggles the like; likeSuccess learns the new state from the
                        // reply message, not from local state.
                        detailsPresenter.like(content_id);
                    } else {
                        LoginActivity.start(this);
                    }
                    break;
                case R.id.ll_collect:
                    if (isLogin()) {
                        detailsPresenter.collect(content_id);
                    } else {
                        LoginActivity.start(this);
                    }
                    break;
                case R.id.tv_edit:
                case R.id.ll_comment:
                    if (detailsModel != null && detailsModel.data != null) {
                        // The app bar collapses with animation before the input dialog opens; both
                        // tv_edit and ll_comment lead here.
                        binding.appBar.setExpanded(false, true);
                        // Login is read here straight from the stored "is_login" preference rather
                        // than through isLogin().
                        if (PreferenceUtils.getBoolean(this, "is_login")) {
                            // The dialog is built once and reused; its send callback posts a
                            // top-level comment on condition_id with the text passed through
                            // stringToUnicode, and commentSuccess reloads the details to show it.
                            if (commitDialog == null) {
                                commitDialog = new YuerNewsDetailCommitDialog(this, R.style
                                        .bottomDialogStyle);
                                commitDialog.setHint("说点什么");
                                commitDialog.setSendView((id, position, content) -> {
                                    detailsPresenter.comment(
                                            detailsModel.data.condition_id,
                                            Utils.stringToUnicode(content));
                                });
                            }
                            commitDialog.show();
                            // 200 ms after the dialog shows, its input type is set to TYPE_NULL
                            // through a new main-thread Handler.
                            new Handler().postDelayed(() -> commitDialog.setInputType(InputType.TYPE_NULL), 200);
                        } else {
                            LoginActivity.start(this);
                        }

                    }
                    break;
                case R.id.iv_share:
                    if (detailsModel != null && detailsModel.data != null) {
                        // is_myself == 1 tells the popup that the viewer owns the post; its delete
                        // callback sends deleteDynamic with the session token, and deleteSuccess
                        // then closes this screen.
                        SharePopup sharePopup = new SharePopup(this,
                                detailsModel.data.is_myself == 1,
                                (id, position) -> detailsPresenter.deleteDynamic(token, detailsModel.data.condition_id),
                                detailsModel.data.condition_id);
                        new XPopup.Builder(this)
                                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                                .isDestroyOnDismiss(true)
                                .animationDuration(800)
                                .asCustom(sharePopup).show();
                    }
                    break;
                case R.id.tv_attention:
                    if (isLogin()) {
                        if(detailsModel != null && detailsModel.data != null) {
                            // Sends a follow request for the post author; attentionSuccess only
                            // ever sets the button to the followed text.
                            attentionPresenter.attention(detailsModel.data.user_id);
                        }
                    } else {
                        LoginActivity.start(this);
                    }
                    break;
                case R.id.iv_head:
                case R.id.tv_name:
                    if (isLogin()) {
                        if(detailsModel != null && detailsModel.data != null) {
                            // The profile screen takes the author's id as a string.
                            UserActivity.start(this, detailsModel.data.user_id + "");
                        }
                    } else {
                        LoginActivity.start(this);
                    }
                    break;
            }
        }
    }

    /**
     * Runs for the first load and for every refresh after a comment, reply or comment delete, so
     * each view and click listener here is set again on every call.
     */
    @Override
    public void getImageDetailsSuccess(ImageDetailsModel model) {
        // Any other code leaves the loading dialog up, the root hidden and detailsModel unchanged,
        // but the view record below is still sent.
        if (model.code == 1) {
            loadingDialog.dismiss();
            binding.rlRoot.setVisibility(View.VISIBLE);
            this.detailsModel = model;
            // Takes the first image's height over width times the screen width: a 600 x 800 image
            // on a 1080 px screen gives 800 / 600 × 1080 = 1440 px. It reads images.get(0), so it
            // needs at least one image.
            if(defaultheight == 0){
                defaultheight = (int) ((float)model.data.images.get(0).height/(float)model.data.images.get(0).width * Utils.getScreenWidth(this));
            }
            // The pager is rebuilt 200 ms later with the full list, replacing any cover preview
            // and its adapter.
            new Handler().postDelayed(() -> {
                initViewPager(defaultheight, model.data.images);
            }, 200);
            // The title is stripped of HTML, converted back with unicodeToString (the inverse of
            // what the comment sender uses), then passed through showGmoji for the TextView.
            binding.tvTitle.setText(Utils.showGmoji(Utils.unicodeToString(Utils.delHtmlCode(model.data.title)),binding.tvTitle));
            // The bold typeface is loaded from assets on each refresh.
            Typeface fontFace = Typeface.createFromAsset(getAssets(), AppConstant.BOLD_FONT);
            binding.tvTitle.setTypeface(fontFace);
            if(!TextUtils.isEmpty(model.data.topic)){
                binding.tvTopic.setVisibility(View.VISIBLE);
                binding.tvTopic.setText(model.data.topic);
                binding.tvTopic.setOnClickListener(view -> {
                    if(!Utils.isFastDoubleClick()){
                        TopicActivity.start(this,model.data.topic_id);
                    }
                });
            }else{
                binding.tvTopic.setVisibility(View.GONE);
            }
            // A linked book shows a card that opens its details; the cart button sends addCart
            // with the session token and a final argument of 0, and the result arrives in
            // addCartSuccess.
            if(model.data.book_info != null){
                binding.rlBook.setVisibility(View.VISIBLE);
                Glide.with(this).load(model.data.book_info.image).into(binding.ivPic);
                binding.tvBookName.setText(model.data.book_info.book_name);
                binding.tvBookPrice.setText("¥"+model.data.book_info.shop_price);
                binding.rlBook.setOnClickListener(view -> {
                    if(!Utils.isFastDoubleClick()){
                        BookDetailsActivity.start(this,model.data.book_info.book_id);
                    }
                });
                binding.ivAddCart.setOnClickListener(view -> {
                    if(!Utils.isFastDoubleClick()){
                        goodsPresenter.addCart(model.data.book_info.book_id,token,0);
                    }
                });
            }else{
                binding.rlBook.setVisibility(View.GONE);
            }
            // Empty or null content hides the body text; otherwise it gets the same HTML, unicode
            // and showGmoji treatment as the title, in the regular font.
            if(!TextUtils.isEmpty(model.data.content)) {
                binding.tvContent.setVisibility(View.VISIBLE);
                binding.tvContent.setText(Utils.showGmoji(Utils.unicodeToString(Utils.delHtmlCode(model.data.content)),binding.tvContent));
                Typeface fontFaceText = Typeface.createFromAsset(getAssets(), AppConstant.REGULAR_FONT);
                binding.tvContent.setTypeface(fontFaceText);
            }else{
                binding.tvContent.setVisibility(View.GONE);
            }
            binding.rlBottom.setVisibility(View.VISIBLE);
            binding.ivShare.setVisibility(View.VISIBLE);
            // status 1 means the viewer already follows the author; any other value shows the
            // follow prompt.
            if (model.data.status == 1) {
                binding.tvAttention.setText("已关注");
            } else {
                binding.tvAttention.setText("关注Ta");
            }
            // The count is wrapped in full-width brackets and shown as text.
            binding.tvAllNum.setText("（" + model.data.comment_count1 + "条）");
            // An avatar value containing "http" is loaded as is; any other value is treated as a
            // path and prefixed with a fixed base host.
            if(model.data.avatar.contains("http")) {
                Glide.with(binding.ivHead).load(model.data.avatar).circleCrop().into(binding.ivHead);
            }else {
                Glide.with(binding.ivHead).load("https://m.photo-share.example/" + model.data.avatar).circleCrop().into(binding.ivHead);
            }
            if (model.data.is_like == 1) {
                binding.ivLike.setImageResource(R.mipmap.like_yellow);
            } else {
                binding.ivLike.setImageResource(R.mipmap.like_dark);
            }
            if (model.data.is_collect == 1) {
                binding.ivCollect.setImageResource(R.mipmap.collect_yellow);
            } else {
                binding.ivCollect.setImageResource(R.mipmap.collect_gray);
            }
            // A null or empty list shows the empty placeholder and passes null to the adapter;
            // either way the adapter also gets the post author's user_id.
            if (model.data.comment_list == null || model.data.comment_list.size() == 0) {
                binding.viewLine.setVisibility(View.GONE);
                binding.llEmpty.setVisibility(View.VISIBLE);
                commentAdapter.setList(null, model.data.user_id);
            } else {
                binding.llEmpty.setVisibility(View.GONE);
                binding.viewLine.setVisibility(View.VISIBLE);
                commentAdapter.setList(model.data.comment_list, model.data.user_id);
            }
        }
        // Records the view for logged-in users after every details response, whatever its code.
        if (isLogin()) {
            detailsPresenter.recordConditionID(content_id);
        }
    }

    /**
     * The server toggles the like, so the direction is read from the message: if it contains 取消
     * the like was removed. For example like_count 5 becomes 4 with is_supported 0; otherwise it
     * becomes 6 with is_supported 1.
     */
    @Override
    public void likeSuccess(BaseModel model) {
        if (model.code == 1) {
            RecommendLikeEvent event = new RecommendLikeEvent();
            if (model.msg.contains("取消")) {
                binding.ivLike.setImageResource(R.mipmap.like_dark);
                detailsModel.data.is_like = 0;
                detailsModel.data.like_count--;
                event.supports = detailsModel.data.like_count;
                event.is_supported = 0;
            } else {
                binding.ivLike.setImageResource(R.mipmap.like_yellow);
                detailsModel.data.is_like = 1;
                detailsModel.data.like_count++;
                event.supports = detailsModel.data.like_count;
                event.is_supported = 1;
            }
            event.condition_id = content_id;
            event.position = position;
            // Publishes the new state with the post id and list position so a listening list can
            // update that row without reloading.
            LiveDataBus.get().with("RecommendLikeEvent")
                    .setValue(event);
        }
    }

    /**
     * Unlike likeSuccess, the direction here comes from the local is_collect flag, which is
     * flipped, with the count moved by one to match.
     */
    @Override
    public void collectSuccess(BaseModel model) {
        if (model.code == 1) {
            RecommendLikeEvent event = new RecommendLikeEvent();
            if (detailsModel.data.is_collect == 1) {
                detailsModel.data.is_collect = 0;
                binding.ivCollect.setImageResource(R.mipmap.collect_gray);
                detailsModel.data.collect_count--;
                event.is_collected = 0;
                event.collect_num = detailsModel.data.collect_count;
            } else {
                detailsModel.data.is_collect = 1;
                binding.ivCollect.setImageResource(R.mipmap.collect_yellow);
                detailsModel.data.collect_count++;
                event.is_collected = 1;
                event.collect_num = detailsModel.data.collect_count;
            }
            event.condition_id = content_id;
            event.position = position;
            // Uses the same event class as likes but its own "RecommendCollectEvent" key, filling
            // only the collect fields.
            LiveDataBus.get().with("RecommendCollectEvent")
                    .setValue(event);
        }
    }

    /**
     * The server message is toasted for any code; only code 1 reloads the details so the new
     * comment shows.
     */
    @Override
    public void commentSuccess(BaseModel model) {
        ToastUtils2.show(this, model.msg);
        if (model.code  == 1) {
            detailsPresenter.getDetails(content_id);
        }
    }

    /**
     * Publishes "deleteDynamic" on LiveDataBus before finishing so listeners can drop the deleted
     * post; the toast is shown after finish.
     */
    @Override
    public void deleteSuccess(BaseModel model) {
        if (model.code == 1) {
            LiveDataBus.get().with("deleteDynamic")
                    .setValue("success");
            finish();
            ToastUtils2.show(this, model.msg);
        }
    }

    @Override
    public void recordSuccess(BaseModel model) {
        int code = model.code;
    }

    /**
     * Sets the pager height and indicators and installs a fresh adapter for urls. It is called
     * once for the cover preview and again for the full image list, and each call replaces the
     * previous page-change listener.
     */
    private void initViewPager(int defaultheight, List<ImageInfo> urls) {
        // The pager is resized to the given height before any page image has loaded.
        ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
        layoutParams.height = defaultheight;
        binding.viewPager.setLayoutParams(layoutParams);
        // The counter and the dot strip appear only for two or more images; the counter starts at
        // 1/N because the new adapter opens on the first page.
        if(urls.size()>1) {
            binding.rlIndicator.setVisibility(View.VISIBLE);
            binding.indicator.setText("1/" + urls.size());
            binding.indicator.setVisibility(View.VISIBLE);
            binding.recyclerIndicator.setVisibility(View.VISIBLE);
        }else{
            binding.rlIndicator.setVisibility(View.GONE);
            binding.indicator.setVisibility(View.GONE);
            binding.recyclerIndicator.setVisibility(View.GONE);
        }
        binding.recyclerIndicator.setVisibility(urls.size() <= 1 ? View.GONE : View.VISIBLE);
        // The indicator adapter gets the item count here; the page listener below moves its
        // highlight.
        indicatorAdapter.setCount(urls.size());
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // getCount also sizes imgheights: a new zeroed array is made whenever the length
                // differs from urls, so going from a 1-item cover preview to 4 images drops the
                // old height, while a same-size list keeps the measured heights.
                if (imgheights == null || imgheights.length != urls.size()) {
                    imgheights = new int[urls.size()];
                }
                return urls.size();
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a RelativeLayout with the image at the bottom and a TagImageView
                // overlay on top; the overlay starts transparent.
                ImageView imageView = new ImageView(ImageDetailsActivity.this);
                TagImageView tagImageView = new TagImageView(ImageDetailsActivity.this);
                tagImageView.setAlpha(0);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout layout = new RelativeLayout(ImageDetailsActivity.this);
                layout.addView(imageView);
                layout.addView(tagImageView);

                // addView has already given both children default RelativeLayout params, so
                // getLayoutParams is not null here; reading them before addView would return null.
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(lp);

                ViewGroup.LayoutParams lp2 = tagImageView.getLayoutParams();
                lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp2.height = ViewGroup.LayoutParams.MATCH_PARENT;
                tagImageView.setLayoutParams(lp2);

                // A tap outside any tag arrives with a null tag and toggles the overlay; a tap on
                // a tag while the overlay is hidden only fades it in.
                tagImageView.setClickTagListener(new TagImageView.OnClickTagListener() {
                    @Override
                    public void onClicktagImageView(TagInfoBean tagInfo) {
                        Log.i("mmm" , "onClicktagImageView: "+tagImageView.getAlpha()+"---"+tagInfo);
                        if (tagInfo == null) {
                            // The alpha is compared with exactly 1, so a tap during a fade, when
                            // alpha is in between, always starts a fade-in.
                            if (tagImageView.getAlpha() == 1) {
                                tagImageView.animate().alpha(0f).translationX(0f).setDuration(500).setListener(null);
                            } else {
                                tagImageView.animate().alpha(1f).translationX(1f).setDuration(500).setListener(null);
                            }
                            return;
                        }
                        // With the overlay showing, only tags whose type name equals 商品 open their
                        // url in ArticleActivity, and only when H5checkUtils.h5check accepts it.
                        if(tagImageView.getAlpha() != 0) {
                            if (tagInfo.getType_name().equals("商品")) {
                                if (H5checkUtils.h5check(ImageDetailsActivity.this, tagInfo.getUrl())) {
                                    Intent intent = new Intent(ImageDetailsActivity.this, ArticleActivity.class);
                                    intent.putExtra("url", tagInfo.getUrl());
                                    startActivity(intent);
                                }
                            }
                        }else{
                            tagImageView.animate().alpha(1f).translationX(1f).setDuration(500).setListener(null);
                        }
                    }
                });

                // Loading as a Bitmap gives the real pixel size: a 1200 x 1600 bitmap on a 1080 px
                // screen stores 1600 / 1200 × 1080 = 1440 px for this page, used on the next
                // swipe. onLoadCleared does nothing.
                Glide.with(imageView).asBitmap().load(urls.get(position).image_url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        float rate = (float) resource.getHeight() / (float) resource.getWidth();
                        imgheights[position] = (int) (rate * Utils.getScreenWidth(ImageDetailsActivity.this));
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
                container.addView(layout);
                // The overlay fades in over 500 ms once the page is attached.
                tagImageView.animate().alpha(1f).setDuration(500).setListener(null);
                return layout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the RelativeLayout returned by instantiateItem, so removing it drops
                // the whole page.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        // Setting a new adapter discards the pages of the previous one, including the cover
        // preview.
        binding.viewPager.setAdapter(adapter);
        // Without removing the old listener, the cover-preview call would leave a second listener
        // driving the height and counter with the stale list.
        if (pageChangeListener != null) {
            binding.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the last page there is no next image to blend with, so the height is left as
                // it is.
                if (position == imgheights.length - 1) {
                    return;
                }
                // Blend the pager height between the current and the next image while swiping
                int height = (int) ((imgheights[position] == 0 ? defaultheight : imgheights[position]) * (1 - positionOffset) + ((imgheights[position + 1] == 0 ? defaultheight : imgheights[position + 1])) * positionOffset);
                // With current and next heights 810 and 1440 and an offset of 0.25 the blend is
                // 810 × 0.75 + 1440 × 0.25 = 967.5, truncated to 967 px; unmeasured entries count
                // as defaultheight.
                ViewGroup.LayoutParams layoutParams = binding.viewPager.getLayoutParams();
                layoutParams.height = height;
                binding.viewPager.setLayoutParams(layoutParams);
                // The highlighted dot moves to the next page once more than half of it is on
                // screen, and the strip is scrolled each time.
                if (positionOffset > 0.5) {
                    indicatorAdapter.setCurrPosition(position + 1);
                    indicatorScroll();
                } else {
                    indicatorAdapter.setCurrPosition(position);
                    indicatorScroll();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based, so page index 2 of 5 shows 3/5.
                binding.indicator.setText((position + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * Scrolls the strip so the adapter's start item sits at its left edge with no offset.
     */
    private void indicatorScroll() {
        indicatorManager.scrollToPositionWithOffset(indicatorAdapter.getStart(), 0);
    }

    @Override
    public void moreReplyData(MoreReplyModel model) {

    }

    /**
     * Builds a new menu popup on each call and keeps it in commentPopup so deleteSuccess can close
     * it. A child_position of 0 or more targets that reply inside the comment at position; a
     * negative one targets the comment itself.
     */
    public void commentPopup(int position, int child_position) {
        commentPopup = new CommentPopup(this);
        new XPopup.Builder(this)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        // Returning false leaves back-key handling to the popup's default
                        // behaviour.
                        return false;
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {

                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {
                        TextView tvReply = popupView.findViewById(R.id.tv_reply);
                        // A tap on the ll_parent area dismisses the menu without any action.
                        popupView.findViewById(R.id.ll_parent).setOnClickListener(v->{
                            popupView.dismiss();
                        });
                        TextView tvCopy = popupView.findViewById(R.id.tv_copy);
                        TextView tvDelete = popupView.findViewById(R.id.tv_delete);
                        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
                        TextView tvContent = popupView.findViewById(R.id.tv_content);
                        // The reply, copy and delete-or-report actions are wired only when details
                        // are loaded; cancel is wired in every case.
                        if (detailsModel != null) {
                            if (child_position >= 0) {
                                tvContent.setText(Utils.showGmoji(Utils.unicodeToString(detailsModel.data.comment_list.get(position).reply_list.get(child_position).nickname +
                                        ": " + detailsModel.data.comment_list.get(position).reply_list.get(child_position).comment_area),tvContent));
                                // The viewer's own reply gets a red delete action that sends its
                                // id with both indexes; the answer comes to deleteSuccess with
                                // three arguments, which reloads the list.
                                if (detailsModel.data.comment_list.get(position).reply_list.get(child_position).is_myself == 1) {
                                    tvDelete.setTextColor(getResources().getColor(R.color.red_ff2318));
                                    tvDelete.setText("删除");
                                    tvDelete.setOnClickListener(v -> {
                                        replyPresenter.deleteComment(
                                                detailsModel.data.comment_list.get(position).reply_list.get(child_position).id,
                                                position, child_position);
                                    });
                                } else {
                                    // Anyone else's reply gets a report action that opens
                                    // ReportPopup and closes this menu.
                                    tvDelete.setTextColor(getResources().getColor(R.color.text_color));
                                    tvDelete.setText("举报");
                                    tvDelete.setOnClickListener(v -> {
                                        ReportPopup reportPopup = new ReportPopup(ImageDetailsActivity.this);
                                        new XPopup.Builder(ImageDetailsActivity.this)
                                                .moveUpToKeyboard(false)
                                                .isDestroyOnDismiss(true)
                                                .asCustom(reportPopup)
                                                .show();
                                        popupView.dismiss();
                                    });
                                }
                            } else {
                                // Same owner check for a top-level comment, deleting by the
                                // comment's own id.
                                if (detailsModel.data.comment_list.get(position).is_myself == 1) {
                                    tvDelete.setTextColor(getResources().getColor(R.color.red_ff2318));
                                    tvDelete.setText("删除");
                                    tvDelete.setOnClickListener(v -> {
                                        replyPresenter.deleteComment(
                                                detailsModel.data.comment_list.get(position).id,
                                                position, child_position);
                                    });
                                } else {
                                    tvDelete.setTextColor(getResources().getColor(R.color.text_color));
                                    tvDelete.setText("举报");
                                    tvDelete.setOnClickListener(v -> {
                                        ReportPopup reportPopup = new ReportPopup(ImageDetailsActivity.this);
                                        new XPopup.Builder(ImageDetailsActivity.this)
                                                .moveUpToKeyboard(false)
                                                .isDestroyOnDismiss(true)
                                                .asCustom(reportPopup)
                                                .show();
                                        popupView.dismiss();
                                    });
                                }
                                tvContent.setText(Utils.showGmoji(Utils.unicodeToString(detailsModel.data.comment_list.get(position).nickname +
                                        ": " + detailsModel.data.comment_list.get(position).comment_area),tvContent));
                            }
                            // Each tap builds a fresh input dialog, separate from the one kept in
                            // commitDialog. The reply always goes under the top-level comment's
                            // id, but is addressed to the reply's author when a reply was tapped
                            // and to the comment's author otherwise.
                            tvReply.setOnClickListener(v -> {
                                popupView.dismiss();
                                YuerNewsDetailCommitDialog commitDialog = new YuerNewsDetailCommitDialog(ImageDetailsActivity.this, R.style
                                        .bottomDialogStyle);
                                commitDialog.setHint("说点什么");
                                commitDialog.setSendView((id, position1, content) -> {
                                    if (child_position >= 0) {
                                        replyPresenter.reply(detailsModel.data.condition_id, detailsModel.data.comment_list.get(position).id, Utils.stringToUnicode(content),
                                                detailsModel.data.comment_list.get(position).reply_list.get(child_position).user_id);
                                    } else {
                                        replyPresenter.reply(detailsModel.data.condition_id, detailsModel.data.comment_list.get(position).id, Utils.stringToUnicode(content),
                                                detailsModel.data.comment_list.get(position).user_id);
                                    }
                                });
                                commitDialog.show();
                                new Handler().postDelayed(() -> commitDialog.setInputType(InputType.TYPE_NULL), 200);
                            });
                            // The copied text is the stored comment_area as is, without the
                            // unicodeToString conversion used for the text shown in the menu.
                            tvCopy.setOnClickListener(v -> {
                                popupView.dismiss();
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(child_position >= 0 ? detailsModel.data.comment_list.get(position).reply_list.get(child_position).comment_area
                                        : detailsModel.data.comment_list.get(position).comment_area);
                                ToastUtils.showToast(ImageDetailsActivity.this, "已复制到剪切板");
                            });
                        }
                        tvCancel.setOnClickListener(v -> {
                            popupView.dismiss();
                        });
                    }
                })
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(commentPopup).show();
    }

    /**
     * On success the list is reloaded rather than edited locally, so position and child_position
     * are not used, and the menu is closed if it is still showing.
     */
    @Override
    public void deleteSuccess(BaseModel model, int position, int child_position) {
        if (model.code == 1) {
            detailsPresenter.getDetails(content_id);
            if (commentPopup != null && commentPopup.isShow()) {
                commentPopup.dismiss();
            }
        }
    }

    /**
     * A successful reply reloads the details so it appears in the list.
     */
    @Override
    public void replySuccess(BaseModel model) {
        if (model.code == 1) {
            detailsPresenter.getDetails(content_id);
        }
    }

    /**
     * Only the followed state is shown; the toast repeats the server message.
     */
    @Override
    public void attentionSuccess(BaseModel model) {
        if (model.code == 1) {
            binding.tvAttention.setText("已关注");
            ToastUtils2.show(this, model.msg);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getSuccess(AttentionModel model) {

    }

    @Override
    public void getBookDetailSuccess(GoodsModel model) {

    }

    @Override
    public void getCartNumSuccess(AddCartModel model) {

    }

    /**
     * Only a code of 1 gives feedback; any other result is silent.
     */
    @Override
    public void addCartSuccess(AddCartModel model) {
        if(model.code == 1){
            ToastUtils2.show(this,"商品已成功加入购物车");
        }
    }
}
