/*
 * Shows a bottom sheet with a share image loaded from the model's URL, and sends that image to
 * WeChat as a chat message or a Moments post. onCreate sizes the image view, starts the Glide load
 * and wires the two share rows and the close text. With a non-empty inviteCode, a share tap first
 * shows a CopyPopup for the code and sends the image only once that popup is dismissed; otherwise
 * it sends at once. In both cases the sheet then dismisses itself, and nothing is sent while the
 * image view has no drawable.
 */
package com.global.mami.kotlin.holidayactivity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.global.mami.app.MyApp
import com.global.mami.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.XPopupCallback
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.garrinex.app.R
import com.garrinex.app.wxapi.Util

/**
 * inviteCode is a var read at tap time, so changing it after construction still decides whether
 * the CopyPopup step runs.
 */
class SharePopup(
    context: Context,
    val model: ShareKtModel,
    var inviteCode: String = ""
) : BottomPopupView(context) {
    /**
     * Looks up views in the layout named by getImplLayoutId, so each id below must exist in that
     * layout.
     */
    override fun onCreate() {
        super.onCreate()
        val view = findViewById<ImageView>(R.id.ivSharImg)
        val shareWx = findViewById<RelativeLayout>(R.id.share_wx)
        val shareFriend = findViewById<RelativeLayout>(R.id.share_friend)
        // Close only dismisses; nothing is shared.
        findViewById<TextView>(R.id.tvClose).apply {
            setOnClickListener {
               dismiss()
            }
        }
        // keep the share image's aspect ratio
       view.apply {
            // Width is the screen width minus Utils.dip2px(70f), and height divides that width by
            // 0.622449. Example: a 1080 screen and a margin of 210 give width 870 and height 870 /
            // 0.622449 ≈ 1397.7, truncated to 1397.
            layoutParams.width = (Utils.getScreenWidth(this@SharePopup.context) - Utils.dip2px(this@SharePopup.context,70f))
            layoutParams.height =
                ((Utils.getScreenWidth(this@SharePopup.context)- Utils.dip2px(this@SharePopup.context,70f))/0.622449f).toInt()
        }
        // With an empty URL no load starts; if the view then has no drawable, both share taps only
        // dismiss.
        if (!TextUtils.isEmpty(model.data.share_url)) {
            Glide.with(view).load(model.data.share_url).into(view)
        }
        shareWx.setOnClickListener {

            // The image is sent from the CopyPopup's onDismiss, so the send happens only after the
            // user closes the code popup.
            if (!TextUtils.isEmpty(inviteCode)){
                XPopup.Builder(context).setPopupCallback(object : XPopupCallback {
                    override fun onShow(popupView: BasePopupView?) {

                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        // The drawable is read at dismiss time, so a Glide load that finished
                        // while the CopyPopup was open is still used.
                        if (view.drawable != null) {
                            val bitmap = Bitmap.createBitmap(drawableToBitmap(view.drawable))
                            val imgObj = WXImageObject()
                            imgObj.imageData = Util.bmpToByteArray2(bitmap, 50, true)
                            val msg = WXMediaMessage()
                            msg.mediaObject = imgObj

                            val req = SendMessageToWX.Req()
                            // The WeChat SDK returns this transaction string in its response,
                            // which lets a response handler match it to this request.
                            req.transaction = "img"
                            req.message = msg
                            // WXSceneSession sends the image to a chat; the Moments row below uses
                            // WXSceneTimeline instead.
                            req.scene = SendMessageToWX.Req.WXSceneSession
                            MyApp.getApp().wxApi.sendReq(req)
                        }
                        // Closes this share sheet after the CopyPopup has gone, whether or not an
                        // image was sent.
                        dismiss()
                    }

                    override fun beforeShow(popupView: BasePopupView?) {

                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {

                    }

                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        return false
                    }

                    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {

                    }

                    override fun onDrag(
                        popupView: BasePopupView?,
                        value: Int,
                        percent: Float,
                        upOrLeft: Boolean
                    ) {

                    }

                    override fun onClickOutside(popupView: BasePopupView?) {

                    }

                    override fun onCreated(popupView: BasePopupView?) {

                    }


                }).popupAnimation(PopupAnimation.TranslateFromBottom)
                    .asCustom(CopyPopup(context,inviteCode))
                    .show()
            }else{
                if (view.drawable != null) {
                    // Unlike the invite path, the bitmap held by the drawable is passed on
                    // directly, without Bitmap.createBitmap.
                    val bitmap = drawableToBitmap(view.drawable)
                    val imgObj = WXImageObject()
                    imgObj.imageData = Util.bmpToByteArray2(bitmap, 50, true)
                    val msg = WXMediaMessage()
                    msg.mediaObject = imgObj

                    val req = SendMessageToWX.Req()
                    req.transaction = "img"
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    MyApp.getApp().wxApi.sendReq(req)
                }
                dismiss()
            }




        }
        shareFriend.setOnClickListener {
            // Same flow as the chat row, differing only in the Timeline scene, so both rows must
            // be edited together to stay in step.
            if (!TextUtils.isEmpty(inviteCode)){

                XPopup.Builder(context).setPopupCallback(object : XPopupCallback {
                    override fun onShow(popupView: BasePopupView?) {

                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        if (view.drawable != null) {
                            val bitmap = Bitmap.createBitmap(drawableToBitmap(view.drawable))
                            val imgObj = WXImageObject()
                            imgObj.imageData = Util.bmpToByteArray2(bitmap, 50, true)
                            val msg = WXMediaMessage()
                            msg.mediaObject = imgObj

                            val req = SendMessageToWX.Req()
                            req.transaction = "img"
                            req.message = msg
                            // WXSceneTimeline posts the image to Moments.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline
                            MyApp.getApp().wxApi.sendReq(req)
                        }
                        dismiss()
                    }

                    override fun beforeShow(popupView: BasePopupView?) {

                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {

                    }

                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        return false
                    }

                    override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {

                    }

                    override fun onDrag(
                        popupView: BasePopupView?,
                        value: Int,
                        percent: Float,
                        upOrLeft: Boolean
                    ) {

                    }

                    override fun onClickOutside(popupView: BasePopupView?) {

                    }

                    override fun onCreated(popupView: BasePopupView?) {

                    }


                }).popupAnimation(PopupAnimation.TranslateFromBottom)
                    .asCustom(CopyPopup(context,inviteCode))
                    .show()
            }else{
                if (view.drawable != null) {
                    val bitmap = drawableToBitmap(view.drawable)
                    val imgObj = WXImageObject()
                    imgObj.imageData = Util.bmpToByteArray2(bitmap, 50, true)
                    val msg = WXMediaMessage()
                    msg.mediaObject = imgObj

                    val req = SendMessageToWX.Req()
                    req.transaction = "img"
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    MyApp.getApp().wxApi.sendReq(req)
                }
                dismiss()
            }


        }
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Requires a BitmapDrawable; any other drawable type makes this cast throw
        // ClassCastException.
        return (drawable as BitmapDrawable).bitmap
    }

    override fun getImplLayoutId(): Int {
        // Supplies the layout for this popup; onCreate expects ivSharImg, share_wx, share_friend
        // and tvClose in it.
        return R.layout.share_kt_popup
    }



}
