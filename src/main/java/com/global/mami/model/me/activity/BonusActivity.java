/*
 * Shows bonuses in three tabs, labeled unused, used and expired, over a ViewPager fed by
 * BonusTabAdapter; the back button finishes the activity.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.global.mami.app.BaseActivity;
import com.global.mami.model.me.adapter.BonusTabAdapter;
import com.garrinex.app.databinding.BonusActivityBinding;

import java.util.ArrayList;
import java.util.List;

public class BonusActivity extends BaseActivity {
    private BonusActivityBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, BonusActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BonusActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        List<String> list_str = new ArrayList<>();
        list_str.add("未使用");
        list_str.add("已使用");
        list_str.add("已过期");
        // The adapter receives the three labels in this order, together with the fragment manager.
        BonusTabAdapter adapter = new BonusTabAdapter(getSupportFragmentManager(), list_str);
        binding.viewPage.setAdapter(adapter);
        // The tab layout is linked after the adapter is set, so it has pages to build its tabs
        // from.
        binding.xTabLayout.setupWithViewPager(binding.viewPage);
        binding.back.setOnClickListener(v -> {
            finish();
        });

    }
}
