/*
 * WebView whose height is measured with AT_MOST and no practical limit, so it reports its full
 * content height.
 */
package com.global.mami.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MamiWebView extends WebView {


    public MamiWebView(Context context, AttributeSet attrs) {

        super(context, attrs);


    }

    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifting right by 2 keeps the size within the 30 bits a MeasureSpec leaves for size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
