/*
 * Fetches one category of bonus entries once per view creation and shows them in a list. The
 * category comes from the "type" argument and is sent with the session token to a presenter. The
 * presenter's success callback either fills the adapter or shows an empty-state image and title.
 * Pull-to-refresh and load-more are both switched off, so no further requests follow.
 */
package com.global.mami.model.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.global.mami.app.BaseFragment;
import com.global.mami.model.me.adapter.BonusAdapter;
import com.global.mami.model.me.model.BonusModel;
import com.global.mami.model.me.presenter.BonusPresenter;
import com.global.mami.model.me.view.BonusView;
import com.garrinex.app.databinding.ListBinding;

public class BonusCatFragment extends BaseFragment {
    private ListBinding binding;
    private BonusAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = ListBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    public void initView() {
        // A missing "type" argument falls back to 0. The arguments bundle itself must be set,
        // because it is dereferenced directly.
        int type = getArguments().getInt("type", 0);

        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setEnableRefresh(false);
        adapter = new BonusAdapter();
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setAdapter(adapter);

        BonusPresenter bonusPresenter = new BonusPresenter(mContext, new BonusView() {
            @Override
            public void getBonusSuccess(BonusModel bonusModel) {
                if (bonusModel.data != null) {
                    // A non-empty empty_img is the signal for the empty state, and in that case
                    // the adapter is left as it was. When data is null, the screen is not changed
                    // at all.
                    if(!TextUtils.isEmpty(bonusModel.data.empty_img)){
                        binding.llEmpty.setVisibility(View.VISIBLE);
                        Glide.with(binding.ivEmpty).load(bonusModel.data.empty_img).into(binding.ivEmpty);
                        binding.tvEmpty.setText(bonusModel.data.title);
                    }else{
                        binding.llEmpty.setVisibility(View.GONE);
                        adapter.setData(bonusModel.data.bonus_list);
                    }

                }

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        });

        // The request goes out only after the adapter and the callback exist, so the success
        // callback always has an adapter to fill.
        bonusPresenter.get(token, type);
    }
}
