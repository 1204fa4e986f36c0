/*
 * Shows the list of accounts the user follows, fetched once through AttentionPresenter with the
 * inherited token. getSuccess fills the adapter on a successful response, or switches to an
 * empty-state panel whose image and title come from the same response.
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

public class MyAttentionActivity extends BaseActivity implements AttentionView {
    private MyAttentionListBinding binding;
    private AttentionAdapter adapter;
    private List<AttentionModel.DataBean.UserBean> listAll;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyAttentionListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        listAll = new ArrayList<>();
        AttentionPresenter attentionPresenter = new AttentionPresenter(this, this);
        // The request goes out before the adapter is built; the result only arrives through
        // getSuccess, which needs adapter and listAll.
        attentionPresenter.myAttentionList(token);

        binding.back.setOnClickListener(view -> finish());

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttentionAdapter();
        binding.recycler.setAdapter(adapter);
        // With both pull-to-refresh and load-more disabled, the list is loaded only once each time
        // this screen is opened.
        binding.smartRefreshLayout.setEnableRefresh(false);
        binding.smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getSuccess(AttentionModel model) {
        // Responses with a code other than 1 or without data leave the screen as it was.
        if (model.code == 1 && model.data != null) {
            // Clearing first makes each response replace the list instead of appending to it; a
            // null list is treated as empty.
            listAll.clear();
            if (model.data.list != null) {
                listAll.addAll(model.data.list);
            }
            adapter.setList(listAll);
            // Shows either the list or the empty panel, never both, and the divider appears only
            // in the empty state.
            if (listAll.size() > 0) {
                binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                binding.llEmpty.setVisibility(View.GONE);
                binding.viewLine.setVisibility(View.GONE);
            } else {
                Glide.with(binding.ivEmpty).load(model.data.empty_img).into(binding.ivEmpty);
                binding.tvEmpty.setText(model.data.title);
                binding.viewLine.setVisibility(View.VISIBLE);
                binding.smartRefreshLayout.setVisibility(View.GONE);
                binding.llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void attentionSuccess(BaseModel model) {

    }

}
