/*
 * Lets the user choose reading preferences: onCreate asks ReadTypePresenter for the options,
 * getSuccess hands them to ReadSelectAdapter, and confirm sends the adapter's current selection
 * back through setReadType. Cancel and any setReadType reply both close the screen with the exit
 * animation.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.mami.app.BaseActivity;
import com.global.mami.model.me.adapter.ReadSelectAdapter;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.ReadTypeData;
import com.global.mami.model.me.presenter.ReadTypePresenter;
import com.global.mami.model.me.view.ReadTypeView;
import com.garrinex.app.R;
import com.garrinex.app.databinding.UpdateReadTypeBinding;

/**
 * 选择你喜欢的阅读方向
 */
public class ReadSelectActivity extends BaseActivity implements ReadTypeView, View.OnClickListener {
    private ReadTypePresenter presenter;
    private ReadSelectAdapter adapter;

    /**
     * 启动Activity
     *
     * @param context 上下文
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, ReadSelectActivity.class);
        context.startActivity(intent);
        // The enter animation plays only when the caller is a BaseActivity; other contexts just
        // start the screen.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateReadTypeBinding binding = UpdateReadTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReadSelectAdapter();
        binding.recyclerView.setAdapter(adapter);
        presenter = new ReadTypePresenter(this, this);
        // token is inherited from BaseActivity; the list stays empty until getSuccess receives a
        // reply with code 1.
        presenter.getReadType(token);
        binding.tvCancel.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getSuccess(final ReadTypeData data) {
        // A reply with any other code leaves the list as it was.
        if (data.code == 1) {
            adapter.setList(data.data);
        }
    }

    @Override
    public void setSuccess(final CodeModel data) {
        // Closes on every reply, without checking data.code.
        finish();
        outanim();
    }

    @Override
    public void onClick(final View v) {
        final int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
            outanim();
        } else if (id == R.id.tv_confirm) {
            presenter.setReadType(token, adapter.getReadType());
        }
    }
}
