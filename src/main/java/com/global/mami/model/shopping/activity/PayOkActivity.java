/*
 * Payment-success screen: it reads the order details from the launch intent and sets up a
 * two-column recommendation grid. It also wires the back, view-order and home buttons, then asks
 * PaySuccessPresenter for the pay-success data. The presenter answers through getData, which fills
 * the grid or hides the "like" heading.
 */
package com.global.mami.model.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.global.mami.app.BaseActivity;
import com.global.mami.model.home.activity.MainActivity;
import com.global.mami.model.shop.adapter.ShopHomeBottomRecommendedAdapter;
import com.global.mami.model.shopping.model.PaySuccessModel;
import com.global.mami.model.shopping.presenter.PaySuccessPresenter;
import com.global.mami.model.shopping.view.PaySuccessView;
import com.global.mami.utils.Utils;
import com.garrinex.app.databinding.PayOkActivityBinding;

public class PayOkActivity extends BaseActivity implements PaySuccessView {

    private ShopHomeBottomRecommendedAdapter recommendedAdapter;
    private PayOkActivityBinding binding;
    /**
     * Read from the intent extras in initView; 0 when the extra is absent.
     */
    private int order_id;
    private int price;
    private int goods_num;
    /**
     * Null when the activity is launched through the short start overload.
     */
    private String pay_type;
    private String goods_name;

    /**
     * Short overload: only order_id is sent, so price and goods_num read as 0 and pay_type and
     * goods_name as null.
     */
    public static void start(Context context, int order_id) {
        Intent intent = new Intent(context, PayOkActivity.class);
        intent.putExtra("order_id", order_id);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    public static void start(Context context, int order_id, int price, int goods_num, String goods_name,String pay_type) {
        Intent intent = new Intent(context, PayOkActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("price", price);
        intent.putExtra("goods_num", goods_num);
        intent.putExtra("pay_type", pay_type);
        intent.putExtra("goods_name", goods_name);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PayOkActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        // The activity is passed both as the Context and as the PaySuccessView that receives
        // getData.
        PaySuccessPresenter paySuccessPresenter = new PaySuccessPresenter(PayOkActivity.this, this);
        order_id = getIntent().getIntExtra("order_id", 0);
        price = getIntent().getIntExtra("price", 0);
        goods_num = getIntent().getIntExtra("goods_num", 0);
        pay_type = getIntent().getStringExtra("pay_type");
        goods_name = getIntent().getStringExtra("goods_name");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.rvMoreGoods.setLayoutManager(gridLayoutManager);
        recommendedAdapter = new ShopHomeBottomRecommendedAdapter();
        binding.rvMoreGoods.setAdapter(recommendedAdapter);
        binding.back.setOnClickListener(view -> {
            // isFastDoubleClick drops repeated taps, so one quick double tap cannot finish or
            // launch twice.
            if(!Utils.isFastDoubleClick()) {
                finish();
                outanim();
            }
        });
        binding.toOrder.setOnClickListener(view -> {
            if(!Utils.isFastDoubleClick()) {
                // Finishing after the launch keeps this screen out of the back stack.
                OrderDetailsActivity.start(PayOkActivity.this, order_id);
                finish();
            }
        });
        binding.toMain.setOnClickListener(view -> {
            if(!Utils.isFastDoubleClick()) {
                MainActivity.start(PayOkActivity.this);
                finish();
            }
        });
        // Sent last, after recommendedAdapter exists, because getData writes into it; token comes
        // from BaseActivity.
        paySuccessPresenter.paySuccess(token, order_id);
    }

    @Override
    public void getData(PaySuccessModel paySuccessModel) {
        // Anything other than code 1 with non-null data leaves the screen as laid out, including
        // tvLike.
        if (paySuccessModel.code == 1) {
            if (paySuccessModel.data != null) {
                // A null or empty recommend_list hides the "like" heading, and the grid keeps
                // whatever it already had.
                if (paySuccessModel.data.recommend_list != null && paySuccessModel.data.recommend_list.size() > 0) {
                    binding.tvLike.setVisibility(View.VISIBLE);
                    recommendedAdapter.setList(paySuccessModel.data.recommend_list);
                } else {
                    binding.tvLike.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * No loading indicator is shown on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
