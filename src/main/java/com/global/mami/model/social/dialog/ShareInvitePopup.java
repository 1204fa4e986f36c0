/*
 * Builds an invitation share sheet made of a poster card and a horizontal row of share targets.
 * The poster holds a background, avatar, name, join time, VIP badge and a QR code. onCreate wires
 * the views and gives GoodsShareDialogAdapter a click handler. It then asks SharePresenter for
 * invite data using the token. The callback fills the poster and stores the bean, share title and
 * share text in fields that the click handler reads later, so these stay null until the data
 * arrives. WeChat targets send a web page link, while the other handled positions save or reveal
 * the poster image.
 */
package com.global.mami.model.social.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.global.comodule.permission.AfterPermissionGranted;
import com.global.comodule.utils.BitmapUtils;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.MyApp;
import com.global.mami.model.social.adapter.GoodsShareDialogAdapter;
import com.global.mami.model.social.model.ShareDynamicBean;
import com.global.mami.model.social.presenter.SharePresenter;
import com.global.mami.model.social.view.GoodsShareClickView;
import com.global.mami.model.social.view.ShareView;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.ZXingUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.garrinex.app.R;
import com.garrinex.app.wxapi.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareInvitePopup extends BottomPopupView {
    private Context context;
    /**
     * Set only by the presenter callback; it stays null until invite data arrives, which position
     * 2 checks before opening the link sheet.
     */
    private ShareDynamicBean shareBean;
    /**
     * Poster container that save() draws into a bitmap; it is hidden at start and made visible
     * only by position 6.
     */
    private RelativeLayout rl_image;
    private ImageView iv_bg;
    private ImageView iv_avatar;
    private ImageView iv_qr;
    private TextView tv_name;
    private TextView tv_read_time;
    private ImageView iv_vip_tails;
    private RecyclerView recyclerView;
    private GoodsShareDialogAdapter adapter;
    private TextView tv_cancel;
    /**
     * Passed unchanged to SharePresenter.getInviteShareData when the sheet is created.
     */
    private String token;
    /**
     * share_title and share_content feed the single-chat link share at position 0; both are copied
     * from the invite data and are null before it loads.
     */
    private String share_title;
    private String share_content;

    public ShareInvitePopup(Context context, String token) {
        super(context);
        this.context = context;
        this.token = token;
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
        iv_vip_tails = findViewById(R.id.iv_vip_tails);
        recyclerView = findViewById(R.id.recyclerView);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Because the poster starts hidden, save() may find it with zero width or height and
        // measures it itself before drawing.
        rl_image.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new GoodsShareDialogAdapter(new GoodsShareClickView() {
            @Override
            public void click(int position) {
                // Positions are those of the adapter's target row; only 0, 1, 2, 5 and 6 are
                // handled here, and a tap on any other position does nothing.
                switch (position) {
                    case 0:
                        // Each WeChat target first checks that the app is installed; if it is not,
                        // a hint toast is shown and the sheet stays open.
                        if (MyApp.getApp().getWXApi().isWXAppInstalled()) {
                            WXWebpageObject wxWebpageObject = new WXWebpageObject();
                            // The invite link ends with the user id read from preferences under
                            // the key kf_user_id.
                            wxWebpageObject.webpageUrl = "https://www.app-share.example/index/Welfarecollection/index?userId=" + PreferenceUtils.getString(context,"kf_user_id");
                            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                            msg.title = share_title;
                            msg.description = share_content;

                            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                            // The app logo bitmap is encoded by Util.bmpToByteArray and set as the
                            // link's thumbnail.
                            msg.thumbData = Util.bmpToByteArray(thumb, 100, true);

                            SendMessageToWX.Req webpageRequest = new SendMessageToWX.Req();
                            webpageRequest.transaction = "webpage";
                            webpageRequest.message = msg;
                            // WXSceneSession sends the link to a single chat, using the title and
                            // text from the loaded invite data.
                            webpageRequest.scene = SendMessageToWX.Req.WXSceneSession;
                            MyApp.getApp().getWXApi().sendReq(webpageRequest);

                            dismiss();
                        } else {
                            ToastUtils2.show(context, "您还未安装微信！");
                        }
                        break;
                    case 1:

                        // Position 1 builds the same link but shares it to the moments feed with a
                        // fixed title and an empty description instead of the loaded ones.
                        String url = "https://www.app-share.example/index/Welfarecollection/index?userId=" + PreferenceUtils.getString(context,"kf_user_id");
                        if (MyApp.getApp().getWXApi().isWXAppInstalled()) {
                            WXWebpageObject wxWebpageObject = new WXWebpageObject();
                            wxWebpageObject.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                            msg.title = "青禾读书，邀好友领福利";
                            msg.description = "";

                            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
                            msg.thumbData = Util.bmpToByteArray(thumb, 100, true);

                            SendMessageToWX.Req webpageRequest = new SendMessageToWX.Req();
                            webpageRequest.transaction = "webpagefriends";
                            webpageRequest.message = msg;
                            // WXSceneTimeline posts to the moments feed, and the transaction tag
                            // "webpagefriends" distinguishes this request from the chat share.
                            webpageRequest.scene = SendMessageToWX.Req.WXSceneTimeline;
                            MyApp.getApp().getWXApi().sendReq(webpageRequest);

                            dismiss();
                        } else {
                            ToastUtils2.show(context, "您还未安装微信！");
                        }
                        break;
                    case 2:
                        // Without loaded share data the link sheet is skipped; either way the
                        // poster is then saved to the gallery after this branch.
                        if (shareBean == null || shareBean.data == null || shareBean.data.share == null) {
                        } else {
                            dismiss();
                            // This sheet is dismissed before the ShareUrlPopup opens, and that
                            // popup is given the share block from the loaded data.
                            ShareUrlPopup shareUrlPopup = new ShareUrlPopup(context, shareBean.data.share);
                            new XPopup.Builder(context)
                                    .popupAnimation(PopupAnimation.ScrollAlphaFromBottom)
                                    .asCustom(shareUrlPopup).show();
                        }
                        savePic();

                        break;
                    case 5:
                        savePic();
                        break;
                    case 6:
                        // Reveals the poster card and then calls the adapter's showPic.
                        rl_image.setVisibility(View.VISIBLE);
                        showPic();

                        break;
                }
            }
        }, true);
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
                // The QR code is generated locally from share_url at 200 by 200 pixels. The three
                // images load asynchronously through Glide, so a poster saved right away may not
                // show them yet.
                iv_qr.setImageBitmap(ZXingUtils.Create2DCode(bean.data.share.share_url, 200, 200));
                Glide.with(iv_bg).load(bean.data.share.share_bg).into(iv_bg);
                Glide.with(iv_avatar).load(bean.data.share.user_photo).circleCrop().into(iv_avatar);
                Glide.with(iv_vip_tails).load(bean.data.share.vip_img).into(iv_vip_tails);
                tv_name.setText(bean.data.share.user_name);
                tv_read_time.setText(bean.data.share.join_time);
                share_title = bean.data.share.share_title;
                share_content = bean.data.share.share_content;

            }
        }).getInviteShareData(token);

    }

    private void showPic() {
        adapter.showPic();
    }


    /**
     * Writes the bitmap as a PNG named share.png in the yiShare folder under the app's external
     * files directory, deleting any earlier file first. Returns the file's absolute path, or an
     * empty string when writing throws an IOException.
     */
    public static String saveBitmap(Context context, Bitmap mBitmap) {
        File file = new File(context.getExternalFilesDir("yiShare"), "share.png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }

    // 将view绘制成bitmap
    private Bitmap save(View rl_image) {
        // A hidden or not yet laid-out view has zero size, so it is measured here. The width spec
        // is this popup's width, adjusted by the view's own layout width, and the height is left
        // unconstrained. The view is then laid out at the origin with its measured size. For
        // example, a MATCH_PARENT poster in a 1080-pixel-wide popup measures exactly 1080 wide and
        // as tall as its content needs.
        if (rl_image.getWidth() == 0 || rl_image.getHeight() == 0) {
            rl_image.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                    0, rl_image.getLayoutParams().width),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            rl_image.layout(0, 0, rl_image.getMeasuredWidth(), rl_image.getMeasuredHeight());
        }
        // ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 poster needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(rl_image.getWidth(), rl_image.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rl_image.draw(canvas);
        return bitmap;
    }

    /**
     * Request code used by the AfterPermissionGranted annotation on savePic to link it to the
     * write-storage permission result.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 2;

    @AfterPermissionGranted(REQUEST_WRITE_EXTERNAL_STORAGE)
    private void savePic() {
        StringBuffer sf = new StringBuffer();
        // The gallery file name is yct followed by the millisecond clock and .jpg, such as
        // yct123456789.jpg, so saves made in different milliseconds get distinct names.
        sf.append("yct").append(System.currentTimeMillis()).append(".jpg");
        BitmapUtils.saveBitmapToGallery(context, save(rl_image), sf.toString());
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.invite_dialog;
    }
}
