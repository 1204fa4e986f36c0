/*
 * Bottom sheet that previews a bitmap and offers to save it to the gallery or send it through the
 * WeChat SDK, either to a chat or to the timeline. The preview shows the version returned by
 * Utils.cropAiMindImage, while saving and sending both use the original bitmap passed to the
 * constructor. The two send paths build the same request and differ only in the scene. Both
 * dismiss after sending, whereas saving leaves the sheet open.
 */
package com.global.mami.model.ai.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.global.comodule.utils.BitmapUtils;
import com.global.mami.app.MyApp;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.garrinex.app.R;
import com.garrinex.app.wxapi.Util;

public class AiSharePicPopup extends BottomPopupView implements View.OnClickListener {

    ImageView iv_image;

    View rl_wx;
    View rl_wx_circle;
    View rl_save_pic;
    View tv_cancel;

    /**
     * Uncropped image used by savePic and both WeChat branches; only the preview goes through the
     * crop.
     */
    Bitmap bitmap;

    public AiSharePicPopup(@NonNull Context context, Bitmap bitmap) {
        super(context);
        this.bitmap=bitmap;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ai_share_pic_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        iv_image=findViewById(R.id.iv_image);
        tv_cancel=findViewById(R.id.tv_cancel);
        rl_wx=findViewById(R.id.rl_wx);
        rl_save_pic=findViewById(R.id.rl_save_pic);
        rl_wx_circle=findViewById(R.id.rl_wx_circle);

        Glide.with(iv_image).load(Utils.cropAiMindImage(bitmap)).into(iv_image);
        tv_cancel.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_save_pic.setOnClickListener(this);
        rl_wx_circle.setOnClickListener(this);
    }

    /**
     * The file name is a fixed prefix plus the current time in milliseconds, so a save at 1000 ms
     * writes yct1000.jpg and saves in different milliseconds get distinct names.
     */
    private void savePic() {
        StringBuffer sb=new StringBuffer();
        sb.append("yct").append(System.currentTimeMillis()).append(".jpg");
        BitmapUtils.saveBitmapToGallery(getContext(), bitmap, sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.rl_save_pic:
                savePic();
                break;
            case R.id.rl_wx:
                // When the WeChat app is missing, a toast is shown and the sheet stays open, so
                // the user can still save instead.
                if (MyApp.getApp().getWXApi().isWXAppInstalled()) {
                    // The request carries the bitmap object together with imageData, the byte
                    // array that Util.bmpToByteArray2 builds from the same bitmap.
                    WXImageObject imageObject = new WXImageObject(bitmap);
                    imageObject.imageData = Util.bmpToByteArray2(bitmap, 30, true);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "img";
                    req.message = msg;
                    // WXSceneSession sends to a single chat; the timeline branch below differs
                    // only in this field.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    MyApp.getApp().getWXApi().sendReq(req);
                    dismiss();
                } else {
                    ToastUtils2.show(getContext(),"您没有安装微信");
                }
                break;
            case R.id.rl_wx_circle:
                if (MyApp.getApp().getWXApi().isWXAppInstalled()) {
                    WXImageObject imageObject = new WXImageObject(bitmap);
                    imageObject.imageData = Util.bmpToByteArray2(bitmap, 30, true);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "img";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    MyApp.getApp().getWXApi().sendReq(req);
                    dismiss();
                }else {
                    ToastUtils2.show(getContext(),"您没有安装微信");
                }
                break;
        }

    }
}
