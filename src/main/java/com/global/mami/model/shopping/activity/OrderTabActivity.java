/*
 * Shows the user's orders split across five tabs: a ViewPager filled by OrderTabAdapter, with a
 * MagicIndicator title bar bound to it. When onCreate finds no network state it only shows the
 * no-network layout and wires the back button, and the pager is not built yet. A later
 * NetworkConnectedEvent from LiveDataBus hides that layout and builds the pager then. The tab
 * selected at start comes from the "type" extra that start puts on the intent.
 */
package com.global.mami.model.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.global.comodule.utils.NetWorkUtils;
import com.global.mami.app.BaseActivity;
import com.global.mami.liveDataBus.LiveDataBus;
import com.global.mami.model.home.event.NetworkConnectedEvent;
import com.global.mami.model.shopping.adapter.OrderTabAdapter;
import com.global.mami.ui.MamiPagerIndicator;
import com.global.mami.utils.Utils;
import com.garrinex.app.R;
import com.garrinex.app.databinding.OrderTabActivityBinding;

import java.lang.ref.WeakReference;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class OrderTabActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab titles indexed by page position; NaviAdapter reads them by index and reports a fixed
     * count of 5, so the two must stay the same length.
     */
    private final String[] TITLES = new String[]{"全部", "待付款", "待发货", "待收货", "评价"};
    private OrderTabActivityBinding binding;

    /**
     * type is the tab index to open first; enteranim is only called when the caller is a
     * BaseActivity, since a plain Context has no such transition.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, OrderTabActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).enteranim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OrderTabActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A null network state counts as offline; the back button is wired in both branches
        // because initView, which also wires it, is skipped here.
        if (NetWorkUtils.getCurrentNetworkState(this) == null) {
            binding.rlWifiNo.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_back).setOnClickListener(this);
        } else {
            initView();
        }
    }

    /**
     * Runs either from onCreate or later from the network event; the adapter must be set before
     * ViewPagerHelper.bind and setCurrentItem so the indicator and the pager agree on the page
     * count.
     */
    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_tip).setOnClickListener(this);

        MagicIndicator indicator = findViewById(R.id.order_slide);

        binding.orderPager.setAdapter(new OrderTabAdapter(getSupportFragmentManager()));

        //设置页面间距
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        // The margin is 5dp converted to pixels, e.g. 15px on a screen with density 3.0.
        binding.orderPager.setPageMargin(pageMargin);
        // Keeps one page on each side of the current one alive.
        binding.orderPager.setOffscreenPageLimit(1);

        CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
        // Adjust mode spreads the five titles evenly across the bar instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new NaviAdapter(this));
        indicator.setNavigator(commonNavigator);

        ViewPagerHelper.bind(indicator, binding.orderPager);
        // With no extra, tab 0 ("全部") is shown; ViewPager clamps an index outside 0–4 to the
        // nearest page.
        binding.orderPager.setCurrentItem(getIntent().getIntExtra("type", 0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            outanim();
        }
    }

    @Override
    public void liveDataBus() {
        super.liveDataBus();
        // Only the offline branch of onCreate makes rlWifiNo visible, so the visibility check
        // limits this rebuild to a screen that started without the pager.
        LiveDataBus.get().with("NetworkConnectedEvent", NetworkConnectedEvent.class).observe(this, event -> {
            if (event.isConnected == 1) {
                if (binding.rlWifiNo.getVisibility() == View.VISIBLE) {
                    binding.rlWifiNo.setVisibility(View.GONE);
                    initView();
                }
            }
        });
    }

    /**
     * Static and holding the activity only through a WeakReference, so the navigator does not keep
     * the activity reachable by itself.
     */
    static class NaviAdapter extends CommonNavigatorAdapter {

        WeakReference<OrderTabActivity> weakReference;

        public NaviAdapter(OrderTabActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
            titleView.setNormalColor(0xff777777);
            titleView.setSelectedColor(0xff333333);
            titleView.setTextSize(14);
            // Assumes the activity is still alive when titles are built; get() would return null
            // once it has been collected.
            titleView.setText(weakReference.get().TITLES[index]);
            // Tapping a title moves the pager, and ViewPagerHelper carries the page change back to
            // the indicator.
            titleView.setOnClickListener(view -> weakReference.get().binding.orderPager.setCurrentItem(index));
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            MamiPagerIndicator indicator = new MamiPagerIndicator(context);
            indicator.setMode(2);
            // Underline is 25dp wide, sits 6dp from the bottom, and has 2dp rounded ends.
            indicator.setLineWidth(Utils.dip2px(context, 25));
            indicator.setYOffset(Utils.dip2px(context, 6));
            indicator.setRoundRadius(Utils.dip2px(context, 2));
            return indicator;
        }
    }
}
