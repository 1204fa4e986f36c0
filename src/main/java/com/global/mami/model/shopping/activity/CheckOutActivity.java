/*
 * Runs the order-confirmation screen. It asks a presenter for a checkout quote, shows the prices,
 * coupons, shipping address and goods, then places the order and hands payment to WeChat or
 * Alipay. A positive goods_id selects the single-item quote and order calls; goods_id 0 selects
 * the cart calls. Every onResume either consumes the WeChat payment status stored on the MyApp
 * object or asks for a fresh quote, so returns from the address screens and from WeChat both come
 * back through checkout(). Order creation (doneOrderOK) calls payOrder, and its answer (payDataOK)
 * starts the chosen payment channel; the Alipay result comes back through mHandler. Success opens
 * PayOkActivity, failure or cancel opens OrderDetailsActivity, and the screen finishes in each of
 * those cases.
 */
package com.global.mami.model.shopping.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.constant.AppConstant;
import com.global.comodule.ui.LoadingDialog;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.MyApp;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.address.activity.AddAddressActivity;
import com.global.mami.model.address.activity.MyShippingAddressActivity;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.me.model.BonusInfo;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.VipOrderPayModel;
import com.global.mami.model.shopping.dialog.BonusCheckPopup;
import com.global.mami.model.shopping.dialog.GoodsListDialog;
import com.global.mami.model.shopping.dialog.H5Dialog;
import com.global.mami.model.shopping.model.CheckoutModel;
import com.global.mami.model.shopping.model.CheckoutSingleModel;
import com.global.mami.model.shopping.model.OrderDoneModel;
import com.global.mami.model.shopping.model.OrderPayModel;
import com.global.mami.model.shopping.model.SingleGoods;
import com.global.mami.model.shopping.presenter.CheckoutPresenter;
import com.global.mami.model.shopping.presenter.OrderPayPresenter;
import com.global.mami.model.shopping.view.CheckoutView;
import com.global.mami.model.shopping.view.PayView;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.garrinex.app.PayResult;
import com.garrinex.app.R;
import com.garrinex.app.databinding.CheckoutActivityBinding;
import com.garrinex.app.wxapi.GetPrepayIdTask;

import java.util.List;
import java.util.Map;

/**
 * 确认下单
 */
public class CheckOutActivity extends BaseActivity implements View.OnClickListener, CheckoutView, PayView {

    /**
     * initView sets 1, so WeChat starts out selected. The pay_wx and pay_ali taps switch it
     * between 1 (WeChat) and 2 (Alipay), and the value is sent with the order and the payment
     * request.
     */
    private int pay_id;   //支付方式
    /**
     * Blocking dialog shown while the order is being created; doneOrderOK dismisses it on success
     * and on failure.
     */
    private LoadingDialog loading;

