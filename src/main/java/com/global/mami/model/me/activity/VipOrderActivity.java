/*
 * Shows the VIP user's profile header and order history. initView wires the list and asks
 * VipBuyPresenter once for the VIP home data. vipHomde stores the user info and order list from a
 * response with code 1 and non-null data, and refreshUI then shows or hides the header and list
 * depending on whether user info arrived. The other VipBuyView callbacks are empty here, so only
 * the home data response changes the screen.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.me.adapter.VipRecordAdapter;
import com.global.mami.model.me.model.VipBuyModel;
import com.global.mami.model.me.model.VipHomeModel;
import com.global.mami.model.me.model.VipOrderModel;
import com.global.mami.model.me.presenter.VipBuyPresenter;
import com.global.mami.model.me.view.VipBuyView;
import com.global.mami.utils.Utils;
import com.garrinex.app.databinding.VipOrderActivityBinding;

import java.util.List;

public class VipOrderActivity extends BaseActivity implements VipBuyView {
    private VipOrderActivityBinding binding;
    /**
     * Set only in vipHomde. While it is null, refreshUI hides the whole content.
     */
    private VipHomeModel.DataBean.UserInfoBean userInfo;
    private VipRecordAdapter adapter;
    private VipBuyPresenter presenter;
    /**
     * Order records from the same response, handed as they are to the adapter in refreshUI.
     */
    private List<VipHomeModel.DataBean.VipRecordModel> order_list;
    public static void start(Context context) {
        Intent starter = new Intent(context, VipOrderActivity.class);
        context.startActivity(starter);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= VipOrderActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        binding.back.setOnClickListener(view -> {
            if (!Utils.isFastDoubleClick()) {
                VipOrderActivity.this.finish();
                outanim();
            }
        });
        adapter=new VipRecordAdapter();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        presenter=new VipBuyPresenter(this,this);
        // Runs once per creation and there is no refresh gesture, so the screen shows data from
        // this single request.
        presenter.getVipHomeData(token,0,false,1);

    }

    @Override
    public void vipHomde(VipHomeModel model,boolean isRenew) {
        // Any other code or missing data leaves the stored fields and the views unchanged.
        if (model.code==1&&model.data!=null){
            userInfo=model.data.user_info;
            order_list=model.data.order_list;
            refreshUI();

        }
    }

    @Override
    public void getVipStatusSuccess(VipBuyModel model) {

    }

    public void refreshUI() {
        // Both views are hidden and the method returns before any field of userInfo is read.
        if (userInfo==null){
            binding.rlTop.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            return;
        }
        binding.rlTop.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        //头部
        binding.tvUsername.setText(userInfo.user_name);
        // The avatar is cropped to a circle and loaded asynchronously into the icon, with the
        // request tied to that view's lifecycle.
        Glide.with(binding.ivUserIcon)
                .load(userInfo.avatar)
                .circleCrop()
                .into(binding.ivUserIcon);
        //使用日期
        binding.tvDate.setText(userInfo.vip_text);

        //订单记录
        adapter.setList(order_list);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void doneSuccess(VipOrderModel model) {

    }



}
