/*
 * A bottom popup that offers ways to share a ShareModel.DataBean. onCreate hides the delete and
 * report entries and routes the share buttons to onClick, which ignores rapid repeat taps and
 * dispatches by view id. The two WeChat buttons call doShare, the link button copies model.link,
 * and the picture button dismisses. doShare builds a WeChat web-page message from the model's
 * link, title and content with the app logo as thumbnail. It sends the message through the
 * application-wide wxApi, or shows a toast when WeChat is not installed.
 */
package com.global.mami.kotlin.signin

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.View
import com.global.mami.app.MyApp
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.model.social.model.ShareModel
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.garrinex.app.R
import com.garrinex.app.wxapi.Util

class SharePopup(private val context: Context, private val model: ShareModel.DataBean) : BottomPopupView(context),
    View.OnClickListener {
   override fun getImplLayoutId(): Int {
       return R.layout.share_popup
    }

    override fun onCreate() {
        super.onCreate()
        val shareWx = findViewById<View>(R.id.share_wx)
        val shareFriend = findViewById<View>(R.id.share_friend)
        val shareQQ = findViewById<View>(R.id.share_qq)
        val shareQZone = findViewById<View>(R.id.share_qzone)
        val sharePic = findViewById<View>(R.id.share_pic)
        val shareReport = findViewById<View>(R.id.share_report)
        val shareUrl = findViewById<View>(R.id.share_url)
        findViewById<View>(R.id.share_delete).visibility = View.GONE
        shareReport.visibility = View.GONE
        val close = findViewById<View>(R.id.iv_close)
        // The close icon is wired with clickNoRepeat, not this listener, so it does not pass
        // through onClick.
        close.clickNoRepeat {
            dismiss()
        }
        shareWx.setOnClickListener(this)
        shareFriend.setOnClickListener(this)
        shareQQ.setOnClickListener(this)
        shareQZone.setOnClickListener(this)
        sharePic.setOnClickListener(this)
        shareReport.setOnClickListener(this)
        shareUrl.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Taps that Utils.isFastDoubleClick() flags return here before any branch runs.
        if (Utils.isFastDoubleClick()) {
            return
        }
        // Only the ids listed here act; other ids, such as share_qq and share_qzone, fall through
        // and do nothing.
        when (v.id) {
            R.id.share_wx -> doShare(0)
            R.id.share_friend -> doShare(1)
            // An empty link is skipped, so nothing is copied and no toast appears.
            R.id.share_url -> if (!TextUtils.isEmpty(model.link))
                copyTextToClipboard(model.link)
            R.id.share_pic -> dialog.dismiss()
        }

    }

    private fun copyTextToClipboard(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label only describes the clip; the copied value is the given text.
        val clip = ClipData.newPlainText("playerId", text)
        clipboard.setPrimaryClip(clip)
        ToastUtils2.show(context,"已复制到剪贴板")
    }


    /**
     * Type 0 sends to a WeChat chat and type 1 to Moments. Any other value sends nothing, though
     * the installed check and its toast still run.
     */
    private fun doShare(type: Int) {
        if (MyApp.getApp().wxApi.isWXAppInstalled) {
            when(type){
                0 -> {
                    val webPage = WXWebpageObject()
                    webPage.webpageUrl = model.link
                    val msg = WXMediaMessage(webPage)
                    msg.title = model.title
                    msg.description = model.content
                    // The logo is decoded on every share and converted to bytes for the message
                    // thumbnail.
                    val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.logo)
                    msg.thumbData = Util.bmpToByteArray(bmp, 100,true)
                    val req = SendMessageToWX.Req()
                    // The SDK echoes the transaction string in its response, so a response handler
                    // can tell this request apart.
                    req.transaction = "webpage"
                    req.message = msg
                    // WXSceneSession targets a single chat. Case 1 differs only in its transaction
                    // string and the WXSceneTimeline scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession
                    MyApp.getApp().wxApi.sendReq(req)
                }
                1 -> {
                    val webPage = WXWebpageObject()
                    webPage.webpageUrl = model.link
                    val msg = WXMediaMessage(webPage)
                    msg.title = model.title
                    msg.description = model.content
                    val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.logo)
                    msg.thumbData = Util.bmpToByteArray(bmp, 100,true)
                    val req = SendMessageToWX.Req()
                    req.transaction = "webpagefriends"
                    req.message = msg
                    req.scene = SendMessageToWX.Req.WXSceneTimeline
                    MyApp.getApp().wxApi.sendReq(req)
                }
            }
        } else {
            ToastUtils2.show(context,"您还未安装微信")
        }
    }

}
