/*
 * Shows one book's product page and lets the user collect it, add it to the cart, buy it, pick an
 * address or contact customer service. The start overloads put the book id and an optional
 * newcomer flag or act tag into the intent, onCreate reads them, and initView wires the views and
 * a BookGoodsPresenter whose callback fills every section from the loaded GoodsModel. That model
 * is kept in goodsModel, and the click handlers for buying, collecting, ranking and reading read
 * it, so they return early until a load has succeeded. A CountDownTimer runs the flash-sale clock
 * and reloads the details when it ends. LiveDataBus events for login, cart and orders refresh the
 * cart badge and the details.
 */
package com.global.mami.model.book.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.utils.JodaUtils;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.app.MyApp;
import com.global.mami.kotlin.evaluate.EvaluateDetailsActivity;
import com.global.mami.kotlin.evaluate.EvaluateDetatilsAdapter;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.address.activity.MyShippingAddressActivity;
import com.global.mami.model.book.adapter.BookDetailsImgAdapter;
import com.global.mami.model.book.adapter.BookDetailsRecommendAdapter;
import com.global.mami.model.book.dialog.BonusPopup;
import com.global.mami.model.book.dialog.BuyBookDialog;
import com.global.mami.model.book.model.AddCartModel;
import com.global.mami.model.book.model.GoodsInfo;
import com.global.mami.model.book.model.GoodsModel;
import com.global.mami.model.book.presenter.BookGoodsPresenter;
import com.global.mami.model.book.view.BookDetailsView;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.me.activity.LoginActivity;
import com.global.mami.model.qiyu.QiyuUserModel;
import com.global.mami.model.qiyu.YSFOptionsCache;
import com.global.mami.model.shop.activity.RankListActivity;
import com.global.mami.model.shop.model.CollectGoodsListModel;
import com.global.mami.model.shop.presenter.CollectBookGoodsPresenter;
import com.global.mami.model.shop.view.CollectBookGoodsView;
import com.global.mami.model.shopping.activity.CheckOutActivity;
import com.global.mami.model.shopping.activity.ShopCartActivity;
import com.global.mami.model.shopping.dialog.H5Dialog;
import com.global.mami.receiver.QiyuChatCallBack;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.garrinex.app.R;
import com.garrinex.app.databinding.BookDesActivityBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every bottom-bar and row click, which all go through onClick, and
 * as the CollectBookGoodsView that collectBookGoodsPresenter reports collect and uncollect results
 * to.
 */
public class BookDetailsActivity extends BaseActivity implements View.OnClickListener, CollectBookGoodsView {
    /**
     * Read from the "book_id" extra, so it is 0 when the activity was started without it. It is
     * sent with every details, cart and collect request and passed on to the comments, checkout
     * and reading screens.
     */
    private int book_id;
    private BookGoodsPresenter presenter;
    private BookDesActivityBinding binding;
    /**
     * Flash-sale clock. It is replaced on each details load that has seckill_endtime, and it is
     * cancelled before each replacement and in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Holds one ImageView per banner image. BookBannerAdapter reads this list through its weak
     * reference, so the list is filled before the adapter is attached.
     */
    private List<View> bannerViews;
    private BookBannerAdapter bookBannerAdapter;
    /**
     * Last response with code 1, or null before the first one. collectSuccess changes its
     * is_collect flag in place.
     */
    private GoodsModel goodsModel;
    /**
     * A value of 1 means a newcomer purchase: add-to-cart is hidden, the buy dialog is capped at
     * one copy, and the flag is forwarded to checkout.
     */
    private int newcomer_activity;
    /**
     * Becomes null when the intent has no "act" extra, because onCreate overwrites this initial
     * value. The tag "activity-seckill" hides add-to-cart in the same way as newcomer_activity,
     * and the tag is sent with each details request and to checkout.
     */
    private String act = "";
    /**
     * Copied from book_info on each load and sent with every add-to-cart request.
     */
    private int is_optional;//是否是可选
    /**
     * Starts as the response's user_address id and is replaced by the address picker's result. It
     * is sent back to the picker so the picker can mark the current choice.
     */
    private int choice_address_id;//选中的地址
    /**
     * Set only when the book has a freight label (ftype_id). The freight row opens it in an
     * H5Dialog only when it is non-empty.
     */
    private String ftype_link;//运费的说明
    private CollectBookGoodsPresenter collectBookGoodsPresenter;
    /**
     * Unread-count listener that initView registers with Unicorn and onDestroy removes. The same
     * instance must be passed both times.
     */
    private UnreadCountChangeListener listener;

