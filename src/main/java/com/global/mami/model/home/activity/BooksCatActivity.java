/*
 * Shows book categories as tabs in a ViewPager, optionally opening on one category. The tabs come
 * from a barList extra when one is passed; otherwise they come from AllTypePresenter.getAllType,
 * whose result arrives in getAllTypeSuccess. Both paths build an AllTypeTabAdapter, bind the tab
 * layout and select the tab whose type_id matches the launch extra.
 */
package com.global.mami.model.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.global.mami.app.BaseActivity;
import com.global.mami.model.social.adapter.AllTypeTabAdapter;
import com.global.mami.model.social.model.AllTypeItem;
import com.global.mami.model.social.model.AllTypeModel;
import com.global.mami.model.social.presenter.AllTypePresenter;
import com.global.mami.model.social.view.AllTypeView;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.FindCatActivityBinding;

import java.util.ArrayList;

public class BooksCatActivity extends BaseActivity implements AllTypeView {
    public FindCatActivityBinding binding;

    AllTypePresenter presenter;
    /**
     * Category to open on. The default of 0, used when the extra is absent, means no tab is
     * preselected.
     */
    private int type_id;

    /**
     * start passes only type_id and no barList, so screens opened through it always fetch the list
     * through the presenter.
     */
    public static void start(Context context, int type_id) {
        Intent intent = new Intent(context, BooksCatActivity.class);
        intent.putExtra("type_id", type_id);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FindCatActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        type_id = getIntent().getIntExtra("type_id", 0);
        ArrayList<AllTypeItem> barList = getIntent().getParcelableArrayListExtra("barList");
        // Only the back view gets this listener; the fast-double-click check keeps a double tap
        // from finishing twice.
        View.OnClickListener onClickListener = v -> {
            if (!Utils.isFastDoubleClick()) {
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        outanim();
                        break;
                }
            }
        };
        binding.back.setOnClickListener(onClickListener);

        // A null or empty barList falls back to the request.
        if (barList == null || barList.size() == 0) {
            presenter = new AllTypePresenter(this, this);
            presenter.getAllType();
        } else {
            // The last argument is true for a list passed in and false in getAllTypeSuccess for a
            // fetched one.
            AllTypeTabAdapter adapter = new AllTypeTabAdapter(getSupportFragmentManager(), barList, true);
            binding.viewPage.setAdapter(adapter);
            binding.xTabLayout.setupWithViewPager(binding.viewPage);
            // Every match calls setCurrentItem, so a duplicate type_id ends on the later tab; for
            // example, matches at 2 and 5 select 5.
            if (type_id > 0) {
                int i = 0;
                for (AllTypeItem item : barList) {
                    if (item.type_id == type_id) {
                        binding.viewPage.setCurrentItem(i);
                    }
                    i++;
                }
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getAllTypeSuccess(AllTypeModel model) {
        // A response with a code other than 1 leaves the pager empty.
        if (model.code == 1) {
            AllTypeTabAdapter adapter = new AllTypeTabAdapter(getSupportFragmentManager(), model.data, false);
            binding.viewPage.setAdapter(adapter);
            binding.xTabLayout.setupWithViewPager(binding.viewPage);
            if (type_id > 0) {
                int i = 0;
                for (AllTypeItem item : model.data) {
                    if (item.type_id == type_id) {
                        binding.viewPage.setCurrentItem(i);
                    }
                    i++;
                }
            }
        }
    }
}
