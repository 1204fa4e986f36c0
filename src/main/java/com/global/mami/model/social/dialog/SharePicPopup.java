/*
 * Builds a book share sheet made of a poster card and a horizontal row of share targets. The
 * poster holds a background, avatar, name, join time, VIP badge, QR code, and the book's cover,
 * title and description. onCreate wires the views and the target handler, then asks SharePresenter
 * for the book's share data using the token and book id. The callback keeps the bean and fills the
 * poster through setData. WeChat targets send a snapshot of the poster as an image, position 2
 * opens a link sheet, and position 5 saves the poster to the gallery.
 */
package com.global.mami.model.social.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.comodule.utils.BitmapUtils;
import com.global.mami.app.MyApp;
import com.global.mami.model.social.adapter.GoodsShareDialogAdapter;
import com.global.mami.model.social.model.ShareDynamicBean;
import com.global.mami.model.social.presenter.SharePresenter;
import com.global.mami.model.social.view.GoodsShareClickView;
import com.global.mami.model.social.view.ShareView;
import com.global.mami.ui.BookBorder;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.ZXingUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.garrinex.app.R;
import com.garrinex.app.wxapi.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePicPopup extends BottomPopupView {

    private Context context;
    /**
     * Null until the presenter callback runs; position 2 checks it, along with its data and share
     * parts, before opening the link sheet.
     */
    private ShareDynamicBean shareBean;
    /**
     * The poster container is captured in two ways: through its drawing cache for WeChat, and
     * through save() for the gallery.
     */
    private RelativeLayout rl_image;
    private ImageView iv_bg;
    private ImageView iv_avatar;
    private ImageView iv_qr;
    private TextView tv_name;
    private TextView tv_read_time;
    private ImageView iv_book;
    private TextView tv_book;
    private TextView tv_book_des;
    private ImageView iv_vip_tails;
    private RecyclerView recyclerView;
    private TextView tv_cancel;
    private String token;
    /**
     * Sent with the token to SharePresenter.getBookShare to select which book's share data is
     * loaded.
     */
    private int book_id;

    public SharePicPopup(Context context,String token, int book_id) {
        super(context);
        this.context = context;
        this.token = token;
        this.book_id = book_id;

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        rl_image = findViewById(R.id.rl_image);
        iv_bg = findViewById(R.id.iv_bg);
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_qr = findViewById(R.id.iv_qr);
        tv_name = findViewById(R.id.tv_name);
        tv_read_time = findViewById(R.id.tv_read_time);
        iv_book = findViewById(R.id.iv_book);
        tv_book = findViewById(R.id.tv_book);
        tv_book_des = findViewById(R.id.tv_book_des);
        iv_vip_tails = findViewById(R.id.iv_vip_tails);
        recyclerView = findViewById(R.id.recycler_view);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        GoodsShareDialogAdapter adapter = new GoodsShareDialogAdapter(new GoodsShareClickView() {
            @Override
            public void click(int position) {
                // Only positions 0, 1, 2 and 5 are handled; a tap on any other position does
                // nothing and leaves the sheet open.
                switch (position) {
                    case 0:
                        if (MyApp.getApp().getWXApi().isWXAppInstalled()) {

                            // The poster is captured through the view's drawing cache. When
                            // getDrawingCache returns null nothing is sent, but the sheet is still
                            // dismissed.
                            rl_image.buildDrawingCache();
                            Bitmap bmp = rl_image.getDrawingCache();
                            if (bmp != null) {
                                WXImageObject imgObj = new WXImageObject(bmp);
                                // imageData is replaced with the bytes from
                                // Util.bmpToByteArray2(bmp, 50, true), overriding whatever the
                                // bitmap constructor put there.
                                imgObj.imageData = Util.bmpToByteArray2(bmp, 50, true);
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "img";
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                MyApp.getApp().getWXApi().sendReq(req);
                            }
                            dismiss();


                        } else {
                            ToastUtils2.show(context, "您还未安装微信！");
                        }
                        break;
                    case 1:
                        if (MyApp.getApp().getWXApi().isWXAppInstalled()) {

                            rl_image.buildDrawingCache();
                            Bitmap bmp = rl_image.getDrawingCache();
                            if (bmp != null) {
                                WXImageObject imgObj = new WXImageObject(bmp);
                                imgObj.imageData = Util.bmpToByteArray2(bmp, 50, true);
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "img";
                                req.message = msg;
                                // Position 1 is the same as position 0 except for WXSceneTimeline,
                                // which posts the image to the moments feed instead of a single
                                // chat.
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                MyApp.getApp().getWXApi().sendReq(req);
                            }
                            dismiss();


                        } else {
                            ToastUtils2.show(context, "您还未安装微信！");
                        }
                        break;
                    case 2:
                        if (shareBean == null || shareBean.data == null || shareBean.data.share == null) {
                        } else {
                            dismiss();
                            // This sheet is dismissed first, and the ShareUrlPopup is then given
                            // the share block from the loaded data.
                            ShareUrlPopup shareUrlPopup = new ShareUrlPopup(context, shareBean.data.share);
                            new XPopup.Builder(context)
                                    .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                                    .asCustom(shareUrlPopup).show();
                        }
                        break;
                    case 5:
                        savePic();
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        new SharePresenter(getContext(), new ShareView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getShareDynamicBean(ShareDynamicBean bean) {
                shareBean = bean;

                // setData takes nine strings in a fixed order, so swapping two arguments here
                // still compiles but puts the value in the wrong view.
                setData(
                        bean.data.share.share_url,
                        bean.data.share.share_bg,
                        bean.data.share.user_photo,
                        bean.data.share.user_name,
                        bean.data.share.vip_img,
                        bean.data.share.join_time,
                        bean.data.share.image,
                        bean.data.share.book_name,
                        bean.data.share.book_title
                );

            }
        }).getBookShare(token, book_id);

    }


    /**
     * Writes the bitmap as a PNG named share.png in the yiShare folder under the app's external
     * files directory, deleting any old file first. Try-with-resources closes the stream even when
     * compress or flush throws. Returns the absolute path, or an empty string on an IOException.
     */
    public static String saveBitmap(Context context, Bitmap mBitmap) {
        File file = new File(context.getExternalFilesDir("yiShare"), "share.png");
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    // 将view绘制成bitmap
    private Bitmap save(View rl_image) {
        // Uses the view's current size with no measuring pass, so the poster must already be laid
        // out. A width or height of zero makes Bitmap.createBitmap throw an
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(rl_image.getWidth(), rl_image.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rl_image.draw(canvas);
        return bitmap;
    }

    /**
     * Saves a fresh canvas drawing of the poster, not the drawing cache used for WeChat. The name
     * is yct plus the millisecond clock plus .jpg, for example yct123456789.jpg.
     */
    private void savePic() {
        StringBuffer sf = new StringBuffer();
        sf.append("yct").append(System.currentTimeMillis()).append(".jpg");
        BitmapUtils.saveBitmapToGallery(context, save(rl_image), sf.toString());
    }


    /**
     * Fills every poster view. The QR code is encoded locally from qr_url at 200 by 200 pixels.
     * The images load asynchronously through Glide, with the avatar circle-cropped and the cover
     * transformed by BookBorder, and the three texts are set directly. Because the images arrive
     * later, a capture made right after this call may lack them.
     */
    public void setData(String qr_url, String bg_url, String avatar_url, String name, String vip_img_url, String time, String book_url, String book, String book_des) {
        iv_qr.setImageBitmap(ZXingUtils.Create2DCode(qr_url, 200, 200));
        Glide.with(iv_bg).load(bg_url).into(iv_bg);
        Glide.with(iv_avatar).load(avatar_url).circleCrop().into(iv_avatar);
        Glide.with(iv_vip_tails).load(vip_img_url).into(iv_vip_tails);
        tv_name.setText(name);
        tv_read_time.setText(time);
        Glide.with(iv_book).load(book_url).apply(new RequestOptions().transform(new BookBorder())).into(iv_book);
        tv_book.setText(book);
        tv_book_des.setText(book_des);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_dialog_book_play;
    }
}
