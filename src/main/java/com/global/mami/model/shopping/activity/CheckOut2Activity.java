/*
 * Drives a checkout screen for an order given by a link and a discount rate. Each resume asks
 * CheckoutPresenter for a price summary, and the success callbacks fill in the totals, discount
 * rows, coupons, delivery address and goods. Submitting creates the order, then OrderPayPresenter
 * returns payment data that starts either WeChat or Alipay. Alipay results come back on the main
 * thread through mHandler, while the WeChat outcome is read from a status on the application
 * object when the screen resumes. Fields such as choice_address_id, is_get_gift_check and
 * bonusPopup keep the user's choices across refreshes so later responses do not overwrite them.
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
import android.view.ViewGroup;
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
 * Implements both view callbacks itself, so the two presenters report straight back to this
 * activity. pay_id selects the channel: 1 for WeChat and 2 for Alipay.
 */
public class CheckOut2Activity extends BaseActivity implements View.OnClickListener, CheckoutView, PayView {

    /**
     * link and discount_rate come from the launching intent and are sent unchanged with every
     * checkout and order request.
     */
    private String link;
    private String discount_rate;
    private String act = "";

    /**
     * Set from the coupon a response marks as selected, or from the coupon picked in the popup.
     */
    private int bonus_id;
    /**
     * Zero until doneOrderOK stores the created order's id. The success screen, the details screen
     * and the payment call all use it afterwards.
     */
    private int down_order_id;
    private int pay_id;

    /**
     * Address of the rules page opened by the isRule button. It is filled only when the first
     * response offers the gift.
     */
    public String is_get_gift_link;
    /**
     * Zero means no address is chosen, and submission is then blocked. A response fills it only
     * while it is still zero, so an address the user picked wins over the server's default.
     */
    private int choice_address_id;
    private int newcomer_activity;

    /**
     * Number of goods entries from the single-goods response. pay_ok sends 1 instead when this is
     * still zero.
     */
    private int goods_num;

    private CheckoutActivityBinding binding;

    private BonusCheckPopup bonusPopup;

    private OrderPayPresenter payPresenter;

    private CheckoutPresenter shopOrderPresenter;

    /**
     * Shown when the order is submitted and dismissed in doneOrderOK.
     */
    private LoadingDialog loading;
    /**
     * The coupon id the server marked as selected. When the user's pick equals it, the server's
     * selected_des text is shown again.
     */
    private int MAX_BONUS_ID;
    private int is_first_req=1;
    /**
     * -1 means not yet known. The first successful response seeds it and later refreshes leave it
     * alone, so the user's toggle survives re-pricing. After that it flips between 0 and 1.
     */
    private int is_get_gift_check=-1;

