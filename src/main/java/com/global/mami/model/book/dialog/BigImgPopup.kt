/*
 * Popup that shows one image loaded with Glide from img and lets the user share or save it. The
 * image is sized to the screen width divided by the ratio Utils.getScale derives from imgSize.
 * Sharing opens ShareImgPopup, and its callback snapshots the ImageView into a WeChat image
 * message for a chat session. Saving first checks the write-storage permission. With it, the view
 * is redrawn into a bitmap and stored in the album on Android 10 and later, or under app-specific
 * Pictures before that. Without it, a permission request is raised through the hosting
 * BaseActivity.
 */
package com.global.mami.model.book.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.global.comodule.permission.PermissionUtils
import com.global.comodule.utils.BitmapUtils
import com.global.mami.app.BaseActivity
import com.global.mami.app.MyApp
import com.global.mami.app.MyItemClickView
import com.global.mami.kotlin.clickNoRepeat
import com.global.mami.picker.PermissionHintPopup
import com.global.mami.utils.ToastUtils2
import com.global.mami.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.garrinex.app.R
import com.garrinex.app.wxapi.Util

import java.io.File

class BigImgPopup(context: Context, val img: String, imgSize: String) : BasePopupView(context) {
    private lateinit var ivImg: ImageView
    /**
     * Request code sent with the storage permission request so its result can be told apart.
     */
    private val REQUEST_WRITE_EXTERNAL_STORAGE = 2

    override fun getInnerLayoutId(): Int {
        return R.layout.big_img_popup
    }

    private val imgSize = imgSize

    override fun onCreate() {
        super.onCreate()
        ivImg = findViewById(R.id.ivImg);
        val viewStatus: View = findViewById(R.id.viewStatus)
        val llBottom: View = findViewById(R.id.llBottom)
        val tvShare: View = findViewById(R.id.tvShare)
        val tvDownLoad: View = findViewById(R.id.tvDownLoad)

        viewStatus.layoutParams.height = Utils.getStatusBarHeight(context)
        // Height is screen width over scale, truncated by toInt; for example, a width of 1080 and
        // a scale of 1.5 give 720.
        ivImg.layoutParams.height = (Utils.getScreenWidth(context) / Utils.getScale(imgSize)).toInt()

        // centerCrop fills the box computed above and crops whatever overflows it.
        Glide.with(context).load(img).centerCrop().into(ivImg)

        // Consumes clicks on the bottom bar so they don't reach the popup behind it
        llBottom.clickNoRepeat {
        }

        tvShare.clickNoRepeat {
            XPopup.Builder(context).asCustom(ShareImgPopup(context, MyItemClickView { view, position ->
                ivImg.buildDrawingCache()
                // The cache is built just before it is read, so the shared bitmap matches the crop
                // as currently displayed.
                val rawBitmap: Bitmap = ivImg.drawingCache
                val obj = WXImageObject(rawBitmap)
                obj.imageData = Util.bmpToByteArray2(rawBitmap, 50, true)
                val msg = WXMediaMessage()
                msg.mediaObject = obj
                val req = SendMessageToWX.Req()
                req.transaction = "img"
                req.message = msg
                // The callback ignores view and position, so every share goes to a chat session.
                req.scene = SendMessageToWX.Req.WXSceneSession
                MyApp.getApp().getWXApi().sendReq(req)
                dismiss()
            })).show()
        }

        tvDownLoad.clickNoRepeat {
            if (PermissionUtils.hasPermissions(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePic()
            } else {
                // With a non-activity context a tap does nothing: no hint and no request.
                if (context is BaseActivity) {
                    (context as BaseActivity).setPermissionHintPopup(PermissionHintPopup(context as BaseActivity, context.getString(R.string.rationale_store)))
                    PermissionUtils.executePermissionsRequest(context as BaseActivity, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }

    private fun savePic() {
        // Produces names like yi_<millis>.jpg, so two saves in different milliseconds never
        // collide.
        val name = StringBuffer("yi_")
        name.append(System.currentTimeMillis())
        name.append(".jpg")
        // On Android 10 and later the bitmap goes to the album through BitmapUtils. Earlier
        // versions write a file and then broadcast a media scan so the gallery sees it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 适配android10
            val bitmap = save(ivImg)
            if (BitmapUtils.androidQSaveBitmapToAlbum(context, bitmap, name.toString())) {
                ToastUtils2.show(context, "图片已保存")
                bitmap.recycle()
            } else {
                ToastUtils2.show(context, "保存图片失败")
            }
        } else {
            val file = File("${context.getExternalFilesDir(null)}/Pictures")
            // mkdir creates only this last level, under the app's external files directory.
            if (!file.exists()) {
                file.mkdir()
            }
            val tempFile = File("${context.getExternalFilesDir(null)}/Pictures", name.toString())
            val bitmap = save(ivImg)
            Log.w("pic_saver", "-----tempFile.getAbsolutePath------------" + tempFile.absolutePath);
            if (BitmapUtils.saveBitmap2file(bitmap, tempFile.absolutePath)) {
                //图库更新
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)))
                ToastUtils2.show(context, "图片已保存")
                bitmap.recycle()
            } else {
                ToastUtils2.show(context, "保存图片失败")
            }
        }
    }

    /**
     * Draws the view as it now looks into a new ARGB_8888 bitmap of its size. A view with zero
     * width or height makes createBitmap throw.
     */
    private fun save(v: View): Bitmap {
        val width = v.width
        val height = v.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(bitmap)
        v.draw(c)
        return bitmap
    }
}