    /**
     * Cart-style launch without newcomer data: newcomer_activity then reads as 0 and act as null.
     * Passing goods_id 0 puts the screen on the cart path.
     */
    public static void start(Context context, int goods_id, int goods_num) {
        Intent starter = new Intent(context, CheckOutActivity.class);
        starter.putExtra("goods_id", goods_id);
        starter.putExtra("goods_num", goods_num);
        context.startActivity(starter);
        // The entry animation is played only when the caller is a BaseActivity; other contexts get
        // the default transition.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    /**
     * Single-item launch that also carries a newcomer flag and an act string. Both are forwarded
     * unchanged to checkoutSingle and orderSingleDown. A newcomer_activity of 1 also shows the
     * tvNewPeople badge on the goods row.
     */
    public static void start(Context context, int goods_id, int goods_num, int newcomer_activity, String act) {
        Intent starter = new Intent(context, CheckOutActivity.class);
        starter.putExtra("goods_id", goods_id);
        starter.putExtra("goods_num", goods_num);
        starter.putExtra("newcomer_activity", newcomer_activity);
        starter.putExtra("act", act);
        context.startActivity(starter);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    /**
     * Greater than 0 means the single-item flow; 0 means the cart flow. checkout, submit and
     * pay_ok all branch on it.
     */
    private int goods_id;
    /**
     * 0 means no address is chosen, and submit then refuses to place the order. It is filled from
     * the first quote's consignee or from the address screen's result.
     */
    private int choice_address_id;
    /**
     * Coupon id sent with every quote and order request. The server's preselected entry sets it
     * first, and later a pick in the coupon popup replaces it.
     */
    private int bonus_id;
    /**
     * Quantity for the single-item flow. In the cart flow it stays 0, and pay_ok then reports 1.
     */
    private int goods_num;
    private List<SingleGoods> buying_goods;
    /**
     * Order id from doneOrderOK. payOrder, the PayOkActivity launch and the OrderDetailsActivity
     * redirects all use it; it stays 0 until an order exists.
     */
    private int down_order_id;
    private CheckoutActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which attaches every click listener through it.
        binding = CheckoutActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private int newcomer_activity;
    /**
     * The "" default does not last: initView overwrites it with getStringExtra, which gives null
     * when the three-argument start was used.
     */
    private String act = "";
    /**
     * Sent as 1 on the first quote request only; checkout() sets it to 0 after each call, so every
     * later request sends 0.
     */
    private int is_first_req = 1;

    /**
     * Both presenters are created here, before onResume runs and makes the first checkout() call
     * that uses them.
     */
    private void initView() {
        this.pay_id = 1;
        loading = new LoadingDialog(this);
        shopOrderPresenter = new CheckoutPresenter(this, this);
        payPresenter = new OrderPayPresenter(this, this);
        goods_id = getIntent().getIntExtra("goods_id", 0);
        goods_num = getIntent().getIntExtra("goods_num", 0);
        newcomer_activity = getIntent().getIntExtra("newcomer_activity", 0);
        act = getIntent().getStringExtra("act");

        binding.back.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        binding.rlBonus.setOnClickListener(this);
        binding.rlAddress.setOnClickListener(this);
        binding.payAli.setOnClickListener(this);
        binding.payWx.setOnClickListener(this);
        // This listener for rlBonus is replaced by a lambda in orderDataOK or
        // checkoutSingleSuccess whenever the quote carries coupons.
        binding.isSeleteGift.setOnClickListener(this);
        binding.isRule.setOnClickListener(this);
    }

    /**
     * The onResume after onCreate also lands here with status 0, which triggers the first quote.
     * Status 1 is handled as WeChat success and 2 or 3 as cancel or error. A status other than 1,
     * 2 or 3 asks for a fresh quote, which also picks up a newly chosen address because
     * onActivityResult runs before onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //微信支付回调
        MyApp application = (MyApp) getApplication();
        int wx_pay = application.getWx_pay_sta();
        if (wx_pay == 1) {
            //支付成功
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
            pay_ok("wechat");
            // The status is reset so that the same WeChat result is consumed only once.
            application.setWx_pay_sta(0);
        } else if (wx_pay == 2 || wx_pay == 3) {
            //取消+错误
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
            application.setWx_pay_sta(0);
            // The order already exists at this point, so an unpaid order is shown on its details
            // page rather than on checkout again.
            OrderDetailsActivity.start(this, down_order_id);
            finish();
        } else {
            checkout();
        }
    }

    /**
     * With a non-empty pay_type, PayOkActivity gets the amount, quantity, order kind and channel.
     * With an empty one it gets only the order id. Both callers in this class pass "wechat" or
     * "alipay".
     */
    private void pay_ok(String pay_type) {
        if (!TextUtils.isEmpty(pay_type)) {
            String type = "";
            // The order-kind label is chosen by goods_id: a positive id is reported as a single
            // item, 0 as cart goods.
            if (goods_id > 0) {
                type = "单件商品";
            } else {
                type = "购物车商品";
            }
            String str = binding.tvAmount.getText().toString();
            // The displayed total is turned back into an int after the ¥ sign is removed; for
            // example "¥39.90" gives 39. A cart order carries goods_num 0 and is reported as
            // quantity 1.
            PayOkActivity.start(this, down_order_id, (int) Float.parseFloat(str.replace("¥", "")),
                    goods_num > 0 ? goods_num : 1, type, pay_type);
            finish();
        } else {
            PayOkActivity.start(this, down_order_id);
            finish();
        }
    }

    /**
     * Opens the url in an H5Dialog that slides in from the bottom with a null title, unlike the
     * rules dialog in onClick, which passes a title.
     */
    private void showH5Dialog(String url) {
        H5Dialog bottomDialog = new H5Dialog(this,
                url, null);
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(bottomDialog)
                .show();
    }

    /**
     * Single-item quotes send the goods, quantity, address, coupon, newcomer data and
     * first-request flag. Cart quotes send only the token, coupon and flag. For example, the first
     * onResume sends is_first_req 1, and a later coupon change sends 0.
     */
    private void checkout() {
        if (goods_id > 0) {
            shopOrderPresenter.checkoutSingle(token, goods_id, goods_num, choice_address_id, bonus_id, newcomer_activity,
                    act, is_first_req);
        } else {
            shopOrderPresenter.checkout(token, bonus_id, is_first_req);
        }
        is_first_req = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The payment popup is dismissed so that it does not outlive the activity.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps, so a double tap on submit cannot send two orders.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
                finish();
                outanim();
                break;
            case R.id.rl_address: {
                //跳转到添加或选择收货地址页面
                Intent intent = new Intent();
                // tvNoaddress is visible only after a quote came back without a consignee, so the
                // user is sent to add an address; otherwise the list opens with the current id
                // preselected. Both screens return through request code 24.
                if (binding.tvNoaddress.getVisibility() == View.VISIBLE) {
                    intent.setClass(this, AddAddressActivity.class);
                    intent.putExtra("check_out", true);
                } else {
                    intent.setClass(this, MyShippingAddressActivity.class);
                    intent.putExtra("choice_address_id", choice_address_id);
                }
                startActivityForResult(intent, 24);
                enteranim();
                break;
            }
            case R.id.tv_submit:
                // An address id of 0 blocks the order. The single-item call also passes a fixed 1
                // and a client tag such as "android_" plus the version name. is_get_gift_check is
                // sent as it stands; it is -1 until the first successful quote sets it.
                if (choice_address_id > 0) {
                    if (goods_id > 0) {
                        shopOrderPresenter.orderSingleDown(token, pay_id, choice_address_id, goods_id, goods_num, 1, "android_" + Utils.getVersionName(this), newcomer_activity, bonus_id, act, is_get_gift_check);
                    } else {
                        shopOrderPresenter.orderDown(token, pay_id, "android_" + Utils.getVersionName(this), bonus_id, is_get_gift_check);
                    }
                    // The dialog stays up until doneOrderOK dismisses it.
                    loading.show();
                } else {
                    ToastUtils2.show(this, "请填写收货地址");
                }
                break;
            case R.id.pay_wx:
                // Only the local choice and the radio icons change; no new quote is requested. The
                // choice is read at submit time and in payDataOK.
                pay_id = 1;
                binding.isAli.setImageResource(R.mipmap.select_0);
                binding.isWx.setImageResource(R.mipmap.select_1);
                break;
            case R.id.pay_ali:
                pay_id = 2;
                binding.isAli.setImageResource(R.mipmap.select_1);
                binding.isWx.setImageResource(R.mipmap.select_0);
                break;
            case R.id.isSeleteGift:
                // Toggles between 1 and 0; from the initial -1 a tap goes to 1. The value is only
                // sent when the order is placed.
                if (is_get_gift_check == 1) {
                    is_get_gift_check = 0;
                    binding.isSeleteGift.setImageResource(R.mipmap.select_0);
                } else {
                    is_get_gift_check = 1;
                    binding.isSeleteGift.setImageResource(R.mipmap.select_1);
                }
                break;
            case R.id.isRule:
                // The link is set only when a quote turned on the mystery-box row, so otherwise
                // the tap does nothing.
                if (!TextUtils.isEmpty(is_get_gift_link)) {
                    H5Dialog bottomDialog = new H5Dialog(this,
                            is_get_gift_link, "规则");
                    new XPopup.Builder(this)
                            .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                            .asCustom(bottomDialog)
                            .show();
                }
                break;
        }
    }

    /**
     * 平台红包
     */
    private BonusCheckPopup bonusPopup;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 24 from the address screens is handled; other results
        // leave the current address in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 24) {
                // A reply without this extra gives 0, which submit treats as having no address.
                choice_address_id = data.getIntExtra("choice_address_id", 0);
                int is_default = data.getIntExtra("is_default", 0);
                String province_name = data.getStringExtra("province");
                String city_name = data.getStringExtra("city");
                String district_name = data.getStringExtra("district");
                String address = data.getStringExtra("address");
                String consignee = data.getStringExtra("consignee");
                String tel = data.getStringExtra("phone");
                if (is_default > 0) {
                    binding.tvDefault.setVisibility(View.VISIBLE);
                } else {
                    binding.tvDefault.setVisibility(View.GONE);
                }
                binding.tvAddressLabel.setVisibility(View.GONE);
                binding.tvNoaddress.setVisibility(View.GONE);
                binding.tvProvinceCity.setVisibility(View.VISIBLE);
                binding.tvAddress.setVisibility(View.VISIBLE);
                binding.tvNamePhone.setVisibility(View.VISIBLE);
                // Parts are joined with single spaces; for example "A", "B" and "C" become "A B
                // C".
                String province = province_name + " " + city_name + " " + district_name;
                String name_phone = consignee + " " + tel;
                binding.tvProvinceCity.setText(province);
                binding.tvAddress.setText(address);
                binding.tvNamePhone.setText(name_phone);
                // The server checks the picked address, and checkAddressSuccess asks for a fresh
                // quote only when the answer has code 1.
                shopOrderPresenter.checkAddressStatus(choice_address_id, token);
                Log.w("jinroh", "---------------onAddressActivityResult---------------------1");
            }
        }
    }

    /**
     * Id of the coupon the server preselected. When the user picks it again in the popup, the
     * selected_des text is shown again.
     */
    private int MAX_BONUS_ID;
    /**
     * Rules page link taken from the first quote; the isRule tap opens it.
     */
    public String is_get_gift_link;
    /**
     * -1 means the first quote has not arrived. That quote copies the server default here, and
     * later quotes leave it alone, so the user's toggle survives a re-quote.
     */
    private int is_get_gift_check = -1;
    /**
     * Makes inflateGoodLayout draw the cart goods only once per activity.
     */
    private boolean inflate = false;

    /**
     * 返回订单数据
     *
     * @param model
     */
    private void orderDataOK(CheckoutModel model) {
        // A code of 1 renders the cart quote; any other code shows the message and closes the
        // screen.
        if (model.code == 1) {
            // The mystery-box row is set up only on the first successful quote; later quotes skip
            // this block.
            if (is_get_gift_check == -1) {
                is_get_gift_check = model.data.is_get_gift_check;
                //开启盲盒模式
                if (model.data.is_get_gift == 1) {
                    binding.rlMysteryBox.setVisibility(View.VISIBLE);
                    is_get_gift_link = model.data.is_get_gift_link;
                    //盲盒默认选中
                    if (model.data.is_get_gift_check == 1) {
                        binding.isSeleteGift.setImageResource(R.mipmap.select_1);
                    } else {
                        binding.isSeleteGift.setImageResource(R.mipmap.select_0);
                    }
                } else {
                    binding.rlMysteryBox.setVisibility(View.GONE);
                }
            }
            binding.tvSubmitTip.setText("支付总额");
            String amount = model.data.total.amount_formated;
            // The fullwidth yen sign is replaced with "¥" before display. pay_ok later strips "¥"
            // from this same text and parses the rest as a number, so the shown total must keep
            // that form.
            Utils.setPriceNumSize(amount.replace("￥", "¥"), binding.tvAmount, 12);
            binding.tvPriceGoods.setText(model.data.total.goods_price2_formated.replace("￥", "¥"));
            // Freight and the "-¥" discount, membership and coin rows are shown only when the
            // server gives a non-empty or positive value; otherwise each row is hidden.
            if (!TextUtils.isEmpty(model.data.shipping_money)) {
                binding.rlFreight.setVisibility(View.VISIBLE);
                binding.tvFreight.setText(model.data.shipping_money.replace("￥", "¥"));
            } else {
                binding.rlFreight.setVisibility(View.GONE);
            }
            if (model.data.total.discount > 0) {
                binding.rlSubtract.setVisibility(View.VISIBLE);
                binding.tvSubtract.setText("-¥" + model.data.total.discount);
            } else {
                binding.rlSubtract.setVisibility(View.GONE);
            }
            if (model.data.total.prime_zhe_sheng > 0) {
                binding.rlVip.setVisibility(View.VISIBLE);
                binding.tvVip.setText("-¥" + model.data.total.prime_zhe_sheng);
            } else {
                binding.rlVip.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.data.total.pavilion_discount)) {
                binding.rlCoin.setVisibility(View.VISIBLE);
                binding.tvCoin.setText("-¥" + model.data.total.pavilion_discount);
            } else {
                binding.rlCoin.setVisibility(View.GONE);
            }
            // The coupon row is built only while the chooser has never been opened.
            if (bonusPopup == null) {
                if (model.data.bonus_list != null && model.data.bonus_list.size() > 0) {
                    binding.rlBonus.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.data.selected_des)) {
                        binding.tvBonus2.setVisibility(View.VISIBLE);
                        binding.tvBonus2.setText(model.data.selected_des);
                    } else {
                        binding.tvBonus2.setVisibility(View.GONE);
                    }
                    // The entry flagged is_selected sets both bonus_id and MAX_BONUS_ID; if
                    // several are flagged, the last one wins.
                    for (BonusInfo tmp : model.data.bonus_list) {
                        if (tmp.is_selected == 1) {
                            bonus_id = tmp.bonus_id;
                            MAX_BONUS_ID = tmp.bonus_id;
                            binding.tvBonusState.setText("-" + tmp.type_money.replace("￥", "¥"));
                        }
                    }
                    // This replaces the listener from initView. A new popup is built on each tap
                    // from the coupon list captured from this quote.
                    binding.rlBonus.setOnClickListener(v -> {
                        if (!Utils.isFastDoubleClick()) {
                            //判断是平台优惠最大还是其他红包
                            bonusPopup = new BonusCheckPopup(this,
                                    model.data.bonus_list, (bonus_id, type_money) -> {
                                // The lambda parameter hides the field, so "this." is needed to
                                // store the pick.
                                this.bonus_id = bonus_id;
                                // The selected_des text is shown only when the preselected coupon
                                // is picked; any other pick clears it.
                                if (MAX_BONUS_ID == bonus_id) {
                                    if (!TextUtils.isEmpty(model.data.selected_des)) {
                                        binding.tvBonus2.setText(model.data.selected_des);
                                    } else {
                                        binding.tvBonus2.setText("");
                                    }
                                } else {
                                    binding.tvBonus2.setText("");
                                }
                                if (!TextUtils.isEmpty(type_money)) {
                                    binding.tvBonusState.setText("-" + type_money.replace("￥", "¥"));
                                } else {
                                    // A pick with no amount shows "有可用" in place of a "-¥" value.
                                    binding.tvBonusState.setText("有可用");
                                }
                                // Asks for a new quote so the totals reflect the chosen coupon.
                                checkout();
                            });
                            new XPopup.Builder(this)
                                    .asCustom(bonusPopup)
                                    .show();
                        }
                    });
                } else {
                    binding.rlBonus.setVisibility(View.GONE);
                }
            }
            // The server's consignee fills the address only while none is chosen (id 0), so a
            // user-picked address is not overwritten by later quotes. A null consignee resets the
            // id to 0 and shows the no-address prompt, which also makes the address row open
            // AddAddressActivity.
            if (model.data.consignee != null) {
                if (choice_address_id == 0) {
                    choice_address_id = model.data.consignee.address_id;
                    if (model.data.consignee.is_default > 0) {
                        binding.tvDefault.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvDefault.setVisibility(View.GONE);
                    }
                    binding.tvAddressLabel.setVisibility(View.GONE);
                    binding.tvNoaddress.setVisibility(View.GONE);
                    binding.tvProvinceCity.setVisibility(View.VISIBLE);
                    binding.tvAddress.setVisibility(View.VISIBLE);
                    binding.tvNamePhone.setVisibility(View.VISIBLE);
                    String province = model.data.consignee.province_name + " " + model.data.consignee.city_name + " " + model.data.consignee.district_name;
                    String address = model.data.consignee.address;
                    String name_phone = model.data.consignee.consignee + " " + model.data.consignee.tel;
                    binding.tvProvinceCity.setText(province);
                    binding.tvAddress.setText(address);
                    binding.tvNamePhone.setText(name_phone);
                }
            } else {
                choice_address_id = 0;
                binding.tvDefault.setVisibility(View.GONE);
                binding.tvProvinceCity.setVisibility(View.GONE);
                binding.tvAddress.setVisibility(View.GONE);
                binding.tvAddress.setText("");
                binding.tvNamePhone.setVisibility(View.GONE);
                binding.tvAddressLabel.setVisibility(View.VISIBLE);
                binding.tvNoaddress.setVisibility(View.VISIBLE);
            }
            // The list is stored for inflateGoodLayout and the GoodsListDialog, but it is drawn
            // only on the first call.
            buying_goods = model.data.buying_goods;
            inflateGoodLayout();
        } else {
            ToastUtils2.show(this, model.msg);
            finish();
            outanim();
        }
    }

    /**
     * With more than one item, it shows one strip of 46x66 dp covers with 8 dp gaps, and tapping
     * the strip opens GoodsListDialog. With one item, it shows an optional merchant header and
     * then a goods row. The flag is set before the empty check, so a first quote with no goods
     * leaves the area empty for good.
     */
    private void inflateGoodLayout() {
        if (!inflate) {
            inflate = true;
            if (buying_goods != null && buying_goods.size() > 0) {
                binding.llGoods.removeAllViews();
                if (buying_goods.size() > 1) {
                    View view = LayoutInflater.from(this).inflate(R.layout.checkout_multiple_goods, null);
                    RelativeLayout rl = view.findViewById(R.id.rlParent);
                    LinearLayout img_room = view.findViewById(R.id.img_room);

                    rl.setOnClickListener(v -> {
                        if (!Utils.isFastDoubleClick()) {
                            GoodsListDialog dialog = new GoodsListDialog(this, buying_goods);
                            dialog.show();
                        }
                    });
                    for (SingleGoods singleGoods : buying_goods) {
                        ImageView imageView = new ImageView(this);
                        // The view is added before its params are read, because
                        // LinearLayout.addView gives it LinearLayout.LayoutParams; before that,
                        // getLayoutParams returns null and the cast would fail.
                        img_room.addView(imageView);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        lp.width = Utils.dip2px(this, 46);
                        lp.height = Utils.dip2px(this, 66);
                        lp.rightMargin = Utils.dip2px(this, 8);
                        imageView.setLayoutParams(lp);
                        Log.w("jinroh", "load-------------- " + singleGoods.image);
                        Glide.with(imageView)
                                .load(singleGoods.image)
                                .apply(new RequestOptions().transform(new BookBorder()))
                                .into(imageView);
                    }
                    binding.llGoods.addView(view);
                } else {
                    if (!TextUtils.isEmpty(buying_goods.get(0).merchant_name)) {
                        TextView textView = new TextView(this);
                        textView.setText(buying_goods.get(0).merchant_name);
                        // Added first for the same reason as the thumbnails: the parent supplies
                        // the LayoutParams that are cast and adjusted next.
                        binding.llGoods.addView(textView);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        lp.topMargin = Utils.dip2px(this, 12);
                        lp.leftMargin = Utils.dip2px(this, 12);
                        lp.bottomMargin = Utils.dip2px(this, 4);
                        textView.setTextSize(12);
                        textView.setTextColor(Color.parseColor("#333333"));
                    }
                    View view = LayoutInflater.from(this).inflate(R.layout.checkout_goods_item, null);
                    view.requestFocus();
                    ImageView iv_book = view.findViewById(R.id.iv_book);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tv_price = view.findViewById(R.id.tv_price);
                    TextView tv_num = view.findViewById(R.id.tv_num);
                    TextView tvNewPeople = view.findViewById(R.id.tvNewPeople);
                    if (newcomer_activity == 1) {
                        tvNewPeople.setVisibility(View.VISIBLE);
                    } else {
                        tvNewPeople.setVisibility(View.GONE);
                    }
                    tv_name.setText(buying_goods.get(0).book_name);
                    tv_price.setText("¥" + buying_goods.get(0).shop_price);
                    tv_num.setText("x" + buying_goods.get(0).buy_number);
                    Glide.with(iv_book).load(buying_goods.get(0).image).apply(new RequestOptions().transform(new BookBorder())).into(iv_book);
                    binding.llGoods.addView(view);
                }
            }
        }
    }

    @Override
    public void checkoutSuccess(CheckoutModel model) {
        // Cart quotes arrive here, and the rendering is left to orderDataOK.
        orderDataOK(model);
    }

    @Override
    public void doneOrderOK(OrderDoneModel model) {
        loading.dismiss();
        if (model.code == 1) {
            ToastUtils2.show(this, "订单创建成功");
            down_order_id = model.data.order_id;
            payPresenter.payOrder(token, down_order_id, pay_id);
            LiveDataBus.get().with("createOrder").setValue("success");

        } else {
            if (!TextUtils.isEmpty(model.msg)) {
                new TipsDialog(this,
                        model.msg,
                        null,
                        null, "确定", new TipsDialogClick() {
                    @Override
                    public void clickConfirm(TipsDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickCancel(TipsDialog dialog) {
                    }
                }).show();
            }
        }
    }

    @Override
    public void checkoutSingleSuccess(CheckoutSingleModel model) {
        if (model.code == 1) {
            if (is_get_gift_check == -1) {
                is_get_gift_check = model.data.is_get_gift_check;
                //开启盲盒模式
                if (model.data.is_get_gift == 1) {
                    binding.rlMysteryBox.setVisibility(View.VISIBLE);
                    is_get_gift_link = model.data.is_get_gift_link;
                    //盲盒默认选中
                    if (model.data.is_get_gift_check == 1) {
                        binding.isSeleteGift.setImageResource(R.mipmap.select_1);
                    } else {
                        binding.isSeleteGift.setImageResource(R.mipmap.select_0);
                    }
                } else {
                    binding.rlMysteryBox.setVisibility(View.GONE);
                }
            }
            binding.tvSubmitTip.setText("支付总额");
            String amount = model.data.pay_money;
            Utils.setPriceNumSize(amount.replace("￥", "¥"), binding.tvAmount, 12);
            binding.tvPriceGoods.setText(model.data.goods_amount.replace("￥", "¥"));
            if (model.data.discount > 0) {
                binding.rlSubtract.setVisibility(View.VISIBLE);
                binding.tvSubtract.setText("-¥" + model.data.discount);
            } else {
                binding.rlSubtract.setVisibility(View.GONE);
            }
            // Cleared on every response so that repeated quotes do not stack goods rows.
            binding.llGoods.removeAllViews();
            if (model.data.consignee != null) {
                if (choice_address_id == 0) {
                    choice_address_id = model.data.consignee.address_id;
                    if (model.data.consignee.is_default > 0) {
                        binding.tvDefault.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvDefault.setVisibility(View.GONE);
                    }
                    binding.tvAddressLabel.setVisibility(View.GONE);
                    binding.tvNoaddress.setVisibility(View.GONE);
                    binding.tvProvinceCity.setVisibility(View.VISIBLE);
                    binding.tvAddress.setVisibility(View.VISIBLE);
                    binding.tvNamePhone.setVisibility(View.VISIBLE);
                    String province = model.data.consignee.province_name + " " + model.data.consignee.city_name + " " + model.data.consignee.district_name;
                    String address = model.data.consignee.address;
                    String name_phone = model.data.consignee.consignee + " " + model.data.consignee.tel;
                    binding.tvProvinceCity.setText(province);
                    binding.tvAddress.setText(address);
                    binding.tvNamePhone.setText(name_phone);
                }
            } else {
                choice_address_id = 0;
                binding.tvDefault.setVisibility(View.GONE);
                binding.tvProvinceCity.setVisibility(View.GONE);
                binding.tvAddress.setVisibility(View.GONE);
                binding.tvAddress.setText("");
                binding.tvNamePhone.setVisibility(View.GONE);
                binding.tvAddressLabel.setVisibility(View.VISIBLE);
                binding.tvNoaddress.setVisibility(View.VISIBLE);
            }
            if (model.data.prime_zhe_sheng > 0) {
                binding.rlVip.setVisibility(View.VISIBLE);
                binding.tvVip.setText("-¥" + model.data.prime_zhe_sheng);
            } else {
                binding.rlVip.setVisibility(View.GONE);
            }
            if (bonusPopup == null) {
                if (model.data.bonus_list != null && model.data.bonus_list.size() > 0) {
                    binding.rlBonus.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(model.data.selected_des)) {
                        binding.tvBonus2.setVisibility(View.VISIBLE);
                        binding.tvBonus2.setText(model.data.selected_des);
                    } else {
                        binding.tvBonus2.setVisibility(View.GONE);
                    }
                    for (BonusInfo tmp : model.data.bonus_list) {
                        if (tmp.is_selected == 1) {
                            bonus_id = tmp.bonus_id;
                            MAX_BONUS_ID = tmp.bonus_id;
                            binding.tvBonusState.setText("-" + tmp.type_money.replace("￥", "¥"));
                        }
                    }
                    binding.rlBonus.setOnClickListener(v -> {
                        if (!Utils.isFastDoubleClick()) {
                            //判断是平台优惠最大还是其他红包
                            bonusPopup = new BonusCheckPopup(this,
                                    model.data.bonus_list, (bonus_id, type_money) -> {
                                this.bonus_id = bonus_id;
                                if (MAX_BONUS_ID == bonus_id) {
                                    if (!TextUtils.isEmpty(model.data.selected_des)) {
                                        binding.tvBonus2.setText(model.data.selected_des);
                                    } else {
                                        binding.tvBonus2.setText("");
                                    }
                                } else {
                                    binding.tvBonus2.setText("");
                                }
                                if (!TextUtils.isEmpty(type_money)) {
                                    binding.tvBonusState.setText("-" + type_money.replace("￥", "¥"));
                                } else {
                                    binding.tvBonusState.setText("有可用");
                                }
                                checkout();
                            });
                            new XPopup.Builder(this)
                                    .asCustom(bonusPopup)
                                    .show();
                        }
                    });
                } else {
                    binding.rlBonus.setVisibility(View.GONE);
                }
            }
            // The merchant name header is added only when the name is non-empty; its LayoutParams
            // are read after addView, as in inflateGoodLayout.
            if (!TextUtils.isEmpty(model.data.goodsinfo.merchant_name)) {
                TextView textView = new TextView(this);
                textView.setText(model.data.goodsinfo.merchant_name);
                binding.llGoods.addView(textView);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.topMargin = Utils.dip2px(this, 12);
                lp.leftMargin = Utils.dip2px(this, 12);
                lp.bottomMargin = Utils.dip2px(this, 4);
                textView.setTextSize(12);
                textView.setTextColor(Color.parseColor("#333333"));
            }
            View view = LayoutInflater.from(this).inflate(R.layout.checkout_goods_item, null);
            view.requestFocus();
            ImageView iv_book = view.findViewById(R.id.iv_book);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_price = view.findViewById(R.id.tv_price);
            TextView tv_num = view.findViewById(R.id.tv_num);
            TextView tvNewPeople = view.findViewById(R.id.tvNewPeople);
            if (!TextUtils.isEmpty(model.data.shipping_money)) {
                binding.rlFreight.setVisibility(View.VISIBLE);
                binding.tvFreight.setText(model.data.shipping_money.replace("￥", "¥"));
            } else {
                binding.rlFreight.setVisibility(View.GONE);
            }
            if (newcomer_activity == 1) {
                tvNewPeople.setVisibility(View.VISIBLE);
            } else {
                tvNewPeople.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(model.data.pavilion_discount)) {
                binding.rlCoin.setVisibility(View.VISIBLE);
                binding.tvCoin.setText("-¥" + model.data.pavilion_discount);
            } else {
                binding.rlCoin.setVisibility(View.GONE);
            }
            tv_name.setText(model.data.goodsinfo.book_name);
            tv_price.setText(model.data.goodsinfo.shop_price.replace("￥", "¥"));
            tv_num.setText("x" + model.data.goodsinfo.goods_number);
            Glide.with(iv_book).load(model.data.goodsinfo.image).into(iv_book);
            binding.llGoods.addView(view);
        } else {
            ToastUtils2.show(this, model.msg);
            finish();
            outanim();
        }
    }

    @Override
    public void checkAddressSuccess(CodeModel model) {
        if (model.code == 1) {
            checkout();
        }
    }

    @Override
    public void payDataOK(VipOrderPayModel model) {
        if (model.code == 1) {
            if (pay_id == 1) {
                //微信支付
                if (loadingPopup == null) {
                    loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                            .dismissOnBackPressed(false)
                            .isLightNavigationBar(true)
                            .asLoading("去微信付款");
                    loadingPopup.show();
                } else {
                    loadingPopup.setTitle("去微信付款");
                    loadingPopup.show();
                }
                IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstant.WX_APP_ID, true);
                api.registerApp(AppConstant.WX_APP_ID);
                if (api.isWXAppInstalled()) {
                    // The sign, nonce, timestamp and prepay id go to GetPrepayIdTask. The outcome
                    // comes back through the MyApp status that onResume reads.
                    new GetPrepayIdTask(this, model.data.payment_wx.sign, model.data.payment_wx.noncestr, model.data.payment_wx.timestamp, model.data.payment_wx.prepayid).execute();
                } else {
                    ToastUtils2.show(this, "您没有安装微信哦");
                    OrderDetailsActivity.start(this, down_order_id);
                    finish();
                }
            } else if (pay_id == 2) {
                //支付宝支付
                if (loadingPopup == null) {
                    loadingPopup = (LoadingPopupView) new XPopup.Builder(this)
                            .dismissOnBackPressed(false)
                            .isLightNavigationBar(true)
                            .asLoading("去支付宝付款");
                    loadingPopup.show();
                } else {
                    loadingPopup.setTitle("去支付宝付款");
                    loadingPopup.show();
                }
                // The Alipay order string from the server is handed to payV2, which runs the SDK
                // off the main thread.
                payV2(model.data.payment_alipay);
            }
        } else {
            ToastUtils2.show(this, "支付失败");
            OrderDetailsActivity.start(this, down_order_id);
            finish();
        }
    }

    @Override
    public void payVipDataOK(VipOrderPayModel model) {
        //不需要实现
    }

    /**
     * Created in initView; used only in doneOrderOK to request payment parameters for the new
     * order.
     */
    private OrderPayPresenter payPresenter;

    @Override
    public void isPayOK(OrderPayModel model) {

    }

    /**
     * 支付宝支付
     */
    private void payV2(String pay_info) {
        // An empty order string only shows a toast and starts no payment.
        if (TextUtils.isEmpty(pay_info)) {
            ToastUtils2.show(this, "支付信息为空");
        } else {
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(this);
                Map<String, String> result = alipay.payV2(pay_info, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The SDK result map travels in a Message with what 1, the one case mHandler acts
                // on.
                mHandler.sendMessage(msg);
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Shared by both channels. payDataOK creates it lazily; onResume dismisses it on a WeChat
     * result, mHandler on an Alipay result, and onDestroy on teardown.
     */
    private LoadingPopupView loadingPopup;
    private CheckoutPresenter shopOrderPresenter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views and start activities.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            loadingPopup.dismiss();
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" goes to pay_ok with "alipay". "4000" shows its own toast, and
                    // any other status shows a general failure; both of these open the unpaid
                    // order's details.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                        pay_ok("alipay");
                    } else {
                        if (TextUtils.equals(resultStatus, "4000")) {
                            ToastUtils2.show(CheckOutActivity.this, "您没有安装支付宝哦");
                            OrderDetailsActivity.start(CheckOutActivity.this, down_order_id);
                            finish();
                        } else {
                            ToastUtils2.show(CheckOutActivity.this, "支付失败");
                            OrderDetailsActivity.start(CheckOutActivity.this, down_order_id);
                            finish();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