    /**
     * One popup is shared by both payment channels and only its title changes.
     */
    private LoadingPopupView loadingPopup;
    /**
     * Launches the screen with the two extras that initView reads. The entry animation runs only
     * when the caller is a BaseActivity.
     */
    public static void start(Context context, String link,String discount_rate){
        Intent starter = new Intent(context, CheckOut2Activity.class);
        starter.putExtra("link",link);
        starter.putExtra("discount_rate",discount_rate);
        context.startActivity(starter);
        if(context instanceof BaseActivity)
            ((BaseActivity)context).enteranim();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because initView wires listeners onto its views.
        binding = CheckoutActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }
    private void initView(){
        // WeChat is the channel until the user taps the Alipay row.
        pay_id=1;
        loading=new LoadingDialog(this);
        shopOrderPresenter=new CheckoutPresenter(this,this);
        payPresenter=new OrderPayPresenter(this,this);
        link=getIntent().getStringExtra("link");
        discount_rate=getIntent().getStringExtra("discount_rate");
        act=getIntent().getStringExtra("act");
        binding.back.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        // The coupon row gets this shared listener first, but onClick has no case for it. A tap
        // therefore does nothing until a response with coupons replaces the listener.
        binding.rlBonus.setOnClickListener(this);
        binding.rlAddress.setOnClickListener(this);
        binding.payAli.setOnClickListener(this);
        binding.payWx.setOnClickListener(this);
        binding.isSeleteGift.setOnClickListener(this);
        binding.isRule.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MyApp app=(MyApp) getApplication();
        // Reads a status kept on the application object: 1 is handled as WeChat success, and 2 or
        // 3 as failure. Each handled value is reset to 0 so it is acted on only once. Any other
        // value, including the first resume after onCreate, refreshes the checkout.
        switch (app.getWx_pay_sta()){
            case 1:{
                //微信支付成功
                if(loadingPopup!=null)
                    loadingPopup.dismiss();
                pay_ok("wechat");
                app.setWx_pay_sta(0);
                break;
            }
            case 2:
            case 3:{
                //微信支付失败
                if(loadingPopup!=null)
                    loadingPopup.dismiss();
                app.setWx_pay_sta(0);
                // The order already exists at this point, so the user is sent to its details page
                // instead of staying on checkout.
                OrderDetailsActivity.start(this,down_order_id);
                finish();
                break;
            }
            default:{
                // Runs on every plain resume, so returning from the address screens also re-prices
                // the order.
                checkout();
                break;
            }
        }
    }
    /**
     * A non-empty channel name opens the full success screen, and an empty one opens the short
     * form with only the order id. Both branches close this screen.
     */
    private void pay_ok(String pay_str){
        if(!TextUtils.isEmpty(pay_str)){
            // "¥30.50" becomes 30: the amount is passed as a whole number.
            String num=binding.tvAmount.getText().toString().replace("¥","");
            // goods_num is set only by checkoutSingleSuccess. After the other response type it is
            // 0, so the count falls back to 1.
            PayOkActivity.start(this,down_order_id,(int) Float.parseFloat(num),goods_num<=0?1:goods_num,"邀请我的好友",pay_str);
            finish();
        }else{
            PayOkActivity.start(this,down_order_id);
            finish();
        }
    }
    /**
     * Opens a web page in a popup that slides in from the bottom, with a null title.
     */
    private void showH5Dialog(String link){
        H5Dialog dialog=new H5Dialog(this,link,null);
        new XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(dialog).show();
    }
    private void checkout(){
        // The address id is sent as text, "0" while none is chosen. The reply arrives in
        // checkoutSuccess or checkoutSingleSuccess, depending on what the presenter delivers.
        shopOrderPresenter.inviteCheckout(token,link,discount_rate,choice_address_id+"");
        is_first_req=0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the payment popup window from outliving the activity.
        if(loadingPopup!=null)
            loadingPopup.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Drops a tap that follows another too closely, so one press cannot open two screens or
        // submit twice.
        if(Utils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.back:{
                finish();
                outanim();
                break;
            }
            case R.id.rl_address:{
                Intent intent=new Intent();
                // The no-address hint is visible only when no address is set, so the user is sent
                // to create one. Otherwise the user goes to the address list with the current id
                // preselected. Both screens use request code 24, which onActivityResult matches.
                if(binding.tvNoaddress.getVisibility()==View.VISIBLE){
                    //新建
                    intent.setClass(this, AddAddressActivity.class);
                    intent.putExtra("check_out",true);
                }else{
                    intent.setClass(this, MyShippingAddressActivity.class);
                    intent.putExtra("choice_address_id",choice_address_id);
                }
                startActivityForResult(intent,24);
                enteranim();
                break;
            }
            case R.id.pay_wx:{
                pay_id=1;
                binding.isAli.setImageResource(R.mipmap.select_0);
                binding.isWx.setImageResource(R.mipmap.select_1);
                break;
            }
            case R.id.pay_ali:{
                pay_id=2;
                binding.isAli.setImageResource(R.mipmap.select_1);
                binding.isWx.setImageResource(R.mipmap.select_0);
                break;
            }
            case R.id.tv_submit:{
                //下单支付
                if(choice_address_id>0){
                    // The last argument is the app's version name prefixed with "android_".
                    // Without an address id the order is not sent, and a toast asks for an address
                    // instead.
                    shopOrderPresenter.inviteOrderDown(token, link,discount_rate,pay_id+"",choice_address_id+"","android_"+ Utils.getVersionName(this));
                    loading.show();
                }else{
                    ToastUtils2.show(this,"请填写收货地址");
                }
                break;
            }
            case R.id.isSeleteGift:{
                // Any state other than 1, including -1 before the first response, turns the gift
                // on.
                if(is_get_gift_check==1){
                    is_get_gift_check=0;
                    binding.isSeleteGift.setImageResource(R.mipmap.select_0);
                }else{
                    is_get_gift_check=1;
                    binding.isSeleteGift.setImageResource(R.mipmap.select_1);
                }
                break;
            }
            case R.id.isRule:{
                // Does nothing until a response has supplied the rules link.
                if(!TextUtils.isEmpty(is_get_gift_link)){
                    H5Dialog dialog=new H5Dialog(this,is_get_gift_link,"规则");
                    new XPopup.Builder(this).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                            .asCustom(dialog).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result from the address screens launched with code 24. Extras
        // that are missing come back as 0 or null.
        if(resultCode==RESULT_OK&&requestCode==24){
            int address_id=data.getIntExtra("choice_address_id",0);
            choice_address_id=address_id;
            int is_default = data.getIntExtra("is_default",0);
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String area = data.getStringExtra("district");
            String address = data.getStringExtra("address");
            String consignee= data.getStringExtra("consignee");
            String tel= data.getStringExtra("phone");

            // The address block is filled straight from the returned extras, so the screen updates
            // before the server replies.
            binding.tvDefault.setVisibility(is_default>0?View.VISIBLE:View.GONE);
            binding.tvAddressLabel.setVisibility(View.GONE);
            binding.tvNoaddress.setVisibility(View.GONE);


            binding.tvProvinceCity.setVisibility(View.VISIBLE);
            binding.tvAddress.setVisibility(View.VISIBLE);
            binding.tvNamePhone.setVisibility(View.VISIBLE);

            String provinceCity=province+" "+city+" "+area;
            String  nameTel=consignee+" "+tel;

            binding.tvProvinceCity.setText(provinceCity);
            binding.tvAddress.setText(address);
            binding.tvNamePhone.setText(nameTel);
            // The server checks the chosen address, and on code 1 checkAddressSuccess re-prices
            // with it. onResume, which runs after this callback, also calls checkout().
            shopOrderPresenter.checkAddressStatus(choice_address_id,token);
        }
    }
    /**
     * Renders a full checkout response. Any code other than 1 shows the server's message and
     * closes the screen.
     */
    private void orderDataOK(CheckoutModel data){
        if(data.code==1){
            // Gift state is taken only from the first successful response.
            if(is_get_gift_check==-1){
                is_get_gift_check=data.data.is_get_gift_check;
                if(data.data.is_get_gift==1){
                    binding.rlMysteryBox.setVisibility(View.VISIBLE);
                    is_get_gift_link= data.data.is_get_gift_link;
                    if(data.data.is_get_gift_check==1){
                        binding.isSeleteGift.setImageResource(R.mipmap.select_1);
                    }else{
                        binding.isSeleteGift.setImageResource(R.mipmap.select_0);
                    }
                }else{
                    binding.rlMysteryBox.setVisibility(View.GONE);
                }
            }

            binding.tvSubmitTip.setText("支付总额");
            // Full-width yen signs in server amounts are replaced with ¥ so every price uses one
            // symbol. pay_ok later strips that ¥ from this text to parse the total.
            Utils.setPriceNumSize(data.data.total.amount_formated.replace("￥","¥"),binding.tvAmount,12);
            binding.tvPriceGoods.setText(data.data.total.goods_price2_formated.replace("￥","¥"));
            // The freight row appears only when the server sends shipping text.
            if(!TextUtils.isEmpty(data.data.shipping_money)){
                binding.rlFreight.setVisibility(View.VISIBLE);
                binding.tvFreight.setText(data.data.shipping_money.replace("￥","¥"));
            }else{
                binding.rlFreight.setVisibility(View.GONE);
            }
            // Numeric savings get the prefix here, so a discount of 5 shows as "-¥5".
            if(data.data.total.discount>0){
                binding.rlSubtract.setVisibility(View.VISIBLE);
                binding.tvSubtract.setText("-¥"+data.data.total.discount);
            }else{
                binding.rlSubtract.setVisibility(View.GONE);
            }
            if(data.data.total.prime_zhe_sheng>0){
                binding.rlVip.setVisibility(View.VISIBLE);
                binding.tvVip.setText("-¥"+data.data.total.prime_zhe_sheng);
            }else{
                binding.rlVip.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(data.data.total.pavilion_discount)){
                binding.rlCoin.setVisibility(View.VISIBLE);
                binding.tvCoin.setText("-¥"+data.data.total.pavilion_discount);
            }else{
                binding.rlCoin.setVisibility(View.GONE);
            }
            // The coupon section is set up only until the user first opens the popup. After that
            // bonusPopup is non-null, and later responses leave the row as it is.
            if(bonusPopup==null){
                if(data.data.bonus_list!=null&&data.data.bonus_list.size()>0){
                    binding.rlBonus.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(data.data.selected_des)){
                        binding.tvBonus2.setVisibility(View.VISIBLE);
                        binding.tvBonus2.setText(data.data.selected_des);
                    }else {
                        binding.tvBonus2.setVisibility(View.GONE);
                    }
                    // If several coupons are marked as selected, the last one in the list wins.
                    for(BonusInfo info:data.data.bonus_list){
                        if(info.is_selected==1){
                            bonus_id=info.bonus_id;
                            MAX_BONUS_ID=info.bonus_id;
                            binding.tvBonusState.setText("-"+info.type_money.replace("￥","¥"));
                        }
                    }
                    // The listener captures this response's coupon list, so the popup offers the
                    // list from the response that built it. After a pick, the labels update and
                    // checkout() re-prices.
                    binding.rlBonus.setOnClickListener(v->{
                        if(Utils.isFastDoubleClick()){
                            return;
                        }
                        bonusPopup=new BonusCheckPopup(this, data.data.bonus_list,(id,value)->{
                            bonus_id=id;
                            // selected_des describes the server's own pick, so it is shown only
                            // while that coupon is chosen.
                            if(MAX_BONUS_ID==bonus_id&&!TextUtils.isEmpty(data.data.selected_des)){
                                binding.tvBonus2.setText(data.data.selected_des);
                            }else{
                                binding.tvBonus2.setText("");
                            }
                            if(!TextUtils.isEmpty(value)){
                                binding.tvBonusState.setText("-"+value.replace("￥","¥"));
                            }else{
                                binding.tvBonusState.setText("有可用");
                            }
                            checkout();
                        });
                        new XPopup.Builder(this).asCustom(bonusPopup).show();
                    });
                }else{
                    binding.rlBonus.setVisibility(View.GONE);
                }
            }
            // The server's consignee is adopted only while the user has no address chosen. A
            // response without a consignee clears the choice and shows the empty-address state,
            // which blocks submission.
            if(data.data.consignee!=null){
                if(choice_address_id==0){
                    choice_address_id=data.data.consignee.address_id;
                    binding.tvDefault.setVisibility(data.data.consignee.is_default>0?View.VISIBLE:View.GONE);
                    binding.tvAddressLabel.setVisibility(View.GONE);
                    binding.tvNoaddress.setVisibility(View.GONE);

                    binding.tvProvinceCity.setVisibility(View.VISIBLE);
                    binding.tvAddress.setVisibility(View.VISIBLE);
                    binding.tvNamePhone.setVisibility(View.VISIBLE);

                    String provinceCity=data.data.consignee.province_name+" "+data.data.consignee.city_name+" "+data.data.consignee.district_name;
                    String address=data.data.consignee.address;
                    String  nameTel=data.data.consignee.consignee+" "+data.data.consignee.tel;

                    binding.tvProvinceCity.setText(provinceCity);
                    binding.tvAddress.setText(address);
                    binding.tvNamePhone.setText(nameTel);
                }
            }else{
                choice_address_id=0;
                binding.tvDefault.setVisibility(View.GONE);

                binding.tvProvinceCity.setVisibility(View.GONE);
                binding.tvAddress.setVisibility(View.GONE);
                binding.tvAddress.setText("");
                binding.tvNamePhone.setVisibility(View.GONE);

                binding.tvAddressLabel.setVisibility(View.VISIBLE);
                binding.tvNoaddress.setVisibility(View.VISIBLE);
            }
            inflateGoodLayout(data.data.buying_goods);
        }else{
            ToastUtils2.show(this,data.msg);
            finish();
            outanim();
        }
    }
    /**
     * Lets inflateGoodLayout build the goods area only once. It is set before the list is checked,
     * so a null or empty first list also sets it, and later lists are then ignored.
     */
    private boolean inflate=false;
    /**
     * More than one item shows a row of thumbnails that opens GoodsListDialog with the whole list.
     * A single item shows its shop name, title, price, quantity and image.
     */
    private void inflateGoodLayout(List<SingleGoods> data_item){
        if(!inflate){
            inflate=true;
            if(data_item!=null&&data_item.size()>0){
                binding.llGoods.removeAllViews();
                if(data_item.size()>1){
                    //多个商品
                    View root_view= LayoutInflater.from(this).inflate(R.layout.checkout_multiple_goods,null);
                    RelativeLayout rlParent=root_view.findViewById(R.id.rlParent);
                    LinearLayout  img_room=root_view.findViewById(R.id.img_room);
                    rlParent.setOnClickListener(v->{
                        if(Utils.isFastDoubleClick()){
                            return;
                        }
                        GoodsListDialog listDialog=new GoodsListDialog(this,data_item);
                        listDialog.show();
                    });
                    for(SingleGoods data:data_item){
                        ImageView imageView=new ImageView(this);
                        // The view is added before its params are read, so the container has
                        // already given it LinearLayout params, which the cast relies on. Each
                        // thumbnail is 46 by 66 dp with an 8 dp gap on its right.
                        img_room.addView(imageView);
                        LinearLayout.LayoutParams imgParams=(LinearLayout.LayoutParams)imageView.getLayoutParams();
                        imgParams.width=Utils.dip2px(this,46);
                        imgParams.height=Utils.dip2px(this,66);
                        imgParams.rightMargin=Utils.dip2px(this,8);
                        imageView.setLayoutParams(imgParams);

                        Log.w("CheckOut","load-------------- "+data.image);
                        Glide.with(imageView)
                                .load(data.image)
                                .apply(new RequestOptions().transform(new BookBorder()))
                                .into(imageView);
                    }
                    binding.llGoods.addView(root_view);
                }else{
                    //单个商品 店铺名 商品名 价格 数量 商品图 新人
                    if(!TextUtils.isEmpty(data_item.get(0).merchant_name)){
                        TextView tvShopName=new TextView(this);
                        tvShopName.setText(data_item.get(0).merchant_name);
                        // Added before its params are read for the same reason. The name then gets
                        // 12 dp top and left margins and a 4 dp bottom margin.
                        binding.llGoods.addView(tvShopName);
                        LinearLayout.LayoutParams shopNmaeParams=(LinearLayout.LayoutParams)tvShopName.getLayoutParams();
                        shopNmaeParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
                        shopNmaeParams.topMargin=Utils.dip2px(this,12);
                        shopNmaeParams.leftMargin=Utils.dip2px(this,12);
                        shopNmaeParams.bottomMargin=Utils.dip2px(this,4);
                        tvShopName.setTextSize(12);
                        tvShopName.setTextColor(Color.parseColor("#333333"));
                    }
                    //添加商品信息
                    View goods_item= LayoutInflater.from(this).inflate(R.layout.checkout_goods_item,null);
                    goods_item.requestFocus();
                    ImageView iv_book=goods_item.findViewById(R.id.iv_book);
                    TextView tv_name=goods_item.findViewById(R.id.tv_name);
                    TextView tv_price=goods_item.findViewById(R.id.tv_price);
                    TextView tv_num=goods_item.findViewById(R.id.tv_num);
                    TextView tvNewPeople=goods_item.findViewById(R.id.tvNewPeople);
                    if(newcomer_activity==1){
                        tvNewPeople.setVisibility(View.VISIBLE);
                    }else{
                        tvNewPeople.setVisibility(View.GONE);
                    }
                    tv_name.setText(data_item.get(0).book_name);
                    // A shop_price of 30.5 shows as "¥30.5", and a buy_number of 2 shows as "x2".
                    tv_price.setText("¥"+data_item.get(0).shop_price);
                    tv_num.setText("x"+data_item.get(0).buy_number);
                    Glide.with(iv_book)
                            .load(data_item.get(0).image)
                            .apply(new RequestOptions().transform(new BookBorder()))
                            .into(iv_book);
                    binding.llGoods.addView(goods_item);
                }
            }
        }
    }
    /**
     * The presenter's loading hooks do nothing here, because this screen shows its own loading
     * dialog and payment popup.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void checkoutSuccess(CheckoutModel data) {
        orderDataOK(data);
    }

    @Override
    public void doneOrderOK(OrderDoneModel data) {
        //下订单的回调
        loading.dismiss();
        // The new order id is stored before payOrder, so the payment and any later details page
        // refer to it. "createOrder" is posted on LiveDataBus so observers elsewhere learn that an
        // order was made.
        if(data.code==1){
            ToastUtils2.show(this,"订单创建成功");
            down_order_id=data.data.order_id;
            payPresenter.payOrder(token,down_order_id,pay_id);
            LiveDataBus.get().with("createOrder").setValue("success");
        }else{
            // On failure the server's message, if there is one, appears in a dialog whose only
            // button closes it. The user stays on checkout and can submit again.
            if(!TextUtils.isEmpty(data.msg)){
                TipsDialog dialog = new TipsDialog(this, data.msg, null, null, "确定", new TipsDialogClick() {
                    @Override
                    public void clickCancel(TipsDialog dialog) {
                    }

                    @Override
                    public void clickConfirm(TipsDialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void checkoutSingleSuccess(CheckoutSingleModel data) {
        // Renders the single-goods response shape the same way as orderDataOK. This shape carries
        // pay_money and goods_amount instead of total, has no freight row, and also records
        // goods_num.
        if(data.code==1){
            if(is_get_gift_check==-1){
                is_get_gift_check=data.data.is_get_gift_check;
                if(data.data.is_get_gift==1){
                    binding.rlMysteryBox.setVisibility(View.VISIBLE);
                    is_get_gift_link= data.data.is_get_gift_link;
                    if(data.data.is_get_gift_check==1){
                        binding.isSeleteGift.setImageResource(R.mipmap.select_1);
                    }else{
                        binding.isSeleteGift.setImageResource(R.mipmap.select_0);
                    }
                }else{
                    binding.rlMysteryBox.setVisibility(View.GONE);
                }
            }
            binding.tvSubmitTip.setText("支付总额");
            Utils.setPriceNumSize(data.data.pay_money.replace("￥","¥"),binding.tvAmount,12);
            binding.tvPriceGoods.setText(data.data.goods_amount.replace("￥","¥"));
            if(data.data.discount>0){
                binding.rlSubtract.setVisibility(View.VISIBLE);
                binding.tvSubtract.setText("-¥"+data.data.discount);
            }else{
                binding.rlSubtract.setVisibility(View.GONE);
            }

            if(data.data.consignee!=null){
                if(choice_address_id==0){
                    choice_address_id=data.data.consignee.address_id;
                    binding.tvDefault.setVisibility(data.data.consignee.is_default>0?View.VISIBLE:View.GONE);
                    binding.tvAddressLabel.setVisibility(View.GONE);
                    binding.tvNoaddress.setVisibility(View.GONE);

                    binding.tvProvinceCity.setVisibility(View.VISIBLE);
                    binding.tvAddress.setVisibility(View.VISIBLE);
                    binding.tvNamePhone.setVisibility(View.VISIBLE);

                    String provinceCity=data.data.consignee.province_name+" "+data.data.consignee.city_name+" "+data.data.consignee.district_name;
                    String address=data.data.consignee.address;
                    String  nameTel=data.data.consignee.consignee+" "+data.data.consignee.tel;

                    binding.tvProvinceCity.setText(provinceCity);
                    binding.tvAddress.setText(address);
                    binding.tvNamePhone.setText(nameTel);
                }
            }else{
                choice_address_id=0;
                binding.tvDefault.setVisibility(View.GONE);

                binding.tvProvinceCity.setVisibility(View.GONE);
                binding.tvAddress.setVisibility(View.GONE);
                binding.tvAddress.setText("");
                binding.tvNamePhone.setVisibility(View.GONE);

                binding.tvAddressLabel.setVisibility(View.VISIBLE);
                binding.tvNoaddress.setVisibility(View.VISIBLE);
            }
            if(data.data.prime_zhe_sheng>0){
                binding.rlVip.setVisibility(View.VISIBLE);
                binding.tvVip.setText("-¥"+data.data.prime_zhe_sheng);
            }else{
                binding.rlVip.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(data.data.pavilion_discount)){
                binding.rlCoin.setVisibility(View.VISIBLE);
                binding.tvCoin.setText("-¥"+data.data.pavilion_discount);
            }else{
                binding.rlCoin.setVisibility(View.GONE);
            }
            if(bonusPopup==null){
                if(data.data.bonus_list!=null&&data.data.bonus_list.size()>0){
                    binding.rlBonus.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(data.data.selected_des)){
                        binding.tvBonus2.setVisibility(View.VISIBLE);
                        binding.tvBonus2.setText(data.data.selected_des);
                    }else {
                        binding.tvBonus2.setVisibility(View.GONE);
                    }
                    for(BonusInfo info:data.data.bonus_list){
                        if(info.is_selected==1){
                            bonus_id=info.bonus_id;
                            MAX_BONUS_ID=info.bonus_id;
                            binding.tvBonusState.setText("-"+info.type_money.replace("￥","¥"));
                        }
                    }
                    binding.rlBonus.setOnClickListener(v->{
                        if(Utils.isFastDoubleClick()){
                            return;
                        }
                        bonusPopup=new BonusCheckPopup(this, data.data.bonus_list,(id,value)->{
                            bonus_id=id;
                            if(MAX_BONUS_ID==bonus_id&&!TextUtils.isEmpty(data.data.selected_des)){
                                binding.tvBonus2.setText(data.data.selected_des);
                            }else{
                                binding.tvBonus2.setText("");
                            }
                            if(!TextUtils.isEmpty(value)){
                                binding.tvBonusState.setText("-"+value.replace("￥","¥"));
                            }else{
                                binding.tvBonusState.setText("有可用");
                            }
                            checkout();
                        });
                        new XPopup.Builder(this).asCustom(bonusPopup).show();
                    });
                }else{
                    binding.rlBonus.setVisibility(View.GONE);
                }
            }
            // Counts entries, not quantities: one title bought 3 times gives 1.
            goods_num=data.data.buying_goods.size();
            inflateGoodLayout(data.data.buying_goods);

        }else{
            ToastUtils2.show(this,data.msg);
            finish();
            outanim();
        }
    }

    @Override
    public void checkAddressSuccess(CodeModel data) {
        // Any other code leaves the screen priced for the earlier address.
        if(data.code==1){
            checkout();
        }
    }

    /**
     * Only code 1 starts a payment. Any other code opens the created order's details and closes
     * this screen.
     */
    @Override
    public void payDataOK(VipOrderPayModel data) {
        if(data.code==1){
            // The loading popup is created once and reused with a title for the channel. Back
            // presses cannot dismiss it while the app waits for payment.
            if(pay_id==1){
                //微信支付
                if(loadingPopup==null){
                    loadingPopup=(LoadingPopupView) new XPopup.Builder(this).dismissOnBackPressed(false).isLightNavigationBar(true).asLoading("去微信付款").show();
                }else{
                    loadingPopup.setTitle("去微信付款");
                    loadingPopup.show();
                }

                // The API is registered with the app id before the installed check. With WeChat
                // installed, GetPrepayIdTask receives the server's sign, nonce, timestamp and
                // prepay id. This screen learns the outcome only through the status that onResume
                // reads.
                final IWXAPI api = WXAPIFactory.createWXAPI(this,AppConstant.WX_APP_ID,true);
                api.registerApp(AppConstant.WX_APP_ID);
                if(api.isWXAppInstalled()){
                    GetPrepayIdTask getPrepayId=new GetPrepayIdTask(this,data.data.payment_wx.sign,data.data.payment_wx.noncestr,
                            data.data.payment_wx.timestamp,
                            data.data.payment_wx.prepayid);
                    getPrepayId.execute();

                }else{
                    // Without WeChat the unpaid order is left to its details page.
                    ToastUtils2.show(this,"您没有安装微信哦");
                    OrderDetailsActivity.start(this,down_order_id);
                    finish();
                }
            }else if(pay_id==2){
                //支付宝支付
                if(loadingPopup==null){
                    loadingPopup=(LoadingPopupView) new XPopup.Builder(this).dismissOnBackPressed(false).isLightNavigationBar(true).asLoading("去支付宝付款").show();
                }else{
                    loadingPopup.setTitle("去支付宝付款");
                    loadingPopup.show();
                }
                // payV2 runs the Alipay call, and the result comes back through mHandler.
                payV2(data.data.payment_alipay);
            }
        }else{
            ToastUtils2.show(this,"支付失败");
            OrderDetailsActivity.start(this,down_order_id);
            finish();
        }
    }
    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result
     * map is posted to mHandler for the UI work. An empty order string only shows a toast.
     */
    private void payV2(String orderInfo) {
        if(TextUtils.isEmpty(orderInfo)){
            ToastUtils2.show(this,"支付信息为空");
        }else{
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(CheckOut2Activity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }
    /**
     * Marks Alipay result messages for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created in a field initializer while the activity is built on the main thread. The
     * no-argument Handler therefore uses the main looper, and its messages run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // payDataOK always creates or shows loadingPopup before calling payV2, so it is set by
            // the time a result arrives.
            loadingPopup.dismiss();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Passes the Alipay channel name, so the full success screen opens.
                        finish();
                        pay_ok("alipay");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // Status 4000 and every other non-success status both lead to the order's
                        // details page, differing only in the toast.
                        ToastUtils2.show(CheckOut2Activity.this,"您没有安装支付宝哦");
                        OrderDetailsActivity.start(CheckOut2Activity.this,down_order_id);
                        finish();

                    } else {
                        ToastUtils2.show(CheckOut2Activity.this,"支付失败");
                        OrderDetailsActivity.start(CheckOut2Activity.this,down_order_id);
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Override
    public void isPayOK(OrderPayModel data) {


    }
    @Override
    public void payVipDataOK(VipOrderPayModel data) {

    }
}
