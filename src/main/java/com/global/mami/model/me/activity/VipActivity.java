/*
 * Shows the membership purchase screen: a snapping row of grade cards, benefit lists, optional
 * plan cards, optional gift books with a shipping address, and a pay button. initView wires the
 * click handlers and sizes the header background from the screen width. It then asks the presenter
 * for purchase status and home data, and the presenter answers through getVipStatusSuccess,
 * vipHomde and doneSuccess. Picking a plan, settling on a grade card or finishing payment each
 * request home data again, so vipHomde re-renders the screen every time. Fields for the selected
 * plan, gift, address and visible sections carry state between those callbacks and the pay click.
 */
package com.global.mami.model.me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.LoadingDialog;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.MyApp;
import com.global.mami.model.address.activity.MyShippingAddressActivity;
import com.global.mami.model.book.PLMediaUtils;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.model.me.adapter.VipActivityAdapter;
import com.global.mami.model.me.adapter.VipBuyCardAdapter;
import com.global.mami.model.me.adapter.VipGiftAdapter;
import com.global.mami.model.me.adapter.VipHomeAdapter;
import com.global.mami.model.me.adapter.VipIconAdapter;
import com.global.mami.model.me.dialog.PopMenu;
import com.global.mami.model.me.dialog.VipInfoDialog;
import com.global.mami.model.me.model.VipBuyModel;
import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.model.me.model.VipOrderModel;
import com.global.mami.model.me.presenter.VipBuyPresenter;
import com.global.mami.model.me.view.DialogClick;
import com.global.mami.model.me.view.VipBuyView;
import com.global.mami.model.shopping.dialog.PayVipDialog;
import com.global.mami.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.garrinex.app.R;
import com.garrinex.app.databinding.BuyVipActivityBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VipBuyView so the presenter can push results back, and routes every header, card and
 * button tap through the single onClick below.
 */
public class VipActivity extends BaseActivity implements VipBuyView, View.OnClickListener {

    private LoadingDialog loadingDialog;
    private BuyVipActivityBinding binding;
    private VipBuyPresenter presenter;
    private VipGiftAdapter giftAdapter;
    private VipActivityAdapter activityAdapter;
    /**
     * Plan cards from the latest home data; indexed by select_xsyh_index when pricing the button
     * or placing an order.
     */
    private List<VipHomeModel.DataBean.PrimeStdModel> xsyh_list;
    /**
     * Gift books from the latest home data; indexed by select_gift_index, where -1 means no gift
     * is chosen.
     */
    private List<VipHomeModel.DataBean.BookModel> book_list;
    private List<VipHomeModel.DataBean.VipRecordModel> order_list;
    /**
     * Plan id sent with each home-data request and used for done when no plan cards exist; set
     * from purchase status and from the selected plan.
     */
    private int prime_id = 0;
    /**
     * Index into xsyh_list; vipHomde resets it to 0 when a new list is shorter than the old index.
     */
    private int select_xsyh_index = 0;
    /**
     * -1 means no gift book; vipHomde sets it back to -1 on every load, so a gift must be picked
     * again after each refresh.
     */
    private int select_gift_index = -1;
    /**
     * These three flags decide which optional sections refreshActivityCard shows and how tall it
     * makes the background.
     */
    private Boolean showActivity = false;
    private Boolean showGift = false;
    private Boolean showAddress = false;
    /**
     * Address id sent with a gift purchase; set from the server consignee or from the address
     * picker result.
     */
    private int choice_address_id = 0;
    private int check_grad = 0;//当前选中的等级，即滑动到的等级，可能和user_grade不一样。
    /**
     * Extra height in px added to the background and card area so they follow the card height
     * computed in initView; it goes negative on screens where the card is shorter than 136dp.
     */
    private int top_hei = 0;

