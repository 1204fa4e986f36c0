/*
 * Bottom sheet that offers share actions for one content item, identified by content_id. onCreate
 * attaches click handling to the option views and shows the delete option only when isMyself is
 * true. It then asks SharePresenter for that item's share data, and the ShareView callback writes
 * the non-empty url, title, image and content into the same fields the public setters write.
 * onClick routes each tap to one of three actions: confirming a delete and reporting it to the
 * MyItemClickListener, copying shareUrl to the clipboard, or passing the stored title, content and
 * url to the WeChat API as a chat or timeline message.
 */
package com.global.mami.model.social.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.global.mami.app.MyApp;
import com.global.mami.model.home.dialog.TipsDialog;
import com.global.mami.model.home.dialog.TipsDialogClick;
import com.global.mami.model.social.model.ShareDynamicBean;
import com.global.mami.model.social.presenter.SharePresenter;
import com.global.mami.model.social.view.MyItemClickListener;
import com.global.mami.model.social.view.ShareView;
import com.global.mami.utils.ToastUtils2;
import com.global.mami.utils.Utils;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.garrinex.app.R;
import com.garrinex.app.wxapi.Util;

import java.util.Objects;

public class SharePopup extends BottomPopupView implements View.OnClickListener {

    /**
     * Set by the caller; true makes the delete option visible in onCreate.
     */
    private boolean  isMyself;

    private Context context;
    //分享内容
    private String shareImageUrl;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * Id of the item whose share data is requested in onCreate; it is passed unchanged to
     * getDynamicShare.
     */
    private int  content_id;
    /**
     * Set from user_photo and user_name of the response; both stay null when the response has no
     * share block.
     */
    private String photo,name  ;   //分享者信息
    private String picture_left  ,picture_right  ,  picture_btext  ;

    private View  shareDelete;


    /**
     * Receives the confirmed delete; it is called without a null check, so a popup built with
     * isMyself true needs a non-null listener.
     */
    private MyItemClickListener itemClickListener;

