/*
 * Screen for writing a text reply, with up to three images, to the after-sale record whose id
 * comes in the "id" extra. On setup it asks a release-note presenter for an upload token and keeps
 * it in uploadToken. Commit sends the reply at once when no image is picked. Otherwise each image
 * is compressed, uploaded to Qiniu, and its key is added to uploadImgs; the reply goes out when
 * the key count reaches the image count. replySuccess closes the screen and posts "Success" on the
 * "Reply" LiveDataBus channel.
 */
package com.global.mami.kotlin.aftersale

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.global.comodule.permission.AfterPermissionGranted
import com.global.comodule.permission.PermissionUtils
import com.global.comodule.ui.LoadingDialog
import com.global.mami.app.BaseActivity
import com.global.mami.kotlin.QiniuConfig
import com.global.mami.app.BaseModel
import com.global.mami.liveDataBus.LiveDataBus
import com.global.mami.model.me.model.CodeModel
import com.global.mami.model.release.model.AddTopicModel
import com.global.mami.model.release.model.RecommendTopicModel
import com.global.mami.model.release.model.ReleaseNoteModel
import com.global.mami.model.release.model.TokenModel
import com.global.mami.model.release.presenter.ReleaseNotePresenter
import com.global.mami.model.release.view.ReleaseNoteView
import com.global.mami.picker.PermissionHintPopup
import com.global.mami.ui.RoundTransformation5
import com.global.mami.ui.ypximagepicker.CustomImgPickerPresenter
import com.global.mami.ui.ypximagepicker.GetMimeTypes
import com.global.mami.utils.ToastUtils2
import com.qiniu.android.storage.UploadManager
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.garrinex.app.R
import kotlinx.android.synthetic.main.reply_activity.*
import org.json.JSONException
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import top.zibin.luban.OnRenameListener
import java.io.File
import java.util.Locale
import java.util.UUID

/**
 * 回复内容
 */
