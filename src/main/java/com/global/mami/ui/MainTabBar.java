/*
 * Bottom bar of four tabs, each inflated from ceil_bar_view with an icon and a label; curr holds
 * the selected index. A tap calls selectTabItem. Choosing a new tab gives it the selected look,
 * resets the others and tells the listener. Tapping the current tab while it shows go-to-top
 * restores its look and posts goTop on LiveDataBus. isTop, called from outside, switches the
 * current tab between its normal and go-to-top looks.
 */
package com.global.mami.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.global.mami.liveDataBus.LiveDataBus;
import com.garrinex.app.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabBar extends LinearLayout {

    private Context context;
    private TabOnClickListener clickListener;
    private List<ImageView> imgs = new ArrayList<>();
    private List<TextView> tvs = new ArrayList<>();

    private LayoutInflater inflater;
    private LayoutParams params;

    /**
     * These arrays are parallel by index. setTabBarContent loops over texts.length and indexes the
     * image arrays with the same i.
     */
    private int[] imgs_res = {R.mipmap.tab_1_0,R.mipmap.tab_0_0,R.mipmap.tab_2_0,R.mipmap.tab_3_0};
    private int[] imgs_selected = {R.mipmap.tab_1_1,R.mipmap.tab_0_1,R.mipmap.tab_2_1,R.mipmap.tab_3_1};
    private int[] texts = {R.string.tab_1,R.string.tab_0,R.string.tab_3,R.string.tab_2};

    /**
     * false means the tab shows the go-to-top icon and text instead of its own.
     */
    private boolean[] isTops={true,true,true,true};


    public MainTabBar(Context context) {
        super(context);
        init(context);
    }

    public MainTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface TabOnClickListener{
        void onItemClick(int mid);
    }

    public void setTabOnClickListener(TabOnClickListener listener){

        this.clickListener = listener;

    }

    private void init(Context context){

        this.context = context;
        inflater = LayoutInflater.from(context);
        setOrientation(HORIZONTAL);
        // Weight 1 on shared params splits the width equally among the tabs.
        this.params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ,1);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setTabBarContent();
    }

    /**
     * -1 means no tab is selected after construction, so the first selectTabItem call takes the
     * full selection branch.
     */
    int curr = -1;
    private void setTabBarContent(){

        for(int i = 0;i < texts.length;i ++){
            final int mid = i;
            //从布局文件中获取方块
            View view = inflater.inflate(R.layout.ceil_bar_view, null);
            view.findViewById(R.id.ceil_bar_view_main).setOnClickListener(view1 -> selectTabItem(mid));

            ImageView imageView = view.findViewById(R.id.ceil_bar_view_icon);
            imageView.setImageResource(imgs_res[i]);
            TextView textView = view.findViewById(R.id.ceil_bar_view_text);
            textView.setText(texts[i]);
            //设置控件
            imgs.add(i , imageView);
            tvs.add(i , textView);
            this.addView(view, params);
        }
    }


    public void selectTabItem(int mid) {

        if(curr != mid) {

            for (int i = 0; i < imgs.size(); i++) {
                if (i == mid) {
                    // isTops is not reset when a tab is left, so a tab left in go-to-top state
                    // shows it again when reselected.
                    if(isTops[i]) {
                        imgs.get(i).setImageResource(imgs_selected[i]);
                        tvs.get(i).setText(texts[i]);
                    }else{
                        imgs.get(i).setImageResource(R.mipmap.home_go_top);
                        tvs.get(i).setText("回到顶部");
                    }
                    tvs.get(i).setTextColor(0xff333333);

                } else {
                    imgs.get(i).setImageResource(imgs_res[i]);
                    tvs.get(i).setTextColor(0xff666666);
                    tvs.get(i).setText(texts[i]);
                }
            }

            curr = mid;
            // The listener is told only when the selection changes, not on repeated taps.
            if (clickListener != null) {
                clickListener.onItemClick(mid);
            }

        }else{
            // A repeat tap acts only in go-to-top state. It sets the flag back first, so the bar
            // shows the normal look when goTop is posted.
            if(!isTops[mid]){
                isTops[mid] = true;
                imgs.get(mid).setImageResource(imgs_selected[mid]);
                tvs.get(mid).setText(texts[mid]);

                // Each tab has its own channel, for example "HomeGoTop0" for index 0.
                LiveDataBus.get().with("HomeGoTop" + mid).setValue("goTop");

            }
        }
    }

    public void isTop(int mid,boolean isTop){

        // Calls for a tab other than curr, or with an unchanged value, change nothing.
        if(mid == curr) {

            if(isTops[mid] != isTop) {
                isTops[mid] = isTop;
                if(isTop) {
                    imgs.get(mid).setImageResource(imgs_selected[mid]);
                    tvs.get(mid).setText(texts[mid]);
                }else{
                    imgs.get(mid).setImageResource(R.mipmap.home_go_top);
                    tvs.get(mid).setText("回到顶部");
                }
            }
        }
    }




}
