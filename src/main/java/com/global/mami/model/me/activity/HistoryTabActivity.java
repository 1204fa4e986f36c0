/*
 * Shows a three-tab viewing-history screen whose tabs are pages of a ViewPager, with a
 * MagicIndicator title strip kept in step with the pager. When no network state is found at
 * creation, only the no-network view and the back button are set up. The pager is built later by
 * the LiveDataBus network observer, but only while that no-network view is still showing. The
 * clear button asks for confirmation and then calls the presenter. A successful result comes back
 * through clearSuccess and is passed to every HistoryListFragment the fragment manager holds.
 */
package com.global.mami.model.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.global.comodule.utils.NetWorkUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.home.event.NetworkConnectedEvent;
import com.global.mami.model.me.adapter.HistoryTabAdapter;
import com.global.mami.model.me.fragment.HistoryListFragment;
import com.global.mami.model.me.model.CodeModel;
import com.global.mami.model.me.model.HistoryModel;
import com.global.mami.model.me.presenter.HistoryPresenter;
import com.global.mami.model.me.view.HistoryView;
import com.global.mami.ui.MamiPagerIndicator;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.HistoryTabActivityBinding;

import java.lang.ref.WeakReference;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Serves as both the click listener and the HistoryView, so the presenter built in initView
 * reports its results back to this activity.
 */
public class HistoryTabActivity extends BaseActivity implements View.OnClickListener, HistoryView {

    /**
     * Indexed by NaviAdapter.getTitleView with index 0 to 2, so its length must match the page
     * count of 3 used by the tab adapter and by getCount.
     */
    private final String[] TITLES = new String[]{"全部", "未学完", "已学完"};

    private HistoryTabAdapter adapter;
    private HistoryPresenter presenter;
    private HistoryTabActivityBinding binding;

    /**
     * Sends no extras, so the "type" extra read in initView falls back to 0 and the first tab is
     * shown.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HistoryTabActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HistoryTabActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A null network state counts as offline, and then the pager, the clear button and the
        // presenter are not created here.
        if (NetWorkUtils.getCurrentNetworkState(this) == null) {
            //没网
            binding.rlWifiNo.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_back).setOnClickListener(this);
        } else {
            initView();
        }
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        TextView tvClear = findViewById(R.id.tv_clear);
        tvClear.setOnClickListener(this);

        MagicIndicator mITitle = findViewById(R.id.history_slide);
        // The page count 3 must stay equal to NaviAdapter.getCount and to the length of TITLES.
        adapter = new HistoryTabAdapter(getSupportFragmentManager(), 3);
        binding.viewPager.setAdapter(adapter);
        // Turns 3 dp into whole pixels for the current screen; at a density of 2.0 this gives 6
        // px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, getResources().getDisplayMetrics());
        binding.viewPager.setPageMargin(pageMargin);
        // Keeps one page on each side of the current page alive, so neighbouring tabs are not
        // rebuilt during a swipe.
        binding.viewPager.setOffscreenPageLimit(1);

        CommonNavigator navigator = new CommonNavigator(this.getApplicationContext());
        // Adjust mode spreads the three titles evenly across the strip instead of letting it
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setScrollPivotX(0.5f);
        navigator.setAdapter(new NaviAdapter(this));

        mITitle.setNavigator(navigator);
        // Ties the indicator to the pager, so swiping a page moves the underline and the title
        // colours.
        ViewPagerHelper.bind(mITitle, binding.viewPager);
        // A caller can open a chosen tab through the "type" extra; 0 selects the first tab.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("type", 0));

        // The presenter is only created here, but tv_clear also gets its listener only here, so
        // the confirm action never runs before the presenter exists.
        presenter = new HistoryPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            outanim();
        } else if (v.getId() == R.id.tv_clear) {
            new TipsDialog(this, "您确定清空吗？", null,
                    "取消", "确定", new TipsDialogClick() {
                @Override
                public void clickCancel(TipsDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void clickConfirm(TipsDialog dialog) {
                    // token is not declared in this class and comes from the BaseActivity
                    // hierarchy; the presenter's answer arrives through clearSuccess.
                    presenter.historyClear(token);
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Observed with the activity as lifecycle owner, so the observer stops on its own when the
        // activity is destroyed.
        LiveDataBus.get().with("NetworkConnectedEvent", NetworkConnectedEvent.class).observe(this, event -> {
            //网络连接变化
            if (event.isConnected == 1) {
                // The visibility check lets initView run only when the screen began offline and
                // the pager was never built, not on every reconnection.
                if (binding.rlWifiNo.getVisibility() == View.VISIBLE) {
                    //网络连通因为没网才显示View
                    binding.rlWifiNo.setVisibility(View.GONE);
                    initView();
                }
            }
        });
    }

    /**
     * Static and holding only a weak reference, so the navigator does not keep the activity itself
     * alive.
     */
    static class NaviAdapter extends CommonNavigatorAdapter {

        WeakReference<HistoryTabActivity> weakReference;

        public NaviAdapter(HistoryTabActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match TITLES and the pager's page count.
            return 3;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(0xff777777);
            colorTransitionPagerTitleView.setSelectedColor(0xff333333);
            colorTransitionPagerTitleView.setTextSize(14);
            colorTransitionPagerTitleView.setText(weakReference.get().TITLES[index]);
            // Tapping a title moves the pager, and the indicator then follows through the
            // ViewPagerHelper binding.
            colorTransitionPagerTitleView.setOnClickListener(v -> weakReference.get().binding.viewPager.setCurrentItem(index));
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            MamiPagerIndicator indicator = new MamiPagerIndicator(context);
            indicator.setMode(2);
            indicator.setLineWidth(Utils.dip2px(context, 25));
            indicator.setYOffset(Utils.dip2px(context, 6));
            indicator.setRoundRadius(Utils.dip2px(context, 2));
            return indicator;
        }
    }

    @Override
    public void clearSuccess(CodeModel codeModel) {
        // Code 1 means the clear succeeded: every history page reloads from page 1.
        if (codeModel.code == 1) {
            //清空成功
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Only fragments currently attached to the support fragment manager are reached;
                // other fragment types are skipped.
                if (fragment instanceof HistoryListFragment) {
                    ((HistoryListFragment) fragment).clearSuccess();
                }
            }
        }
    }

    /**
     * Left empty: this activity draws no list itself and shows no loading state.
     */
    @Override
    public void browsingHistory(HistoryModel model) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