class ReplyActivity : BaseActivity(),AfterSaleView{
    /**
     * Keys returned by the uploads of the current commit, emptied when each commit starts; their
     * order follows upload completion, not selection order.
     */
    private val uploadImgs = arrayListOf<String>()
    /**
     * The current selection: replaced by each picker result and shrunk by the thumbnail remove
     * buttons; its size at commit is the number of uploads awaited.
     */
    private var imageItems: ArrayList<ImageItem> = arrayListOf()
    /**
     * Set only by the asynchronous getToken callback; a commit made before that callback arrives
     * uploads with this initial value.
     */
    private var uploadToken: String = ""
    /**
     * Lazy, so it is built on the first reply call.
     */
    private val presenter by lazy { AfterSalePresenter(this, this) }
    private val loadingDialog by lazy { LoadingDialog(this) }
    companion object{
        @JvmStatic
        fun start(context: Context,id:Int){
            val intent = Intent(context, ReplyActivity::class.java)
            intent.putExtra("id",id)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reply_activity)
        initView()
    }
    fun initView(){
        showInput(editContent)
        // This view is used only to receive the upload token; its other callbacks do nothing.
        val pagePresenter = ReleaseNotePresenter(this, object : ReleaseNoteView {
            override fun createTopic(
                payload: AddTopicModel,
                token: String,
                originTopicId: Int
            ) {
            }

            override fun getHint(payload: ReleaseNoteModel) {}

            override fun getRecommendTopics(payload: RecommendTopicModel) {
            }

            override fun hideLoading() {
            }

            override fun searchTopics(payload: RecommendTopicModel, keyword: String) {
            }

            override fun showLoading() {
            }

            override fun releaseSuccess(payload: BaseModel) {
            }

            override fun getToken(payload: TokenModel) {
                uploadToken = payload.upToken

            }
        })
        // The result arrives later through getToken above.
        pagePresenter.getVideoUploadToken()

        photoDefault.setOnClickListener {
            // Both storage and camera are needed. Otherwise request code 1 is used, which matches
            // the @AfterPermissionGranted(1) annotation on showPickPicDialog.
            if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                showPickPicDialog()
            } else {
                val rationale: String = getString(R.string.rationale_store)
                permissionHintPopup = PermissionHintPopup(this, rationale)
                PermissionUtils.executePermissionsRequest(
                        this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), 1
                )
            }
        }
        back.setOnClickListener {
            finish()
        }
        tvCommit.setOnClickListener {
            // Only an empty field is rejected; text made only of spaces passes.
            val length = editContent.text.toString().length
            if (length==0){
                ToastUtils2.show(this@ReplyActivity,"请输入回复内容")
                return@setOnClickListener
            }
            loadingDialog.show()
            if (imageItems.size > 0) {
                // Cleared so that keys left from an earlier failed attempt do not count toward
                // this commit.
                uploadImgs.clear()
                for (i in 0 until imageItems.size) {
                    val path=imageItems[i].path
                    // Every call gets the total image count. With three images there are three
                    // independent compress-and-upload chains, and the reply is sent by whichever
                    // chain stores the third key.
                    compress(File(path), imageItems.size)
                }
            }else {
                // With no images the reply carries an empty image map.
                presenter.reply(token,intent?.getIntExtra("id",0)!!,editContent.text.toString(),hashMapOf())
            }
        }
        editContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against 500, for example "12/500"; this listener does
                // not cap the input.
                tvLimit.text="${editContent.text.toString().length}/500"
            }

        })
    }
    @AfterPermissionGranted(1)
    private fun showPickPicDialog() {
        // Allows at most three pictures with a camera entry, and passes the current selection back
        // in so the picker starts from it.
        ImagePicker.withMulti(CustomImgPickerPresenter())
                .setMaxCount(3)
                .setColumnCount(3)
                .setOriginal(false)
                .mimeTypes(GetMimeTypes.getPICTypes())
                .setDefaultOriginal(false)
                .setSelectMode(1)
                .setPreviewVideo(false)
                .showCamera(true)
                .setPreview(false)
                .setVideoSinglePick(true)
                .setSinglePickWithAutoComplete(true)
                .setSinglePickImageOrVideoType(true)
                .setLastImageList(imageItems)
                .pick(this) { items ->
                    imageItems = items
                    // Thumbnails are rebuilt from scratch for each pick result.
                    photo_room.removeAllViews()
                    for (item: ImageItem in imageItems) {
                        val ll = LayoutInflater.from(this).inflate(R.layout.img_upload_cell_90, photo_room, false)
                        val ivImg = ll.findViewById<ImageView>(R.id.img_upload_cell_iv)
                        ll.findViewById<View>(R.id.iv_remove).setOnClickListener {
                            // Removing a thumbnail drops the item from both the list and the
                            // layout. It also shows the add button again, because fewer than three
                            // remain.
                            imageItems.remove(item)
                            photo_room.removeView(ll)
                            photoDefault.visibility = View.VISIBLE
                        }
                        Glide.with(ivImg)
                                .load(item.path)
                                .apply(RequestOptions().transform(RoundTransformation5()))
                                .into(ivImg)
                        photo_room.addView(ll)
                        // Checked inside the loop, so the add button hides once three items are
                        // picked.
                        if (imageItems.size == 3) {
                            photoDefault.visibility = View.GONE
                        }
                    }
                }
    }
    fun compress(oldfile: File, count: Int) {
        // The filter leaves empty paths and ".gif" files uncompressed; the result is handed to
        // uploadImg with the same count.
        Luban.with(this)
                .load(oldfile)
                .ignoreBy(100)
                .filter(object : CompressionPredicate {
                    override fun apply(path: String): Boolean {
                        return if (TextUtils.isEmpty(path)) {
                            false
                        } else !path.toLowerCase(Locale.getDefault()).endsWith(".gif")
                    }
                })
                .setTargetDir(this.getExternalFilesDir("compress")?.path)
                .setRenameListener(object : OnRenameListener {
                    // The compressed file keeps the source file's name inside the app's "compress"
                    // directory.
                    override fun rename(filePath: String?): String {
                        return oldfile.name
                    }
                })
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File) {
                        uploadImg(file.absolutePath, count)
                    }
                    // A compression error only hides the loader; no reply is sent and no message
                    // is shown.
                    override fun onError(e: Throwable) {
                        loadingDialog.dismiss()
                    }
                }).launch()
    }
    fun uploadImg(path: String?, count: Int) {
        // A new upload manager is built for each image.
        val uploadManager = UploadManager(QiniuConfig.configuration())
        // The key is the current time in milliseconds plus a random id, with a ".png" suffix,
        // whatever the image format.
        uploadManager.put(path, "garrinex/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".png", uploadToken,
                { key, info, response ->
                    if (info.isOK) {
                        try {
                            // The stored key is read from the upload response JSON.
                            val imgPath = response.getString("key")
                            uploadImgs.add(imgPath)
                            // With count 2, the first success leaves one key and does nothing; the
                            // second builds {img1, img2} and sends the reply.
                            if (uploadImgs.size == count) {
                                val img = HashMap<String, String>()
                                var i = 0
                                for (temp: String in uploadImgs) {
                                    i++
                                    img["img$i"] = temp
                                }
                                presenter.reply(token,intent?.getIntExtra("id",0)!!,editContent.text.toString(),img)
                            }
                        } catch (e: JSONException) {
                            // A JSON error is only printed; the loader stays open and the key is
                            // not counted.
                            e.printStackTrace()
                        }
                    } else {
                        // A failed upload hides the loader and shows a toast, but the other
                        // uploads already started still run.
                        loadingDialog.dismiss()
                        ToastUtils2.show(this@ReplyActivity, "图片上传失败")
                    }
                }, null)
    }

    /**
     * This screen uses only replySuccess from AfterSaleView; the other callbacks stay empty.
     */
    override fun getType(model: ApplyForModel) {

    }

    override fun getApplyForIndex(model: ApplyForIndexBean) {
    }

    override fun getListData(model: AfterSaleModel) {
    }

    override fun getDetails(model: ApplyForDetailsModel) {
    }

    override fun commitSuccess(model: CodeModel) {
    }

    override fun delSuccess(model: CodeModel) {
    }

    override fun replySuccess(model: CodeModel) {
        // The loader is hidden for every result. Only code 1 closes the screen, shows the server
        // message and notifies "Reply" observers.
        loadingDialog.dismiss()
        if (model.code == 1){
            finish()
            ToastUtils2.show(this,model.msg)
            LiveDataBus.get().with("Reply").value = "Success"
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }


}