    VipBuyCardAdapter vipBuyCardAdapter;
    private VipIconAdapter iconAdapter;
    private PopMenu popMenu;
    /**
     * Last order returned by done; when set and no plan cards exist, the pay button reopens
     * payment for it instead of placing a new order.
     */
    private VipOrderModel model;
    private List<VipHomeModel.DataBean.GradeBean.GradeListBean> gradeList;
    private VipHomeModel.DataBean.UserInfoBean userInfoBean;
    /**
     * Button label from home data; appended to the price in refreshBtn and copied onto each new
     * order before the pay dialog shows it.
     */
    private String button_text;
    /**
     * Created once and reused for fresh and reopened orders; onResume reports the payment outcome
     * to it.
     */
    private PayVipDialog dialog;//支付弹窗
    /**
     * Starts true, so a first changeStatusBar(true) call changes nothing and the window keeps its
     * theme styling until the header fades.
     */
    private boolean isLightStatusBar = true;

    /**
     * Starts this screen and plays the caller's enter animation when the caller is a BaseActivity.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, VipActivity.class));
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BuyVipActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    /**
     * Touches the window only when the requested style differs from the current one, because the
     * offset listener calls this on every scroll step. Light adds the light-status-bar flag for
     * dark icons; the other style uses layout-stable without it. Both keep content drawn behind a
     * transparent bar.
     */
    private void changeStatusBar(boolean lightStatusBar) {
        if (isLightStatusBar != lightStatusBar) {
            this.isLightStatusBar = lightStatusBar;
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            if (lightStatusBar) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Must run after binding is inflated; it creates the presenter and issues the first requests,
     * so presenter callbacks can only arrive after this.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        loadingDialog = new LoadingDialog(this);
        binding.ivBackDark.setOnClickListener(this);
        binding.ivBackGold.setOnClickListener(this);
        binding.menuDark.setOnClickListener(this);
        binding.menuGold.setOnClickListener(this);
        binding.tvRenew.setOnClickListener(this);
        binding.llBtn.setOnClickListener(this);
        binding.tvName.setOnClickListener(this);
        binding.tvExpire.setOnClickListener(this);
        binding.ivVipArrow.setOnClickListener(this);
        binding.tvCheck.setOnClickListener(this);
        binding.tvAgreement.setOnClickListener(this);

        // s_w is the screen width minus 64dp of margins, and m_w is the card height at a fixed
        // 0.4341 ratio. Example at density 3 on a 1080px screen: s_w = 1080 - 192 = 888 and m_w =
        // 385. That gives top_hei = 385 - 408 = -23, so the 440dp area becomes 1320 - 23 = 1297px.
        int s_w = Utils.getScreenWidth(this) - Utils.dip2px(this, 64);
        int m_w = (int) (s_w * 0.4341f);

        top_hei = m_w - Utils.dip2px(this, 136);

        ViewGroup.LayoutParams ivParams;
        ivParams = binding.ivBg.getLayoutParams();
        ivParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height used before any data arrives; refreshActivityCard later recomputes it from a
        // 420dp base.
        ivParams.height = Utils.dip2px(this, 440) + top_hei;
        binding.ivBg.setLayoutParams(ivParams);

        ViewGroup.LayoutParams rlParams;
        rlParams = binding.rlCardParent.getLayoutParams();
        rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlParams.height = Utils.dip2px(this, 440) + top_hei;
        binding.rlCardParent.setLayoutParams(rlParams);

        // The card adapter gets the width and height above so each page matches the background
        // sizing.
        vipBuyCardAdapter = new VipBuyCardAdapter(s_w, m_w);

        vipBuyCardAdapter.setOnClickListener((VipBuyCardAdapter.onClickListener) position -> showVipInfo(position));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(vipBuyCardAdapter);
        // Makes each swipe settle on one whole card, which the idle check below relies on to find
        // the chosen grade.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState==0 是停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && gradeList.size() > 0) {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0) {
                        check_grad = gradeList.get(position).grade;
                        presenter.getVipHomeData(token, check_grad, true, prime_id);
                    }
                }
            }
        });

        // Benefit icon row; its list is replaced on every home-data load.
        LinearLayoutManager layoutManager_icon = new LinearLayoutManager(this);
        layoutManager_icon.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerIcon.setLayoutManager(layoutManager_icon);
        iconAdapter = new VipIconAdapter();
        binding.recyclerIcon.setAdapter(iconAdapter);

        // Both requests start together, and only the home-data one shows the loading dialog, which
        // vipHomde dismisses. check_grad and prime_id are still 0 at this point.
        presenter = new VipBuyPresenter(this, this);
        presenter.getVipBuyData(token);
        loadingDialog.show();
        presenter.getVipHomeData(token, check_grad, false, prime_id);

        // Cross-fades the gold and dark header sets over the first 100dp of collapse.
        // verticalOffset is 0 when expanded and negative as the bar collapses. At -50dp, f1 = 0.5
        // and f2 = 0.5; at -100dp, f1 = 0 and the dark set is fully shown. The light status-bar
        // style applies once f1 reaches 0.9 or less, about 10dp in.
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            float f1 = 1 + verticalOffset * 1.0f / Utils.dip2px(VipActivity.this, 100);
            float f2 = 1 - f1;
            binding.viewTopBg.setAlpha(f2);
            binding.viewTop.setAlpha(f2);
            binding.ivBackDark.setAlpha(f2);
            binding.tvTitleDark.setAlpha(f2);
            binding.menuDark.setAlpha(f2);
            binding.ivBackGold.setAlpha(f1);
            binding.tvTitleGold.setAlpha(f1);
            binding.menuGold.setAlpha(f1);
            changeStatusBar(!(f1 > 0.9));
        });
    }

    /**
     * Reuses one PopMenu, anchored under the dark menu icon for both menu buttons.
     */
    private void showMenu() {
        if (popMenu == null) {
            popMenu = new PopMenu(this);
        }
        popMenu.setFocusable(true);
        popMenu.showAsDropDown(binding.menuDark, 0, 0);
        popMenu.update();
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps on every button.
        if (Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.iv_back_gold:
            case R.id.iv_back_dark:
                finish();
                outanim();
                break;
            case R.id.menu_gold:
            case R.id.menu_dark:
                showMenu();
                break;
            case R.id.tv_renew:
            case R.id.ll_btn:
                // With plan cards present, buys the selected plan. A gift book and the chosen
                // address id are added only when a gift is selected. Without plan cards, it orders
                // prime_id, unless an earlier order exists; then the pay dialog reopens for that
                // order.
                if (xsyh_list != null && xsyh_list.size() > 0) {
                    Integer prime_id = xsyh_list.get(select_xsyh_index).prime_id;
                    if (select_gift_index >= 0 && book_list != null && book_list.size() > 0) {
                        Integer book_id = book_list.get(select_gift_index).book_id;
                        presenter.done(token, prime_id, 1, book_id, choice_address_id);//购买该等级某个会员或者等级经验卡，带自营书
                    } else {
                        presenter.done(token, prime_id, 1);//购买该等级某个会员或者等级经验卡，没有自营书。
                    }
                } else {
                    if (model == null) {
                        presenter.done(token, prime_id, 1);//购买该等级某个会员或者等级经验卡
                    } else {
                        if (dialog == null) {
                            dialog = new PayVipDialog(this, token);
                        }
                        // After payment the dialog runs this to reload status and home data, so
                        // the membership state on screen updates.
                        dialog.setPayModel(model, this, () -> {
                            presenter.getVipBuyData(token);
                            presenter.getVipHomeData(token, check_grad, false, prime_id);
                        });
                        dialog.show();
                    }
                }
                break;
            case R.id.tv_expire:
            case R.id.tv_name:
            case R.id.iv_vip_arrow://进入会员订单页面
                if (!Utils.isFastDoubleClick()) {
                    VipOrderActivity.start(this);
                }
                break;
            case R.id.tv_check:
            case R.id.tv_agreement:
                // Opens a fixed article by id and title in ArticleActivity.
                Intent intent = new Intent();
                intent.putExtra("id", 419);
                intent.putExtra("title", "青禾园私塾卡协议");
                intent.setClass(this, ArticleActivity.class);
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Keeps the plan id only when the response succeeds and carries plan info; otherwise prime_id
     * stays as it was.
     */
    @Override
    public void getVipStatusSuccess(VipBuyModel model) {
        if (model.code == 1 && model.data != null && model.data.prime_info != null) {
            prime_id = model.data.prime_info.prime_id;
        }
    }

    @Override
    public void doneSuccess(VipOrderModel model) {
        this.model = model;
        if (dialog == null) {
            dialog = new PayVipDialog(this, token);
        }
        model.data.button_text = button_text;
        dialog.setPayModel(model, this, () -> {
            presenter.getVipBuyData(token);
            presenter.getVipHomeData(token, check_grad, false, prime_id);
        });
        dialog.show();
    }

    /**
     * Renders one home-data response. isScroll is true only for reloads triggered by settling on a
     * grade card; then the card list and check_grad stay as they are. The plan and gift rows are
     * rebuilt on each call either way.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void vipHomde(VipHomeModel model, boolean isScroll) {
        loadingDialog.dismiss();
        if (model.code == 1 && model.data != null) {
            if (model.data.user_info != null) {
                binding.ivVipArrow.setVisibility(View.VISIBLE);
                binding.ivBg.setVisibility(View.VISIBLE);

                userInfoBean = model.data.user_info;
                Glide.with(binding.ivHead).load(model.data.user_info.avatar).circleCrop().into(binding.ivHead);
                binding.tvName.setText(model.data.user_info.user_name);
                binding.tvExpire.setText(model.data.user_info.vip_text);

                // is_vip 1 marks a member, and both the shared PLMediaUtils flag and the stored
                // IS_VIP preference follow it. A member sees the renew button only when vip_button
                // text exists, and its tag only when button_prompt exists. Otherwise, as for
                // non-members, the bottom buy bar shows.
                if (model.data.user_info.is_vip == 1) {//会员
                    PLMediaUtils.isVip = true;
                    if (TextUtils.isEmpty(model.data.user_info.vip_button)) {
                        binding.tvRenew.setVisibility(View.GONE);
                        binding.tvRenewTag.setVisibility(View.GONE);
                        binding.ivRenewTag.setVisibility(View.GONE);
                        binding.rlBottom.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvRenew.setVisibility(View.VISIBLE);
                        binding.rlBottom.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(model.data.user_info.button_prompt)) {
                            binding.tvRenewTag.setVisibility(View.GONE);
                            binding.ivRenewTag.setVisibility(View.GONE);
                        } else {
                            binding.tvRenewTag.setVisibility(View.VISIBLE);
                            binding.ivRenewTag.setVisibility(View.VISIBLE);
                            binding.tvRenewTag.setText(model.data.user_info.button_prompt);
                        }
                    }
                } else {
                    PLMediaUtils.isVip = false;
                    binding.rlBottom.setVisibility(View.VISIBLE);
                    binding.tvRenew.setVisibility(View.GONE);
                    binding.tvRenewTag.setVisibility(View.GONE);
                    binding.ivRenewTag.setVisibility(View.GONE);
                }

                // Set before refreshBtn runs below, so the priced label uses this response's text.
                button_text = model.data.button_text;
                binding.tvBtn.setText(button_text);

                if (TextUtils.isEmpty(model.data.button_tip)) {
                    binding.ivBubble.setVisibility(View.GONE);
                    binding.tvBubble.setVisibility(View.GONE);
                } else {
                    binding.ivBubble.setVisibility(View.VISIBLE);
                    binding.tvBubble.setVisibility(View.VISIBLE);
                    binding.tvBubble.setText(model.data.button_tip);
                }

                PreferenceUtils.putBoolean(this, "IS_VIP", PLMediaUtils.isVip);
            }

            // The loop scrolls to each card marked is_show, so when several are marked the last
            // one wins.
            if (model.data.user_gradetails != null && !isScroll) {//不是滚动会更新会员卡等级
                check_grad = model.data.user_gradetails.user_grade;
                gradeList = model.data.user_gradetails.grade_list;
                vipBuyCardAdapter.setData(model.data.user_gradetails.grade_list, model.data.user_gradetails.gradetails);
                for (int i = 0; i < model.data.user_gradetails.grade_list.size(); i++) {
                    if (model.data.user_gradetails.grade_list.get(i).is_show == 1) {
                        binding.recyclerView.scrollToPosition(i);
                    }
                }
            }

            iconAdapter.setList(model.data.interests_list);

            if (model.data.user_info != null && !TextUtils.isEmpty(model.data.user_info.vip_img)) {
                Glide.with(binding.ivVipIcon).load(model.data.user_info.vip_img).into(binding.ivVipIcon);
            }

            // A new adapter on each load replaces the whole benefit list.
            VipHomeAdapter adapter = new VipHomeAdapter(model.data.rights_list);
            binding.rvVipData.setLayoutManager(new LinearLayoutManager(this));
            binding.rvVipData.setAdapter(adapter);

            // Requires prime_std to be non-null. The list is copied, so later clicks read this
            // response's plans.
            if (model.data.prime_std.size() > 0) {
                binding.llActivity.setVisibility(View.VISIBLE);
                xsyh_list = new ArrayList<>();
                xsyh_list.addAll(model.data.prime_std);
                if (select_xsyh_index >= xsyh_list.size()) {
                    select_xsyh_index = 0;
                }

                // The adapter and its listener are created once, and later loads only swap the
                // list. Choosing a plan reprices the button, then refreshData reloads home data
                // for that plan.
                if (activityAdapter == null) {
                    activityAdapter = new VipActivityAdapter();
                    LinearLayoutManager layoutManager_icon = new LinearLayoutManager(this);
                    layoutManager_icon.setOrientation(LinearLayoutManager.HORIZONTAL);
                    binding.recyclerVipCard.setLayoutManager(layoutManager_icon);
                    binding.recyclerVipCard.setAdapter(activityAdapter);

                    activityAdapter.setOnSelectListener(new VipActivityAdapter.onSelectListener() {
                        @Override
                        public void onSelect(int position) {
                            select_xsyh_index = position;
                            refreshBtn(true);
                            refreshData();
                        }
                    });
                }

                // is_gift equal to 1 is passed to the adapter as a flag alongside the plans.
                activityAdapter.setList(model.data.prime_std, model.data.is_gift == 1);
                showActivity = true;
                refreshBtn(true);
            } else {
                binding.llActivity.setVisibility(View.GONE);
                showActivity = false;
                refreshBtn(false);
            }

            // The gift row appears only for a non-empty list. The selection resets to none, and
            // the address row stays hidden until a gift is picked, even if one was chosen before
            // this reload.
            if (model.data.gift_booklist != null && model.data.gift_booklist.size() > 0) {
                book_list = new ArrayList<>();
                book_list.addAll(model.data.gift_booklist);
                binding.llGift.setVisibility(View.VISIBLE);

                if (giftAdapter == null) {
                    giftAdapter = new VipGiftAdapter();
                    LinearLayoutManager gift_layoutManager = new LinearLayoutManager(this);
                    gift_layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    binding.recyclerGift.setLayoutManager(gift_layoutManager);
                    binding.recyclerGift.setAdapter(giftAdapter);

                    giftAdapter.setOnSelectListener(new VipGiftAdapter.onSelectListener() {
                        @Override
                        public void onSelect(int position) {
                            select_gift_index = position;
                            refreshAddress();
                        }
                    });
                }

                giftAdapter.setList(model.data.gift_booklist);

                // Prefills the address from the server consignee. Tapping the row opens the
                // address list with the current id, and the result returns through
                // onActivityResult under request code 24. Without a consignee, choice_address_id
                // keeps its previous value and no click handler is set here.
                if (model.data.consignee != null) {
                    choice_address_id = model.data.consignee.address_id;
                    binding.tvUsername.setText(model.data.consignee.consignee);
                    binding.tvPhone.setText(model.data.consignee.tel);
                    binding.tvAddress.setText(model.data.consignee.province_name + model.data.consignee.city_name + model.data.consignee.district_name + model.data.consignee.address);

                    binding.rlAddress.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        intent.setClass(VipActivity.this, MyShippingAddressActivity.class);
                        intent.putExtra("choice_address_id", choice_address_id);
                        startActivityForResult(intent, 24);
                        enteranim();
                    });
                }


                showGift = true;
                select_gift_index = -1;
                showAddress = false;
            } else {
                binding.llGift.setVisibility(View.GONE);
                binding.rlAddress.setVisibility(View.GONE);
                showGift = false;
                select_gift_index = -1;
                showAddress = false;
            }

            // Applies the section flags set above to visibility and background height.
            refreshActivityCard();

            // Requires order_list to be non-null; an empty list keeps the previous one.
            if (model.data.order_list.size() > 0) {
                order_list = model.data.order_list;
            }

        }
    }

    /**
     * Requires a non-empty xsyh_list; the selected plan's id goes into the request so the reloaded
     * data matches that plan.
     */
    private void refreshData() {
        prime_id = xsyh_list.get(select_xsyh_index).prime_id;
        loadingDialog.show();
        presenter.getVipHomeData(token, check_grad, false, prime_id);
    }

    /**
     * 刷新地址信息，展示隐藏
     */
    private void refreshAddress() {
        // The address row follows the gift selection: it shows once any gift index is chosen and
        // hides at -1.
        if (select_gift_index >= 0) {
            binding.rlAddress.setVisibility(View.VISIBLE);
            showAddress = true;
        } else {
            binding.rlAddress.setVisibility(View.GONE);
            showAddress = false;
        }
        refreshActivityCard();
    }

    /**
     * 刷新会员卡
     */
    private void refreshActivityCard() {
        // Sets all three optional sections from the flags, so callers only need to change the
        // flags.
        binding.llActivity.setVisibility(showActivity ? View.VISIBLE : View.GONE);
        binding.llGift.setVisibility(showGift ? View.VISIBLE : View.GONE);
        binding.rlAddress.setVisibility(showAddress ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams ivParams;
        ivParams = binding.ivBg.getLayoutParams();
        ivParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Height is 420dp, plus 166 for plans, 175 for gifts and 50 for the address, then top_hei
        // in px. Example: plans plus a chosen gift give 420 + 166 + 175 + 50 = 811dp, and plans
        // alone give 586dp.
        int s = 420;
        if (showActivity) {
            s += 166;
        }
        if (showGift) {
            s += 175;
        }
        if (showAddress) {
            s += 50;
        }
        int ht = Utils.dip2px(this, s) + top_hei;
        ivParams.height = ht;
        binding.ivBg.setLayoutParams(ivParams);

        ViewGroup.LayoutParams rlParams;
        rlParams = binding.rlCardParent.getLayoutParams();
        rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlParams.height = ht;
        binding.rlCardParent.setLayoutParams(rlParams);
    }

    /**
     * True means a plan card is in play: the button turns dark with gold text and shows the
     * selected plan's price. False restores the gradient button with only button_text. When true,
     * xsyh_list must hold select_xsyh_index.
     */
    private void refreshBtn(Boolean mustPay) {
        if (mustPay) {
            binding.llBtn.setBackgroundResource(R.drawable.sharp_50_dark);

            binding.tvOrigPrice.setTextColor(getResources().getColor(R.color.text_color_gold));
            binding.tvOrigPrice.getPaint().setFlags(binding.tvOrigPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.tvBtn.setTextColor(getResources().getColor(R.color.text_color_gold));
            VipHomeModel.DataBean.PrimeStdModel primeStdModel = xsyh_list.get(select_xsyh_index);
            String orig_price = "";
            // The struck-through original price shows only for plans whose name lacks 体验 and that
            // have an original price; otherwise the text is cleared.
            if (!TextUtils.isEmpty(primeStdModel.prime_orig_price) && primeStdModel.prime_name.indexOf("体验") == -1) {//可以显示原价
                orig_price = "￥" + primeStdModel.prime_orig_price + "/年";
            }
            binding.tvOrigPrice.setText(orig_price);
            String unit = "/年";
            // The unit comes from the first matching substring in this order. A name containing
            // both 周 and 月 gets /周, and a name like 2年卡 matches 年卡 before 2年, so it gets /年. Names
            // that match none get no unit.
            if (primeStdModel.prime_name.indexOf("体验") != -1) {
                unit = "体验卡";
            } else if (primeStdModel.prime_name.indexOf("周") != -1) {//判断是否是周，月卡，季卡，年卡
                unit = "/周";
            } else if (primeStdModel.prime_name.indexOf("月") != -1) {
                unit = "/月";
            } else if (primeStdModel.prime_name.indexOf("季") != -1) {
                unit = "/季";
            } else if (primeStdModel.prime_name.indexOf("年卡") != -1) {
                unit = "/年";
            } else if (primeStdModel.prime_name.indexOf("2年") != -1 || primeStdModel.prime_name.indexOf("两年") != -1) {
                unit = "/两年";
            } else {
                unit = "";
            }
            // Example: a norm price of 198 and a name containing 季 give ￥198/季, then a space and
            // button_text.
            String btn_price = "￥" + primeStdModel.prime_norm_price + unit + " " + button_text;
            binding.tvBtn.setText(btn_price);
        } else {
            binding.llBtn.setBackgroundResource(R.drawable.sharp_50_gradual_ebc294_e6d7ba);
            binding.tvBtn.setTextColor(getResources().getColor(R.color.ysf_black_333333));
            binding.tvBtn.setText(button_text);
        }
    }

    /**
     * Applies the address picked in MyShippingAddressActivity, with the id defaulting to 0 if
     * absent. Only request code 24 with RESULT_OK is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 24) {
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String county = data.getStringExtra("district");
            String address = data.getStringExtra("address");
            String consignee = data.getStringExtra("consignee");
            String phone = data.getStringExtra("phone");
            choice_address_id = data.getIntExtra("choice_address_id", 0);

            binding.tvUsername.setText(consignee);
            binding.tvPhone.setText(phone);
            binding.tvAddress.setText(province + city + county + address);
        }
    }

    @Override
    protected void onResume() {
        // Reads the app-wide pay status on return. A status of 1 lets the dialog finish the paid
        // order, and 2 or 3 close the dialog. Each handled status is reset to 0 so it acts only
        // once; other values are left untouched.
        super.onResume();
        MyApp app = MyApp.getApp();
        switch (app.getWx_pay_sta()) {
            case 0:
                break;
            case 1:
                app.setWx_pay_sta(0);
                if (dialog != null) {
                    dialog.pay_OK();//微信支付成功处理
                }
                break;
            case 3:
            case 2:
                app.setWx_pay_sta(0);
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }

    }

    /**
     * Opens the grade detail dialog for the tapped card with the current user info; position
     * indexes gradeList, the list the card adapter was given. Cancel only closes the dialog, and
     * confirm does nothing.
     */
    public void showVipInfo(int position) {
        new VipInfoDialog(this, userInfoBean, gradeList.get(position),
                new DialogClick() {
                    @Override
                    public void clickCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickConfirm(Dialog dialog) {

                    }
                }).show();
    }
}