    /**
     * Each start overload opens the page for book_id. This one leaves newcomer_activity at 0 and
     * act null. enteranim runs only when the caller is a BaseActivity, since a plain Context has
     * no such method.
     */
    public static void start(Context context, int book_id) {
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("book_id", book_id);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    /**
     * Variant for the newcomer flow. Passing 1 hides add-to-cart and limits the purchase to one
     * copy.
     */
    public static void start(Context context, int book_id, int newcomer_activity) {
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("book_id", book_id);
        intent.putExtra("newcomer_activity", newcomer_activity);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    /**
     * Variant carrying an activity tag. Passing "activity-seckill" hides add-to-cart, and the tag
     * travels with the details request and to checkout.
     */
    public static void start(Context context, int book_id, String act) {
        Intent intent = new Intent(context, BookDetailsActivity.class);
        intent.putExtra("book_id", book_id);
        intent.putExtra("act", act);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BookDesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extras must be read before initView, because initView branches on newcomer_activity
        // and act and sends book_id and act in the first request.
        book_id = getIntent().getIntExtra("book_id", 0);
        newcomer_activity = getIntent().getIntExtra("newcomer_activity", 0);
        act = getIntent().getStringExtra("act");
        initView();
    }

    private void initView() {
        listener = new QiyuChatCallBack(this);
        addUnreadCountChangeListener(true);
        collectBookGoodsPresenter = new CollectBookGoodsPresenter(this, this);
        // Fades the title bar in over the first 500 px of scrolling. For example, scrollY 250
        // gives alpha 250 / 500 = 0.5, and anything past 500 stays fully opaque.
        binding.scrollerLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 500) {
                    binding.rlTitle.setAlpha(1);
                } else {
                    binding.rlTitle.setAlpha(scrollY * 1.0f / 500);
                }
            }
        });
        // The isEmpty check keeps equals from running on a null act. Only add-to-cart is hidden,
        // and the buy button takes the dark background in its place.
        if (newcomer_activity == 1 || (!TextUtils.isEmpty(act) && act.equals("activity-seckill"))) {//限时抢购
            binding.tvAddCart.setVisibility(View.GONE);
            binding.tvBuy.setBackgroundResource(R.drawable.sharp_50_dark);
        }
        // The description collapses to two lines with black expand and collapse suffixes. Its text
        // width is given up front as the screen width minus 40 dp.
        binding.tvDes.setMaxLines(2);
        binding.tvDes.setHasAnimation(true);
        binding.tvDes.setOpenSuffixColor(Color.BLACK);
        binding.tvDes.setCloseSuffixColor(Color.BLACK);
        binding.tvDes.initWidth(Utils.getScreenWidth(this) - Utils.dip2px(this, 40));
        //创建默认的线性LayoutManager
        LinearLayoutManager recommendManager = new LinearLayoutManager(this);
        recommendManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerRecommend.setLayoutManager(recommendManager);
        // The presenter reports every request through this callback. getBookDetailSuccess can run
        // many times, after the timer ends or after login, so the sections it rebuilds are cleared
        // or reset each time.
        presenter = new BookGoodsPresenter(this, new BookDetailsView() {
            @SuppressLint("SetTextI18n")
            @Override
            public void getBookDetailSuccess(GoodsModel goodsModel) {
                // Only code 1 is rendered. Any other code changes nothing, and this is the only
                // place the scroll layout is made visible.
                if (goodsModel.code == 1) {
                    binding.scrollerLayout.setVisibility(View.VISIBLE);
                    BookDetailsActivity.this.goodsModel = goodsModel;
                    if (goodsModel.data.book_info.images != null && goodsModel.data.book_info.images.size() > 0) {
                        // A new list is built on each load, with one Glide-loaded ImageView per
                        // image URL in response order.
                        bannerViews = new ArrayList<>();
                        //有轮播图的数据
                        for (String image : goodsModel.data.book_info.images) {
                            ImageView mImageView = new ImageView(BookDetailsActivity.this);
                            Glide.with(mImageView).load(image).into(mImageView);
                            bannerViews.add(mImageView);
                        }
                        // The page counter is shown only when there is more than one image.
                        if (bannerViews.size() == 1) {
                            binding.tvIndex.setVisibility(View.GONE);
                        } else {
                            binding.tvIndex.setVisibility(View.VISIBLE);
                        }
                        binding.tvIndex.setText("1 /" + bannerViews.size());
                        bookBannerAdapter = new BookBannerAdapter(BookDetailsActivity.this);
                        binding.viewPager.setAdapter(bookBannerAdapter);//设置适配器
                        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // position is zero-based, so the third of five pages shows "3/5".
                                binding.tvIndex.setText(position + 1 + "/" + bannerViews.size());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        //限时抢购
                        if (!TextUtils.isEmpty(goodsModel.data.book_info.seckill_endtime)) {
                            // A non-empty seckill_endtime switches to flash-sale mode. The seckill
                            // panel replaces the normal price row and shows shop_price struck
                            // through next to seckill_price.
                            Glide.with(binding.ivTopBg).load(goodsModel.data.book_info.seckill_img).into(binding.ivTopBg);
                            binding.rlSeckill.setVisibility(View.VISIBLE);
                            binding.llPrice.setVisibility(View.GONE);
                            binding.tvSeckillName.setText(goodsModel.data.book_info.seckill_name);
                            binding.tvPriceSeckillOld.setText("¥" + goodsModel.data.book_info.shop_price);
                            Utils.setPriceNumSize("¥" + goodsModel.data.book_info.seckill_price, binding.tvPriceSeckill, 14);
                            // OR-ing the flag keeps the paint's existing flags and adds
                            // strike-through.
                            binding.tvPriceSeckillOld.getPaint().setFlags(binding.tvPriceSeckillOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                            binding.tvPriceSeckillOld.getPaint().setAntiAlias(true);//抗锯齿
                            // The previous clock is cancelled first so that a reload does not
                            // leave two timers writing to the same views.
                            if (timer != null) {
                                timer.cancel();
                            }
                            // seckill_endtime is the remaining time in seconds as text, and
                            // multiplying by 1000 gives milliseconds. For example, "3600" gives a
                            // 3,600,000 ms countdown that ticks once a second. Long.parseLong
                            // throws on text that is not numeric.
                            timer = new CountDownTimer(Long.parseLong(goodsModel.data.book_info.seckill_endtime) * 1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    // Index 0 feeds the day label, and indexes 1 to 3 feed the
                                    // hour, minute and second views.
                                    String[] time = JodaUtils.turntoCustomTime(l);
                                    // The day label appears only while at least one whole day
                                    // remains, and is hidden once less than a day is left.
                                    if (!TextUtils.isEmpty(time[0]) && !time[0].equals("0")) {
                                        binding.tvDay.setVisibility(View.VISIBLE);
                                        binding.tvDay.setText(time[0] + "天 :");
                                    } else {
                                        binding.tvDay.setVisibility(View.GONE);
                                    }
                                    binding.tvHour.setText(time[1]);
                                    binding.tvMinute.setText(time[2]);
                                    binding.tvSecond.setText(time[3]);
                                }

                                @Override
                                public void onFinish() {
                                    // When the clock reaches zero, the details are requested again
                                    // so the page is rebuilt from the server's current data.
                                    presenter.getBookData(book_id, token, act);
                                }
                            };
                            timer.start();
                        } else {
                            binding.rlSeckill.setVisibility(View.GONE);
                            binding.llPrice.setVisibility(View.VISIBLE);
                        }
                    }
                    //用户收货地址
                    if (goodsModel.data.user_address != null) {
                        // The address text is replaced only when it is non-empty, but the address
                        // id is taken in either case.
                        if (!TextUtils.isEmpty(goodsModel.data.user_address.address)) {
                            binding.tvAddress.setText(goodsModel.data.user_address.address);
                        }
                        choice_address_id = goodsModel.data.user_address.address_id;
                    }
                    //优惠券列表
                    if (goodsModel.data.bonus_list != null && goodsModel.data.bonus_list.size() > 0) {
                        // Shows the coupon badges, built from at most the first three coupons.
                        // Full-width ￥ is swapped for ¥, and the row is cleared first so that a
                        // reload does not stack badges.
                        binding.llCoupon.setVisibility(View.VISIBLE);
                        binding.llCouponParent.removeAllViews();
                        for (int j = 0; j < goodsModel.data.bonus_list.size(); j++) {
                            if (j < 3) {
                                TextView tvCoupon = new TextView(BookDetailsActivity.this);
                                //定义一个bg，然后只设置tv的背景图跟文字
                                tvCoupon.setBackgroundResource(R.mipmap.bonus_bg);
                                tvCoupon.setGravity(Gravity.CENTER);
                                tvCoupon.setText(goodsModel.data.bonus_list.get(j).type_money.replace("￥", "¥"));
                                tvCoupon.setTextColor(getResources().getColor(R.color.white));
                                tvCoupon.setTextSize(10);
                                tvCoupon.setPadding(9, 0, 8, 0);
                                binding.llCouponParent.addView(tvCoupon);
                                // The layout params are read after addView, because LinearLayout
                                // assigns LinearLayout.LayoutParams on add. Before that they are
                                // null and the cast and margin would fail.
                                LinearLayout.LayoutParams tvP = (LinearLayout.LayoutParams) tvCoupon.getLayoutParams();
                                tvP.rightMargin = Utils.dip2px(BookDetailsActivity.this, 5);
                            }
                        }
                        // The row opens BonusPopup, and isFastDoubleClick drops rapid repeat taps.
                        binding.llCoupon.setOnClickListener(view -> {
                            if (!Utils.isFastDoubleClick()) {
                                BonusPopup customCenterPopup = new BonusPopup(BookDetailsActivity.this);
                                new XPopup.Builder(BookDetailsActivity.this)
                                        .asCustom(customCenterPopup)
                                        .show();
                            }
                        });
                    } else {
                        binding.llCoupon.setVisibility(View.GONE);
                    }

                    is_optional = goodsModel.data.book_info.is_optional;
                    //会员活动
                    if (!TextUtils.isEmpty(goodsModel.data.book_info.vip_des)) {
                        // The VIP banner shows vip_des and vip_button. Tapping it opens vip_link
                        // in ArticleActivity only when a link is present; otherwise the banner is
                        // shown but does nothing.
                        binding.rlVip.setVisibility(View.VISIBLE);
                        binding.tvVipTip.setText(goodsModel.data.book_info.vip_des);
                        binding.tvVipBtn.setText(goodsModel.data.book_info.vip_button);
                        if (!TextUtils.isEmpty(goodsModel.data.book_info.vip_link)) {
                            binding.rlVip.setOnClickListener(view -> {
                                if (!Utils.isFastDoubleClick()) {
                                    Intent intent = new Intent(BookDetailsActivity.this, ArticleActivity.class);
                                    intent.putExtra("url", goodsModel.data.book_info.vip_link);
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        binding.rlVip.setVisibility(View.GONE);
                    }
                    //在线阅读
                    if (!TextUtils.isEmpty(goodsModel.data.book_info.book_link_des)) {
                        // The read row's tap is handled by the llRead case in onClick.
                        binding.llRead.setVisibility(View.VISIBLE);
                        binding.tvRead.setText(goodsModel.data.book_info.book_link_des);
                    } else {
                        binding.llRead.setVisibility(View.GONE);
                    }
                    //运费
                    if (!TextUtils.isEmpty(goodsModel.data.book_info.ftype_id)) {
                        // ftype_id holds the freight text shown here, and ftype_link is stored for
                        // the freight rule dialog.
                        binding.llFreight.setVisibility(View.VISIBLE);
                        binding.tvFreight.setText(goodsModel.data.book_info.ftype_id);
                        ftype_link = goodsModel.data.book_info.ftype_link;
                    } else {
                        binding.llFreight.setVisibility(View.GONE);
                    }
                    //评论
                    if (goodsModel.data.evaluatio != null) {
                        // The comment block appears only with a positive count. For example, a
                        // count of 12 shows "商品口碑（12）". Tapping the header opens the full
                        // evaluation list for book_id.
                        if (goodsModel.data.evaluatio.evaluation_count > 0) {
                            binding.llComment.setVisibility(View.VISIBLE);
                            binding.tvCommentNum.setText("商品口碑（" + goodsModel.data.evaluatio.evaluation_count + "）");
                            binding.tvMore.setText("查看更多");
                            binding.ivArrow.setVisibility(View.VISIBLE);
                            binding.recyclerComment.setVisibility(View.VISIBLE);
                            binding.recyclerComment.setLayoutManager(new LinearLayoutManager(BookDetailsActivity.this));
                            EvaluateDetatilsAdapter evaluateAdapter = new EvaluateDetatilsAdapter(goodsModel.data.evaluatio.list);
                            binding.recyclerComment.setAdapter(evaluateAdapter);
                            binding.rlComment.setOnClickListener(view -> {
                                if (!Utils.isFastDoubleClick()) {
                                    EvaluateDetailsActivity.start(BookDetailsActivity.this, book_id);
                                }
                            });
                        } else {
                            binding.llComment.setVisibility(View.GONE);
                        }
                    } else {
                        binding.llComment.setVisibility(View.GONE);
                    }
                    Utils.setPriceNumSize("¥" + goodsModel.data.book_info.shop_price, binding.tvPrice, 14);
                    // The VIP price is hidden when it is empty, "0" or "0.00". Any other spelling,
                    // such as "0.0", is still shown.
                    if (TextUtils.isEmpty(goodsModel.data.book_info.vip_price) || goodsModel.data.book_info.vip_price.equals("0") || goodsModel.data.book_info.vip_price.equals("0.00")) {
                        binding.tvPriceDiscounts.setVisibility(View.GONE);
                    } else {
                        binding.tvPriceDiscounts.setVisibility(View.VISIBLE);
                        Utils.setPriceNumSize("¥" + goodsModel.data.book_info.vip_price, binding.tvPriceDiscounts, 14);
                    }
                    if (!TextUtils.isEmpty(goodsModel.data.book_info.vip_price_des)) {
                        binding.tvTip.setVisibility(View.VISIBLE);
                        binding.tvTip.setText(goodsModel.data.book_info.vip_price_des);
                    } else {
                        binding.tvTip.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(goodsModel.data.book_info.vip_price_img)) {
                        binding.ivTipbg.setVisibility(View.VISIBLE);
                        Glide.with(binding.ivTipbg).load(goodsModel.data.book_info.vip_price_img).into(binding.ivTipbg);
                    } else {
                        binding.ivTipbg.setVisibility(View.GONE);
                    }
                    // The title is built as 《book_name》 followed by book_title.
                    binding.tvName.setText("《" + goodsModel.data.book_info.book_name + "》" + goodsModel.data.book_info.book_title);
                    // The description is decoded from unicode escapes and then passed through the
                    // emoji helper before the expandable view receives it.
                    binding.tvDes.setOriginalText(Utils.showGmoji(Utils.unicodeToString(goodsModel.data.book_info.book_desc), binding.tvDes));
                    if (!TextUtils.isEmpty(goodsModel.data.book_info.list_text)) {
                        binding.rlRanking.setVisibility(View.VISIBLE);
                        binding.tvRanking.setText(goodsModel.data.book_info.list_text);
                    } else {
                        binding.rlRanking.setVisibility(View.GONE);
                    }
                    // The rows are cleared before the refill so that reloads do not duplicate
                    // property rows. Each row is inflated with no parent and shows name and value.
                    binding.llList.removeAllViews();
                    if (goodsModel.data.book_info.properties != null && goodsModel.data.book_info.properties.size() > 0) {
                        for (GoodsInfo.PropertiesBean item : goodsModel.data.book_info.properties) {
                            View listview = LayoutInflater.from(BookDetailsActivity.this).inflate(R.layout.list_goodwebholderdetail_item, null);
                            TextView tvA = listview.findViewById(R.id.tv_a);
                            TextView tvB = listview.findViewById(R.id.tv_b);
                            tvA.setText(item.name);
                            tvB.setText(item.value);
                            binding.llList.addView(listview);
                        }
                    }
                    // Sets the collect icon and text from the loaded flag. collectSuccess flips
                    // both after a collect request.
                    if (goodsModel.data.book_info.is_collect == 1) {
                        binding.ivCollect.setImageResource(R.mipmap.collect_yellow);
                        binding.tvCollect.setText("已收藏");
                    } else {
                        binding.ivCollect.setImageResource(R.mipmap.collect_gray);
                        binding.tvCollect.setText("收藏");
                    }
                    // is_sold 1 means the book can be sold. Any other value shows the empty notice
                    // and hides both purchase buttons, and this method never shows them again on a
                    // later load.
                    if (goodsModel.data.book_info.is_sold == 1) {
                        //可售
                        binding.tvEmpty.setVisibility(View.GONE);
                    } else {
                        binding.tvEmpty.setVisibility(View.VISIBLE);
                        binding.tvAddCart.setVisibility(View.GONE);
                        binding.tvBuy.setVisibility(View.GONE);
                    }
                    //商品详情
                    if (goodsModel.data.book_info.shuffling_images2.size() > 0) {
                        // The detail images are listed vertically below the description.
                        BookDetailsImgAdapter bookDetailsImgAdapter = new BookDetailsImgAdapter(goodsModel.data.book_info.shuffling_images2);
                        binding.recyclerImg.setLayoutManager(new LinearLayoutManager(BookDetailsActivity.this));
                        binding.recyclerImg.setVisibility(View.VISIBLE);
                        binding.recyclerImg.setAdapter(bookDetailsImgAdapter);
                    }
                    //说明书
                    if (!TextUtils.isEmpty(goodsModel.data.book_info.rule)) {
                        // The rule HTML fragment is wrapped in html and body tags and loaded with
                        // a null base URL. JavaScript is on, and pinch zoom works without
                        // on-screen zoom buttons.
                        binding.webview.setVisibility(View.VISIBLE);
                        binding.webview.getSettings().setJavaScriptEnabled(true);
                        binding.webview.getSettings().setBuiltInZoomControls(true);
                        binding.webview.getSettings().setDisplayZoomControls(false);
                        binding.webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        binding.webview.setWebChromeClient(new WebChromeClient());
                        // With a WebViewClient set, links in the rule page open inside this
                        // WebView instead of being handed to another app. The overrides only call
                        // super.
                        binding.webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);
                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                            }
                        });
                        binding.webview.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
                        binding.webview.getSettings().setBlockNetworkImage(false); //显示加载图片
                        // The rule HTML may reference http resources; mixed content is never
                        // allowed, so they are not loaded into a secure page.
                        binding.webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                        binding.webview.loadDataWithBaseURL(null, "<html>" +
                                "   <body>" +
                                goodsModel.data.book_info.rule +
                                "</body></html>", "text/html", "charset=UTF-8", null);
                    } else {
                        binding.webview.setVisibility(View.GONE);
                    }
                    //您可能还喜欢
                    if (goodsModel.data.more != null && goodsModel.data.more.size() > 0) {
                        // The recommendations go into the horizontal list set up in initView.
                        binding.llRecommend.setVisibility(View.VISIBLE);
                        BookDetailsRecommendAdapter bookDetailsRecommendAdapter = new BookDetailsRecommendAdapter(goodsModel.data.more);
                        binding.recyclerRecommend.setAdapter(bookDetailsRecommendAdapter);
                    } else {
                        binding.llRecommend.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void addCartSuccess(AddCartModel model) {
                // On success, model.data is the cart's item count, which is shown in the bubble.
                if (model.code == 1) {
                    ToastUtils2.show(BookDetailsActivity.this, "商品已成功加入购物车");
                    binding.tvBubbleCart.setVisibility(View.VISIBLE);
                    binding.tvBubbleCart.setText(model.data + "");
                }
            }

            @Override
            public void getCartNumSuccess(AddCartModel model) {
                if (model.code == 1) {
                    // The bubble is hidden when the count is zero or less, and the cart count is
                    // ignored when the code is not 1.
                    if (model.data > 0) {
                        binding.tvBubbleCart.setVisibility(View.VISIBLE);
                        binding.tvBubbleCart.setText(model.data + "");
                    } else {
                        binding.tvBubbleCart.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        });
        // First load of the details and the cart count, both with the current token. Handlers that
        // need the details check goodsModel, because these replies come back later.
        presenter.getBookData(book_id, token, act);
        presenter.getCartNum(token);

        // All of these views go to onClick, which switches on the view id.
        binding.back.setOnClickListener(this);
        binding.tvAddCart.setOnClickListener(this);
        binding.tvBuy.setOnClickListener(this);
        binding.rlCart.setOnClickListener(this);
        binding.rlKf.setOnClickListener(this);
        binding.rlCollect.setOnClickListener(this);
        binding.llAddress.setOnClickListener(this);
        binding.llFreight.setOnClickListener(this);
        binding.rlRanking.setOnClickListener(this);
        binding.llRead.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false removes the unread listener. Cancelling the timer stops onFinish from
        // starting a reload after the activity is gone.
        addUnreadCountChangeListener(false);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 24 is the request code the address row uses in onClick. The picker returns the chosen id
        // and the address text to display.
        if (resultCode == RESULT_OK && requestCode == 24) {
            choice_address_id = data.getIntExtra("choice_address_id", 0);
            String address = data.getStringExtra("address");
            binding.tvAddress.setVisibility(View.VISIBLE);
            binding.tvAddress.setText(address);
        }
    }

    @Override
    public void onClick(View view) {
        // The cases that need an account send logged-out users to LoginActivity without doing
        // anything else.
        switch (view.getId()) {
            case R.id.back:
                finish();
                outanim();
                break;
            case R.id.llFreight:
                // The freight dialog opens only when a rule link was loaded.
                if (!TextUtils.isEmpty(ftype_link)) {
                    H5Dialog h5Dialog = new H5Dialog(this, ftype_link, "运费规则");
                    new XPopup.Builder(this)
                            .popupAnimation(PopupAnimation.TranslateFromBottom)
                            .asCustom(h5Dialog)
                            .show();
                }
                break;
            case R.id.rl_collect:
                if (!isLogin()) {
                    LoginActivity.start(this);
                    return;
                }
                if (goodsModel == null || goodsModel.data == null || goodsModel.data.book_info == null) {
                    return;
                }
                // The current is_collect decides between uncollect and collect. The local flag
                // changes only in collectSuccess, after the server replies. cancelCollect takes
                // the id as a string, while collectGoods takes an int.
                if (goodsModel.data.book_info.is_collect == 1) {
                    collectBookGoodsPresenter.cancelCollect(token, book_id + "");
                } else {
                    collectBookGoodsPresenter.collectGoods(token, book_id);
                }
                break;
            case R.id.ll_address:
                if (!isLogin()) {
                    LoginActivity.start(this);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, MyShippingAddressActivity.class);
                    intent.putExtra("choice_address_id", choice_address_id);
                    // The result comes back to onActivityResult under request code 24.
                    startActivityForResult(intent, 24);
                    enteranim();
                }
                break;
            case R.id.rl_ranking:
                if (!Utils.isFastDoubleClick()) {
                    if (goodsModel == null || goodsModel.data == null || goodsModel.data.book_info == null) {
                        return;
                    }
                    // list_id arrives as text. An empty id does nothing, and text that is not
                    // numeric makes Integer.parseInt throw NumberFormatException.
                    if (TextUtils.isEmpty(goodsModel.data.book_info.list_id)) return;
                    RankListActivity.start(this, Integer.parseInt(goodsModel.data.book_info.list_id));
                }
                break;
            case R.id.rl_cart:
                if (isLogin()) {
                    ShopCartActivity.start(this);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.rl_kf:
                if (!isLogin()) {
                    LoginActivity.start(this);
                } else {
                    openWxChat();
                }
                break;
            case R.id.tv_add_cart:
                if (isLogin()) {
                    // The server's reply goes to addCartSuccess, which updates the cart bubble.
                    presenter.addCart(book_id, token, is_optional);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.tvBuy:
                if (isLogin()) {
                    if (goodsModel == null || goodsModel.data == null || goodsModel.data.book_info == null) {
                        return;
                    }
                    // This relies on loaded details; the first image is used when there is one. The
                    // price shown is seckill_price when present, otherwise shop_price. Newcomers may
                    // buy exactly one copy; everyone else is capped at book_number.
                    BuyBookDialog buyBookDialog = new BuyBookDialog(this, goodsModel.data.book_info.book_name, goodsModel.data.book_info.book_title, (goodsModel.data.book_info.images != null && goodsModel.data.book_info.images.size() > 0) ? goodsModel.data.book_info.images.get(0) : "", "¥" + (TextUtils.isEmpty(goodsModel.data.book_info.seckill_price) ? goodsModel.data.book_info.shop_price : goodsModel.data.book_info.seckill_price), newcomer_activity == 1 ? 1 : goodsModel.data.book_info.book_number, goodsModel.data.book_info.buy_des, num -> {
                        // The dialog reports the quantity the user chose, and checkout receives it
                        // with book_id, the newcomer flag and act.
                        CheckOutActivity.start(BookDetailsActivity.this, book_id, num, newcomer_activity, act);
                    });
                    buyBookDialog.show();
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.llRead:
                if (!Utils.isFastDoubleClick()) {
                    // Only a null goodsModel is checked here before the book id is read from it.
                    if (goodsModel != null) {
                        BookPlayActivity.start(this, goodsModel.data.book_info.book_id);
                    }
                }
                break;
        }
    }

    /**
     * Opens a WeChat customer-service chat using the corp id and URL constants. If WeChat is not
     * installed, a toast is shown instead.
     */
    private void openWxChat() {
        if (MyApp.getApp().getWXApi().isWXAppInstalled()) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            //CorpID为微信客服的id
            req.corpId = AppConstant.COMPANY_ID;
            //URL为客服会话的url
            req.url = AppConstant.WECHATG_KF_URL;
            MyApp.getApp().getWXApi().sendReq(req);
        } else {
            ToastUtils2.show(mContext, "抱歉，您未安装微信");
        }
    }


    /**
     * Opens a Qiyu service session. The user id and name come from preferences, and the name is
     * sent as a JSON array with one QiyuUserModel entry. The session sets isSetKfUser to true,
     * applies options(), and opens with a consult source titled 商品详情.
     */
    private void openChat() {
        PreferenceUtils.getBoolean(this, "isSetKfUser", false);
        String kf_user_id = PreferenceUtils.getString(this, "kf_user_id");
        String kf_user_name = PreferenceUtils.getString(this, "kf_user_name");
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = kf_user_id;
        List<QiyuUserModel> list = new ArrayList<>();
        list.add(new QiyuUserModel("real_name", kf_user_name));
        userInfo.data = new Gson().toJson(list);
        Unicorn.setUserInfo(userInfo);

        PreferenceUtils.putBoolean(this, "isSetKfUser", true);
        ConsultSource source = new ConsultSource("商品详情", "商品详情", "商品详情");
        Unicorn.updateOptions(options());

        Unicorn.openServiceActivity(BookDetailsActivity.this, "在线客服", source);
    }


    private void addUnreadCountChangeListener(boolean register) {
        // Passing true adds the listener and passing false removes it.
        Unicorn.addUnreadCountChangeListener(listener, register);
    }

    /**
     * Uses the shared cached YSFOptions when one exists, so the avatar set here is written into
     * that shared instance. A headurl that contains "http" anywhere is used as is; any other value
     * is prefixed with the site's base address.
     */
    private YSFOptions options() {
        YSFOptions options;
        if (YSFOptionsCache.ysfOptions != null) {
            options = YSFOptionsCache.ysfOptions;
        } else {
            options = new YSFOptions();
        }
        String headurl = Hawk.get("headurl");
        if (!TextUtils.isEmpty(headurl)) {
            if (headurl.contains("http")) {
                options.uiCustomization.rightAvatar = headurl;
            } else {
                options.uiCustomization.rightAvatar = "https://m.shop.example/" + headurl;
            }
        }
        return options;
    }

    @Override
    public void collectSuccess(BaseModel data) {
        // On code 1, the local is_collect and the icon and text are flipped to match. A toast
        // appears only after collecting, not after uncollecting.
        if (data.code == 1) {
            if (goodsModel == null || goodsModel.data == null || goodsModel.data.book_info == null) {
                return;
            }
            if (goodsModel.data.book_info.is_collect == 1) {
                goodsModel.data.book_info.is_collect = 0;
                binding.ivCollect.setImageResource(R.mipmap.collect_gray);
                binding.tvCollect.setText("收藏");
            } else {
                goodsModel.data.book_info.is_collect = 1;
                binding.ivCollect.setImageResource(R.mipmap.collect_yellow);
                binding.tvCollect.setText("已收藏");
                ToastUtils2.show(this, data.msg);
            }
        }

    }

    @Override
    public void collectGoodsList(CollectGoodsListModel data) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // After LoginSuccess, the token is read again from preferences and both the cart count and
        // the details are reloaded, so collect state and address match the user. After
        // LoginOutSuccess, the token is cleared and the bubble hidden, while the loaded details
        // stay on screen.
        LiveDataBus.get().with("Login", String.class)
                .observe(BookDetailsActivity.this, s -> {
                    Log.e("TAG", "liveDataBus: BookDetailsActivity刷新");
                    if (s.equals("LoginSuccess")) {//登录成功
                        token = PreferenceUtils.getString(BookDetailsActivity.this, "TOKEN");
                        presenter.getCartNum(token);
                        presenter.getBookData(book_id, token, act);
                    } else if (s.equals("LoginOutSuccess")) {//退出登录
                        token = "";
                        binding.tvBubbleCart.setVisibility(View.GONE);
                    }
                });
        // Any OptionalRefresh event refreshes the cart count. A createOrder event does so only
        // when its value is "success".
        LiveDataBus.get().with("OptionalRefresh", String.class)
                .observe(BookDetailsActivity.this, s -> {
                    presenter.getCartNum(token);
                });
        LiveDataBus.get().with("createOrder", String.class)
                .observe(BookDetailsActivity.this, s -> {
                    if (s.equals("success")) {
                        presenter.getCartNum(token);
                    }
                });
    }

    /**
     * Static banner adapter that holds the activity only weakly and reads its bannerViews on every
     * call, so every method needs the activity to still be reachable.
     */
    static class BookBannerAdapter extends PagerAdapter {

        private final WeakReference<BookDetailsActivity> ref;

        public BookBannerAdapter(BookDetailsActivity ctx) {
            this.ref = new WeakReference<>(ctx);

        }

        @Override
        public int getCount() {
            // Returns 0 while no banner list exists, so the pager shows no pages before the first
            // load.
            if (ref.get().bannerViews == null) return 0;
            return ref.get().bannerViews.size();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page is removed only when its position is within the current list.
            if (position < ref.get().bannerViews.size()) {
                container.removeView(ref.get().bannerViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A position past the end of the list falls back to the first image view.
            if (position < ref.get().bannerViews.size()) {
                container.addView(ref.get().bannerViews.get(position));
                return ref.get().bannerViews.get(position);
            } else {
                container.addView(ref.get().bannerViews.get(0));
                return ref.get().bannerViews.get(0);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so identity is enough to match them.
            return view == object;
        }


    }
}
