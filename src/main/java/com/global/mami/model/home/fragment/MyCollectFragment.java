/*
 * Shows a vertical list bound to a DynamicAdapter; initView only attaches the adapter, and the
 * code here loads no data into it.
 */
package com.global.mami.model.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.mami.app.BaseFragment;
import com.global.mami.model.me.adapter.DynamicAdapter;
import com.garrinex.app.databinding.ListBinding;

public class MyCollectFragment extends BaseFragment {

    private ListBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ListBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }

    public void initView() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is held only by the RecyclerView, since no field keeps a reference to it.
        DynamicAdapter adapter = new DynamicAdapter();
        binding.recycler.setAdapter(adapter);
    }
}
