/*
 * Shows a bottom-sheet card for sharing one book, built from a ReadShareData, and lets the user
 * save the card as an image. onCreate binds the views, hides both rl_wx rows and loads the images
 * with Glide. It also builds a QR code from the stored kf_user_id and the book id, then fills the
 * text fields. onClick either dismisses the popup or starts a single save, which reloads share_bg2
 * as a bitmap at rl_image's size, paints rl_image over it and writes it to the gallery.
 */
package com.global.mami.model.activity.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.global.comodule.utils.BitmapUtils;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.activity.model.ReadShareData;
import com.global.mami.ui.RoundTransformation10;
import com.global.mami.utils.ZXingUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garrinex.app.R;

public class ShareReadPopup extends BottomPopupView implements View.OnClickListener {
    ImageView iv_bg;
    ImageView iv_left_logo;
    ImageView iv_book;
    ImageView iv_user_bg;
    ImageView iv_avatar;
    ImageView iv_qr;
    TextView tv_book;
    TextView tv_book_author;
    TextView tv_book_title;
    TextView tv_name;
    TextView tv_read_time;
    TextView tv_tips;
    View tv_cancel;
    View rl_wx;
    View rl_image;
    View rl_save_pic;
    /**
     * Set to true on the first save tap and never reset in this class, so each popup instance
     * saves at most once.
     */
    boolean save = false;

    ReadShareData data;
    View rl_wx_circle;


    public ShareReadPopup(@NonNull Context context, ReadShareData readShareData) {
        super(context);
        // Callers must pass data with non-null share and book_info, because onCreate reads their
        // fields without checks.
        this.data = readShareData;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rl_image = findViewById(R.id.rl_image);
        iv_bg = findViewById(R.id.iv_bg);
        iv_left_logo = findViewById(R.id.iv_left_logo);
        iv_book = findViewById(R.id.iv_book);
        iv_user_bg = findViewById(R.id.iv_user_bg);
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_qr = findViewById(R.id.iv_qr);
        tv_book = findViewById(R.id.tv_book);
        tv_book_author = findViewById(R.id.tv_book_author);
        tv_book_title = findViewById(R.id.tv_book_title);
        tv_name = findViewById(R.id.tv_name);
        tv_read_time = findViewById(R.id.tv_read_time);
        tv_tips = findViewById(R.id.tv_tips);
        tv_cancel = findViewById(R.id.tv_cancel);
        rl_wx = findViewById(R.id.rl_wx);
        rl_save_pic = findViewById(R.id.rl_save_pic);
        rl_wx_circle = findViewById(R.id.rl_wx_circle);

        // With both rows gone, only cancel and save-picture can be tapped.
        rl_wx.setVisibility(View.GONE);
        rl_wx_circle.setVisibility(View.GONE);

        // Only the background gets the RoundTransformation10 transform; the avatar below is
        // cropped to a circle instead.
        Glide.with(iv_bg).load(data.share.share_bg2).apply(new RequestOptions().transform(new RoundTransformation10())).into(iv_bg);
        Glide.with(iv_left_logo).load(data.share.picture_left).into(iv_left_logo);
        Glide.with(iv_book).load(data.share.book_info.book_image).into(iv_book);
        Glide.with(iv_user_bg).load(data.share.share_bottom_bg).into(iv_user_bg);
        Glide.with(iv_avatar).load(data.share.user_photo).circleCrop().into(iv_avatar);
        // The QR content joins the stored kf_user_id and the book id as query parameters and is
        // rendered at 200 by 200 pixels.
        iv_qr.setImageBitmap(ZXingUtils.Create2DCode("https://m.reader.example/index/Bookwelfare/index?userId=" + PreferenceUtils.getString(getContext(), "kf_user_id") + "&bookId=" + data.share.book_info.book_id, 200, 200));
        // Strips the 《 and 》 title marks, so "《Foo》" is shown as "Foo"; a null book_name throws
        // here.
        tv_book.setText(data.share.book_info.book_name.replace("《", "").replace("》", ""));
        tv_book_author.setText(data.share.book_info.author);
        tv_book_title.setText(data.share.book_info.book_title);
        tv_name.setText(data.share.user_name);
        tv_read_time.setText(data.share.join_time);
        tv_tips.setText(data.share.share_content);

        tv_cancel.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_save_pic.setOnClickListener(this);
        rl_wx_circle.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_dialog_book_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.rl_save_pic:
                // The flag is checked before the asynchronous load starts, so repeated taps during
                // a slow load cannot queue a second save.
                if (!this.save) {
                    this.save = true;
                    // The width and height of rl_image are read when the button is tapped, after
                    // layout, so the background is loaded at the card's on-screen pixel size and
                    // the card drawn over it lines up one to one.
                    Glide.with(iv_bg)
                            .asBitmap()
                            .load(data.share.share_bg2)
                            .override(rl_image.getWidth(), rl_image.getHeight())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Draw the share card on top of the background and save it
                                    Canvas canvas = new Canvas(resource);
                                    // Paints rl_image and everything inside it onto the loaded
                                    // bitmap, so the saved image holds the on-screen card over the
                                    // background.
                                    rl_image.draw(canvas);
                                    StringBuffer stringBuffer = new StringBuffer();
                                    // The name is "yct" followed by the current millisecond time,
                                    // e.g. yct123456.jpg, so each save gets a distinct file name.
                                    stringBuffer.append("yct").append(System.currentTimeMillis()).append(".jpg");
                                    String picName = stringBuffer.toString();
                                    BitmapUtils.saveBitmapToGallery(getContext(), resource, picName);
                                }

                                // The bitmap is only used inside onResourceReady, so there is
                                // nothing to release when the load is cleared.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }


                break;

        }
    }
}
