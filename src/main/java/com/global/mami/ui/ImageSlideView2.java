/*
 * Builds one slider page: a RelativeLayout holding an ImageView with the stored pixel size and
 * margins. Glide loads the image from a fixed base address plus url and applies a centre-crop
 * rounded transformation. Tapping the image opens ArticleActivity with link, unless the tap
 * follows another too closely. The constructor only stores values, and every view is created in
 * getView, so each call returns a new layout.
 */
package com.global.mami.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.app.BaseActivity;
import com.global.mami.model.home.activity.ArticleActivity;
import com.global.mami.slider.SliderTypes.BaseSliderView;
import com.global.mami.utils.Utils;

public class ImageSlideView2 extends BaseSliderView {
    private Context context;
    private String url;
    private String link;
    private int width;
    private int height;
    private int margins;
    private boolean bottomMargins;


    public ImageSlideView2(Context context, String url, String link, int width, int height, int margins, boolean bottomMargins) {
        super(context);
        this.context = context;
        this.url = url;
        this.link = link;
        this.width = width;
        this.height = height;
        this.margins = margins;
        this.bottomMargins = bottomMargins;
    }

    @Override
    public View getView() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The MATCH_PARENT values are replaced at once by width and height, so the stored pixel
        // sizes alone decide the image size.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeParams.width = width;
        relativeParams.height = height;
        // Left, top and right margins always get margins, but the bottom gets it only when
        // bottomMargins is true; margins 10 with false gives 10, 10, 10, 0.
        relativeParams.setMargins(margins, margins, margins, bottomMargins?margins:0);

        ImageView image = new ImageView(context);
        relativeLayout.addView(image, relativeParams);
        RequestOptions option = new RequestOptions().transform(new CenterCropRoundTransformation());
        // url is appended to the base address unchanged, so it is expected as a path under that
        // address.
        Glide.with(context).load("https://m.shop.example/" + url).apply(option).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Utils.isFastDoubleClick returns true, the tap is dropped before any check
                // on link.
                if(Utils.isFastDoubleClick())return;
                // A null or empty link leaves the slide visible but makes taps do nothing.
                if(!TextUtils.isEmpty(link)) {
                    Intent intent = new Intent(context, ArticleActivity.class);
                    intent.putExtra("url", link);
                    intent.putExtra("ischecked", true);
                    context.startActivity(intent);
                    // enteranim is called only when the context is a BaseActivity; a plain Context
                    // still starts the activity, without that call.
                    if(context instanceof BaseActivity){
                        ((BaseActivity)context).enteranim();
                    }
                }
            }
        });
        return relativeLayout;
    }
}
