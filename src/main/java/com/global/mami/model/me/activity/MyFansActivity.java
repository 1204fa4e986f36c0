/*
 * Shows the current user's fans. initView creates an AttentionPresenter with this activity as its
 * view and requests myFansList with the inherited token. getSuccess handles the response: it
 * replaces the list contents and shows either the recycler or an empty state whose image and text
 * come from the response. Refresh and load-more are disabled, so the single request fills the
 * screen. attentionSuccess, showLoading and hideLoading do nothing here.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseActivity;
import com.global.mami.app.BaseModel;
import com.global.mami.model.home.adapter.AttentionAdapter;
import com.global.mami.model.me.model.AttentionModel;
import com.global.mami.model.me.presenter.AttentionPresenter;
import com.global.mami.model.me.view.AttentionView;
import com.garrinex.app.databinding.MyAttentionListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 我的粉丝
 */
public class MyFansActivity extends BaseActivity implements AttentionView {
    private MyAttentionListBinding binding;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful response
     * so results are never appended twice.
     */
    private List<AttentionModel.DataBean.UserBean> listAll;
    private AttentionAdapter adapter;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, MyFansActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyAttentionListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //加载布局
        initView();
    }

    public void initView() {
        binding.tvTitle.setText("我的粉丝");
        listAll = new ArrayList<>();
        AttentionPresenter presenter = new AttentionPresenter(this, this);
        presenter.myFansList(token);

        binding.back.setOnClickListener((v) -> {
            finish();
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttentionAdapter();
        binding.recycler.setAdapter(adapter);
        binding.smartRefreshLayout.setEnableRefresh(false);
        binding.smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void getSuccess(AttentionModel o) {
        // A response whose code is not 1 or whose data is null is ignored, leaving the current
        // list and visibility unchanged.
        if (o.code == 1 && o.data != null) {
            listAll.clear();
            // A null list is treated as empty and leads to the empty-state branch below.
            if (o.data.list != null) {
                listAll.addAll(o.data.list);

            }
            adapter.setList(listAll);
            // Example: 3 fans shows the list and hides the empty view and divider; 0 fans loads
            // data.empty_img with Glide, shows data.title as the text and shows the divider
            // instead.
            if (listAll.size() > 0) {
                binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                binding.llEmpty.setVisibility(View.GONE);
                binding.viewLine.setVisibility(View.GONE);
            } else {
                Glide.with(binding.ivEmpty).load(o.data.empty_img).into(binding.ivEmpty);
                binding.tvEmpty.setText(o.data.title);
                binding.viewLine.setVisibility(View.VISIBLE);
                binding.smartRefreshLayout.setVisibility(View.GONE);
                binding.llEmpty.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void attentionSuccess(BaseModel o) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