    public SharePopup(Context context , boolean isMyself   , MyItemClickListener itemClickListener  , int  content_id) {
        super(context);
        this.context=context;
        this.isMyself=isMyself;
        this.content_id=content_id;
        this.itemClickListener=itemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View  share_wx=findViewById(R.id.share_wx);
        View  share_friend=findViewById(R.id.share_friend);
        View  share_qq=findViewById(R.id.share_qq);
        View  share_qzone=findViewById(R.id.share_qzone);
        View  share_pic=findViewById(R.id.share_pic);
        View  share_report=findViewById(R.id.share_report);
        View  share_url=findViewById(R.id.share_url);
        shareDelete=findViewById(R.id.share_delete);

        // The report option is hidden whatever isMyself is, even though a click listener is
        // attached to it below.
        share_report.setVisibility(GONE);

        if (isMyself){
            shareDelete.setVisibility(VISIBLE);
        }else{
            shareDelete.setVisibility(GONE);
        }

        share_wx.setOnClickListener(this);
        share_friend.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        share_pic.setOnClickListener(this);
        share_report.setOnClickListener(this);
        shareDelete.setOnClickListener(this);
        share_url.setOnClickListener(this);

        // The request starts as soon as the popup is created, and its answer arrives later through
        // getShareDynamicBean. Until then the share fields hold only what the setters stored,
        // possibly null, so an early share tap sends those values.
        new SharePresenter(context, new ShareView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void getShareDynamicBean(ShareDynamicBean bean) {
                // A response is used only when code is 1 and both the data and share blocks are
                // non-null. Each text is applied only when non-empty, so an empty server field
                // leaves an earlier setter value in place; for example, share_url "" after
                // setShareUrl was called keeps the caller's url.
                if (bean.code==1){
                    if (bean.data!=null){
                        if (bean.data.share!=null){
                            photo=bean.data.share.user_photo;
                            name=bean.data.share.user_name;
                            if (!TextUtils.isEmpty(bean.data.share.share_url)){
                                setShareUrl(bean.data.share.share_url);
                            }
                            if (!TextUtils.isEmpty(bean.data.share.share_title)){
                                setShareTitle(bean.data.share.share_title);
                            }
                            if (!TextUtils.isEmpty(bean.data.share.share_img)){
                                setShareImageUrl(bean.data.share.share_img);
                            }
                            if (!TextUtils.isEmpty(bean.data.share.share_content)){
                                setShareContent(bean.data.share.share_content);
                            }
                        }
                    }
                }
            }
        }).getDynamicShare(content_id);
    }




    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_popup;
    }

    @Override
    public void onClick(View view) {
        // When isFastDoubleClick reports a repeat, the tap is dropped, so one quick double tap
        // cannot open two dialogs or send two requests.
        if (Utils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()){
            case R.id.share_delete:
                // Deletion waits for the user to confirm in a TipsDialog; cancel closes only that
                // dialog and leaves this popup open.
                TipsDialog tipsDialog=new TipsDialog(context, "确定要删除吗？", null, "取消", "确定", new TipsDialogClick() {
                    @Override
                    public void clickCancel(TipsDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickConfirm(TipsDialog dialog) {
                        // The listener is told first, with the delete view and position 0; only
                        // then are the tips dialog and this popup closed, in that order.
                        itemClickListener.onItemClick(shareDelete ,0);
                        dialog.dismiss();
                        dismiss();
                    }
                });
                tipsDialog.show();
                break;
            case R.id.share_pic:
                dialog.dismiss();
                break;
            case R.id.share_url:
                // Nothing is copied and no toast is shown while shareUrl is null or empty, for
                // example before the presenter has answered when no setter was called.
                if (!TextUtils.isEmpty(shareUrl)){
                    copyTextToClipboard(shareUrl);
                }
                break;
            case R.id.share_wx:
                // Type 0 selects a WeChat chat and type 1 the timeline in doShare.
                doShare(0);
                break;
            case R.id.share_friend:
                doShare(1);
                break;
        }
    }



    //将文本复制到剪贴板
    private void copyTextToClipboard(String text) {
        // The clipboard service is looked up on each call. requireNonNull turns a missing service
        // into a NullPointerException, and the toast appears only after setPrimaryClip returns.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "playerId" is only the ClipData label; the copied content is the text argument.
        ClipData clipData = ClipData.newPlainText("playerId", text);
        Objects.requireNonNull(clipboardManager).setPrimaryClip(clipData);
        ToastUtils2.show(context,"已复制到剪贴板");
    }



    /**
     * Callers can fill the share fields before or after the popup is shown. The presenter callback
     * uses these same setters, so a later non-empty server value replaces a caller value.
     */
    public  void  setShareUrl(String  shareUrl){
        this.shareUrl=shareUrl;
    }
    public  void setShareTitle(String  shareTitle){
        this.shareTitle=shareTitle;
    }
    public  void setShareContent(String  shareContent){
        this.shareContent=shareContent;
    }
    public  void setShareImageUrl(String  shareImageUrl){
        this.shareImageUrl =shareImageUrl;
    }



    //分享到
    private void  doShare(int  type){
        // Both branches build the same webpage message from shareUrl, shareTitle and shareContent.
        // They differ only in the transaction string and in the scene, WXSceneSession for a chat
        // and WXSceneTimeline for the timeline; any type other than 0 or 1 sends nothing.
        if (type==0){
            //微信好友
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title =shareTitle;
            wxMediaMessage.description = shareContent;
            // The thumbnail is the app logo, decoded from resources on every share, not the
            // shareImageUrl value.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
            wxMediaMessage.thumbData = Util.bmpToByteArray(bitmap, 100, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = wxMediaMessage;
            req.scene =  SendMessageToWX.Req.WXSceneSession;
            // The request goes through the WeChat API object held by MyApp, and this popup is not
            // dismissed after sending.
            MyApp.getApp().getWXApi().sendReq(req);
        } else if (type==1) {
            //微信朋友圈
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title =shareTitle;
            wxMediaMessage.description = shareContent;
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
