/*
 * Shows a paged list of VIP experience records plus the user's experience total, loading pages
 * through VipExperiencePresenter and receiving them in getExperienceSuccess. initView requests
 * page 1. Each successful response stores the page count and advances page. The load-more listener
 * compares page with pageCount to decide whether to request the next page or mark the list as
 * finished. The back button and the app-bar offset listener only affect the screen's chrome.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.global.mami.app.BaseActivity;
import com.global.mami.model.me.adapter.VipExperienceAdapter;
import com.global.mami.model.me.model.VipExperienceModel;
import com.global.mami.model.me.presenter.VipExperiencePresenter;
import com.global.mami.model.me.view.VipExperienceView;
import com.global.mami.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.garrinex.app.databinding.VipExperienceBinding;

public class VipExperienceActivity extends BaseActivity implements VipExperienceView {

    private VipExperienceBinding binding;
    VipExperiencePresenter presenter;
    VipExperienceAdapter adapter;
    /**
     * Next page to request. It starts at 1 and only advances after a response with code 1, so a
     * failed page is requested again on the next load-more.
     */
    private int page = 1;
    /**
     * Total pages from the last successful response. It stays 0 until the first one arrives, so a
     * load-more before then finds 1 <= 0 false and marks no more data.
     */
    private int pageCount;

    public static void start(Context context) {
        Intent starter = new Intent(context, VipExperienceActivity.class);
        context.startActivity(starter);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VipExperienceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();

    }

    public void initView() {
        binding.ivBack.setOnClickListener(view -> {
            if (!Utils.isFastDoubleClick()) {
                finish();
                outanim();
            }
        });
        // Fade in the top background over the first 100dp of collapse
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // The offset is 0 when fully expanded and negative while collapsing. At an offset of
            // -50dp, percent is 0.5 and alpha is 0.5; at -100dp alpha reaches 1.
            float percent = (i * 1.0f / Utils.dip2px(this,100)) + 1;
            binding.viewTopBg.setAlpha(1 - percent);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VipExperienceAdapter();
        binding.recyclerView.setAdapter(adapter);
        presenter = new VipExperiencePresenter(this, this);
        // token is the inherited field; this first request is the only one made without a
        // load-more gesture.
        presenter.getVipExperience(token, page);
        binding.smartRefreshLayout.setEnableRefresh(false);
        binding.smartRefreshLayout.setEnableLoadMore(true);
        binding.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (page <= pageCount) {
                presenter.getVipExperience(token, page);
            } else {
                binding.smartRefreshLayout.setNoMoreData(true);
            }
        });
    }

    @Override
    public void getExperienceSuccess(VipExperienceModel model) {
        // Ends the load-more spinner whatever the response code, so a failed page does not leave
        // it running.
        binding.smartRefreshLayout.finishLoadMore();
        if (model.code == 1) {
            binding.tvExperience.setText(model.data.experience);
            pageCount = model.data.pagecount;
            adapter.setList(model.data.list);
            page++;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
