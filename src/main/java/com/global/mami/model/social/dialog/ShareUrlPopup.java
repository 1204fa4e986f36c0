/*
 * Popup that previews one share entry (book name, title and cover image from a ShareBean supplied
 * by the caller) and lets the user copy its link or send it to WeChat. onCreate fills the views
 * once from that bean and sends taps to onClick. Nothing is fetched later, so the bean passed to
 * the constructor is the only data source. Each WeChat share closes the popup before sending.
 */
package com.global.mami.model.social.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.global.mami.app.MyApp;
import com.global.mami.model.social.model.ShareDynamicBean;
import com.global.mami.ui.RoundTransformation5;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.garrinex.app.R;
import com.garrinex.app.wxapi.Util;

import java.util.Objects;

public class ShareUrlPopup extends BasePopupView implements View.OnClickListener {

    private Context context;
    private ShareDynamicBean.DataBean.ShareBean shareBean;
    /**
     * shareBean may be null; the views then keep their layout defaults, copying does nothing and
     * the share buttons only close the popup.
     */
    public ShareUrlPopup(Context context , ShareDynamicBean.DataBean.ShareBean  shareBean) {
        super(context);
        this.context=context;
        this.shareBean=shareBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView  book_name=findViewById(R.id.book_name);
        TextView   tvdes=findViewById(R.id.tvdes);
        ImageView   imageView=findViewById(R.id.book_pic);
        View  share_wx=findViewById(R.id.share_wx);
        View  share_friend=findViewById(R.id.share_friend);
        View  share_url=findViewById(R.id.share_url);
        findViewById(R.id.ivClose).setOnClickListener(this);

        share_wx.setOnClickListener(this);
        share_friend.setOnClickListener(this);
        share_url.setOnClickListener(this);

        if (shareBean!=null){
            book_name.setText(shareBean.book_name);
            tvdes.setText(shareBean.book_title);

            // Glide loads shareBean.image into the cover with RoundTransformation5 applied, and
            // binds the request to the lifecycle around imageView.
            Glide.with(imageView)
                    .load(shareBean.image)
                    .apply(new RequestOptions().transform(new RoundTransformation5()))
                    .into(imageView);
        }
    }



    /**
     * BasePopupView inflates this layout as the popup's content.
     */
    @Override
    protected int getInnerLayoutId() {
        return R.layout.share_url_popup;
    }




    @Override
    public void onClick(View view) {
        // A tap that isFastDoubleClick reports as a repeat is ignored, so one quick double tap
        // sends only one message.
        if (Utils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.share_url:
                // Both a non-null bean and a non-empty share_url are needed; otherwise the tap is
                // ignored and the popup stays open.
                if (shareBean!=null&&!TextUtils.isEmpty(shareBean.share_url)){
                    copyTextToClipboard(shareBean.share_url);
                }
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.share_wx:
                doShare(0);
                break;
            case R.id.share_friend:
                doShare(1);
                break;
        }
    }



    //将文本复制到剪贴板
    private void copyTextToClipboard(String text) {
        // The clipboard service is looked up on each call; requireNonNull throws if it is missing,
        // and the toast follows a completed setPrimaryClip.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("playerId", text);
        Objects.requireNonNull(clipboardManager).setPrimaryClip(clipData);
        ToastUtils2.show(context,"已复制到剪贴板");
    }


    //分享到
    private void  doShare(int  type){
        // dismiss runs before the null check, so a tap on a share option always closes the popup,
        // even when there is nothing to send.
        dismiss();
        if (shareBean==null){
            return;
        }
        // The branches share the same message: url from share_url, title from book_name,
        // description from book_title. Only the transaction string and the scene differ; type 0
        // targets a chat and type 1 the timeline.
        if (type==0){
            //微信好友
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareBean.share_url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title =shareBean.book_name;
            wxMediaMessage.description = shareBean.book_title;
            // The thumbnail is the app logo from resources, not the cover image loaded into
            // imageView.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
            wxMediaMessage.thumbData = Util.bmpToByteArray(bitmap, 100, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = wxMediaMessage;
            req.scene =  SendMessageToWX.Req.WXSceneSession;
            MyApp.getApp().getWXApi().sendReq(req);
        } else if (type==1) {
            //微信朋友圈
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareBean.share_url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title =shareBean.book_name;
            wxMediaMessage.description = shareBean.book_title;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
            wxMediaMessage.thumbData = Util.bmpToByteArray(bitmap, 100, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpagefriends";
            req.message = wxMediaMessage;
            req.scene =  SendMessageToWX.Req.WXSceneTimeline;
            MyApp.getApp().getWXApi().sendReq(req);
        }
    }
}
