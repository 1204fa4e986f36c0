/*
 * Shows one ranking list of books under a header image, with a horizontal bar of ranking types
 * above it. The list id comes from the intent and is sent to the presenter. rankList fills the
 * book list and the type bar from the answer and scrolls the bar to the current type. Tapping a
 * type swaps list_id and asks for that list. Scrolling the app bar cross-fades two back buttons
 * and the title, and switches the status bar between light and dark icons.
 */
package com.global.mami.model.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.comodule.ui.CircleLoadFoot;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.shop.adapter.RankBarAdapter;
import com.global.mami.model.shop.adapter.RankListAdapter;
import com.global.mami.model.shop.model.RankListModel;
import com.global.mami.model.shop.presenter.RankListPresenter;
import com.global.mami.model.shop.view.RankListView;
import com.global.mami.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.garrinex.app.databinding.RankListBinding;

import java.util.List;

/**
 * 排行榜
 */
public class RankListActivity extends BaseActivity implements RankListView {


    private RankListBinding binding;
    /**
     * Starts true; changeStatusBar only touches the window when asked for the other state, so a
     * repeated request does nothing.
     */
    private boolean isLightStatusBar = true;
    private RankListPresenter presenter;
    /**
     * Id of the ranking now shown; a tap on the type bar replaces it, and rankList uses it to find
     * the bar item to scroll to.
     */
    private int list_id;
    private RankListAdapter rankListAdapter;
    private RankBarAdapter rankBarAdapter;
    /**
     * Types from the last good answer; null until then, so taps on the bar are ignored before
     * that.
     */
    private List<RankListModel.DataBean.PopularTypeBean> popularTypeBeans;

    public static void start(Context context, int list_id) {
        Intent intent = new Intent(context, RankListActivity.class);
        intent.putExtra("list_id", list_id);
        context.startActivity(intent);
    }

    private void changeStatusBar(boolean lightFlag) {
        if (isLightStatusBar != lightFlag) {
            isLightStatusBar = lightFlag;
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            if (lightFlag) {
                // A light status bar gives dark icons over the faded-in top background; the other
                // branch keeps light icons over the header image.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RankListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public void initView() {
        View.OnClickListener backClickListener = view -> {
            if (Utils.isFastDoubleClick()) return;
            finish();
            outanim();
        };
        // Refresh is off and no-more-data is set from the start, so the list never pages and the
        // footer only shows its end state.
        binding.srl.setRefreshFooter(new CircleLoadFoot(this));
        binding.srl.setEnableRefresh(false);
        binding.srl.setNoMoreData(true);
        binding.ivBack.setOnClickListener(backClickListener);
        binding.ivBackWhite.setOnClickListener(backClickListener);
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset is 0 when expanded and negative while collapsing. At 0, i is 1, so
            // the white back button is fully shown and the top background, dark back button and
            // title are hidden. At -100dp, i is 0 and the reverse holds. Once i falls to 0.9 or
            // below, about 10dp of scroll, the status bar switches to dark icons.
            float i = (float) verticalOffset * 1.0f / Utils.dip2px(this, 100) + 1;
            binding.viewTopBg.setAlpha(1 - i);
            binding.ivBack.setAlpha(1 - i);
            binding.tvTitle.setAlpha(1 - i);
            binding.ivBackWhite.setAlpha(i);
            changeStatusBar(!(i > 0.9));
        });
        ViewGroup.LayoutParams layoutParams = binding.ivBg.getLayoutParams();
        layoutParams.width = Utils.getScreenWidth(this);
        // The header keeps a fixed ratio, for example 1080 px wide by 668 px high.
        layoutParams.height = (int) (Utils.getScreenWidth(this) * 0.619);
        binding.ivBg.setLayoutParams(layoutParams);
        presenter = new RankListPresenter(this, this);
        // Defaults to 0 when the intent carries no id.
        list_id = getIntent().getIntExtra("list_id", 0);
        presenter.rankList(list_id);

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        rankListAdapter = new RankListAdapter();
        binding.recycler.setAdapter(rankListAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerBar.setLayoutManager(linearLayoutManager);
        // The bar adapter gets the starting id, and the tap handler below gives it each new one.
        rankBarAdapter = new RankBarAdapter(list_id);
        binding.recyclerBar.setAdapter(rankBarAdapter);
        rankBarAdapter.setItemClickView((view, position) -> {
            if (popularTypeBeans != null && popularTypeBeans.size() > 0) {
                list_id = popularTypeBeans.get(position).list_id;
                rankBarAdapter.setList_id(list_id);
                presenter.rankList(list_id);
            }
        });
    }

    @Override
    public void rankList(RankListModel model) {
        if (model.code == 1) {
            if (model.data != null) {
                Glide.with(binding.ivBg).load(model.data.Popular_img).centerCrop().into(binding.ivBg);
                if (model.data.Popular_list != null) {
                    // Each answer replaces the book list; nothing is appended.
                    rankListAdapter.setList(model.data.Popular_list.book_list);
                    this.popularTypeBeans = model.data.Popular_type;
                    rankBarAdapter.setList(model.data.Popular_type);
                    // Scrolls the type bar so the current type is in view; if several types share
                    // the id, the last one wins.
                    for (int i = 0; model.data.Popular_type != null && i < model.data.Popular_type.size(); i++) {
                        if (model.data.Popular_type.get(i).list_id == list_id) {
                            binding.recyclerBar.scrollToPosition(i);
                        }
                    }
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
}
