/*
 * Collects a review for an item passed in through Intent extras: a star rating from one to five,
 * text, and up to five picked images, then submits it through EvaluatePresenter. When images are
 * picked, submitting compresses each file with Luban and uploads it to Qiniu with the token
 * fetched in initView, then stores the returned key in uploadImgs. Once the number of stored keys
 * equals the number of picked images, the keys are joined with commas and sent. Without images,
 * the review is sent at once with an empty image string. The loading dialog opened on submit is
 * closed by evaluateSuccess or by a compression or upload error, and a reply with code 1 posts to
 * LiveDataBus and finishes the screen.
 */
package com.global.mami.kotlin.evaluate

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
import com.global.mami.model.shopping.model.OrderListModel
import com.global.mami.picker.PermissionHintPopup
import com.global.mami.ui.RoundTransformation5
import com.global.mami.ui.ypximagepicker.CustomImgPickerPresenter
import com.global.mami.ui.ypximagepicker.GetMimeTypes
import com.global.mami.utils.ToastUtils2
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.garrinex.app.R
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.android.synthetic.main.evaluate_activity.*
import org.json.JSONException
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class EvaluateActivity : BaseActivity(), EvaluateView {
    /**
     * Keys returned by Qiniu for the current submit; cleared at each submit so that its size
     * counts finished uploads against imageItems.size.
     */
    private val uploadImgs = ArrayList<String>()
    /**
     * Images chosen in the picker; replaced on each pick, shrunk by the remove buttons, and passed
     * back to the picker as its preselection.
     */
    private var imageItems = ArrayList<ImageItem>()
    private val loadingDialog by lazy {
        LoadingDialog(this)
    }
    private val presenter by lazy {
        EvaluatePresenter(this, this)
    }
    /**
     * Current star rating, 1 to 5; it starts at 5, so a review sent without tapping a star carries
     * rating 5.
     */
    private var rating = 5
    /**
     * Qiniu upload token; it stays empty until the getToken callback for the request made in
     * initView arrives.
     */
    private var uploadToken = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.evaluate_activity)
        initView()
    }

    fun initView() {
        val img = intent.getStringExtra("img")
        val bookName = intent.getStringExtra("bookName")
        Glide.with(ivBook).load(img).into(ivBook)
        // A non-empty bookName takes over tvTxt and hides the star row, so the rating then stays
        // at 5 because no star can be tapped.
        if (!TextUtils.isEmpty(bookName)) {
            tvTxt.text = bookName
            llLike.visibility = View.GONE
        }

        // 获取七牛token
        ReleaseNotePresenter(this, object : ReleaseNoteView {
            // Of this anonymous view only getToken does any work: it stores the token that every
            // later uploadImg call uses, and the other callbacks are left empty.
            override fun getToken(model: TokenModel) {
                uploadToken = model.upToken
            }

            override fun createTopic(model: AddTopicModel, search: String, num: Int) {
            }

            override fun getHint(model: ReleaseNoteModel) {
            }

            override fun getRecommendTopics(model: RecommendTopicModel) {
            }

            override fun hideLoading() {
            }

            override fun releaseSuccess(model: BaseModel) {
            }

            override fun searchTopics(model: RecommendTopicModel, search: String) {
            }

            override fun showLoading() {
            }
        }).getVideoUploadToken()

        // The picker opens directly only when both storage and camera permissions are held;
        // otherwise a rationale popup is set and both are requested with code 1, the same code as
        // the @AfterPermissionGranted(1) annotation on showPickPicDialog.
        photoDefault.setOnClickListener {
            if (PermissionUtils.hasPermissions(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                showPickPicDialog()
            } else {
                setPermissionHintPopup(PermissionHintPopup(this, getString(R.string.rationale_store)))
                PermissionUtils.executePermissionsRequest(
                    this, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), 1
                )
            }
        }

        // Each star sets rating to its own position and redraws; for example, tapping the third
        // star lights stars 1 to 3 and greys 4 and 5.
        ivLike1.setOnClickListener {
            rating = 1
            setRating()
        }
        ivLike2.setOnClickListener {
            rating = 2
            setRating()
        }
        ivLike3.setOnClickListener {
            rating = 3
            setRating()
        }
        ivLike4.setOnClickListener {
            rating = 4
            setRating()
        }
        ivLike5.setOnClickListener {
            rating = 5
            setRating()
        }

        back.setOnClickListener { finish() }

        editContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Shows the current length against 500, so 37 characters gives 37/500; this listener
            // only displays the count and cuts nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvLimit.text = editContent.text.length.toString() + "/500"
            }
        })

        tvCommit.setOnClickListener {
            // Empty text stops the submit with a toast and no dialog; text made only of spaces has
            // a nonzero length and passes.
            if (editContent.text.toString().length == 0) {
                ToastUtils2.show(this, "请填写评价内容")
                return@setOnClickListener
            } else {
                loadingDialog.show()
                // With images, one compress call starts per image, each given the total count so
                // that the last upload to finish can tell all keys are in; these steps run
                // asynchronously, so the stored key order may differ from the picking order.
                if (imageItems.size > 0) {
                    uploadImgs.clear()
                    for (i in 0..imageItems.size - 1) {
                        val s = imageItems.get(i).path
                        compress(File(s), imageItems.size)
                    }
                } else {
                    // Without images, the review goes out at once with an empty string for the
                    // image keys.
                    presenter.evaluate(
                        intent.getIntExtra("back_id", 0),
                        token,
                        rating,
                        "",
                        editContent.text.toString()
                    )
                }
            }
        }
    }

    /**
     * Compresses one picked image with Luban into the app's external compress directory and hands
     * the result to uploadImg together with the total image count.
     */
    fun compress(oldfile: File, count: Int) {

        // ignoreBy(100) leaves files under 100 KB uncompressed, the filter excludes empty paths
        // and .gif files from compression, and the rename listener keeps the original file name in
        // the target directory.
        Luban.with(this)
            .load(oldfile)
            .ignoreBy(100)
            .setTargetDir(getExternalFilesDir("compress")?.getPath())// 设置压缩后文件存储位置
            .filter { return@filter !(TextUtils.isEmpty(it) || it.toLowerCase(Locale.getDefault()).endsWith(".gif")) }
            .setRenameListener {
                return@setRenameListener oldfile.name
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                // Each successful compression starts exactly one upload, and count is passed along
                // unchanged.
                override fun onSuccess(file: File) {
                    uploadImg(file.absolutePath, count)

                }

                // A compression error triggers no upload, so the image never counts toward the
                // submit threshold. The loading dialog is closed and the user is told.
                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                    ToastUtils2.show(this@EvaluateActivity, "图片上传失败")
                }
            }).launch()
    }

    /**
     * Uploads one file to Qiniu under a freshly built object key and records the key the server
     * returns.
     */
    fun uploadImg(path: String, count: Int) {
        val uploadManager = UploadManager(QiniuConfig.configuration())
        // The object key combines the current millisecond time with a random UUID so that files
        // with the same name get distinct keys; the .png suffix is added whatever the source
        // format.
        uploadManager.put(
            path,
            "garrinex/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".png",
            uploadToken,
            object : UpCompletionHandler {
                override fun complete(key: String?, info: ResponseInfo, response: JSONObject?) {
                    // On a failed upload the dialog is closed and a toast shown; uploadImgs then
                    // stays below count, so this path sends no review.
                    if (info.isOK()) {
                        try {
                            val key = response!!.getString("key")
                            uploadImgs.add(key)
                            // The review is sent only when the number of stored keys equals count;
                            // for example, with three images the third stored key triggers the
                            // join, turning keys a, b and c into a,b,c with no trailing comma.
                            if (uploadImgs.size == count) {
                                val sb = StringBuilder()
                                var index = 0
                                // A comma is appended after every key except the last, which index
                                // identifies.
                                for (key in uploadImgs) {
                                    if (index == uploadImgs.size - 1) {
                                        sb.append(key)
                                    } else {
                                        sb.append(key).append(",")
                                    }
                                    index++
                                }

                                presenter.evaluate(
                                    intent.getIntExtra("back_id", 0),
                                    token,
                                    rating,
                                    sb.toString(),
                                    editContent.text.toString()
                                )
                            }
                        } catch (e: JSONException) {
                            // A response without a key field is only logged; the key is not
                            // stored, so count is not reached on this path.
                            e.printStackTrace()
                        }
                    } else {
                        loadingDialog.dismiss()
                        ToastUtils2.show(this@EvaluateActivity, "图片上传失败")
                    }
                }
            },
            null
        )
    }

    /**
     * Lights the first rating stars yellow and the rest grey, and writes a matching label to
     * tvTxt, ranging from worst at 1 to best at 5; any other value changes nothing.
     */
    private fun setRating() {
        when (rating) {
            1 -> {
                ivLike1.setImageResource(R.mipmap.collect_yellow)
                ivLike2.setImageResource(R.mipmap.collect_gray)
                ivLike3.setImageResource(R.mipmap.collect_gray)
                ivLike4.setImageResource(R.mipmap.collect_gray)
                ivLike5.setImageResource(R.mipmap.collect_gray)
                tvTxt.text = "非常差"
            }
            2 -> {
                ivLike1.setImageResource(R.mipmap.collect_yellow)
                ivLike2.setImageResource(R.mipmap.collect_yellow)
                ivLike3.setImageResource(R.mipmap.collect_gray)
                ivLike4.setImageResource(R.mipmap.collect_gray)
                ivLike5.setImageResource(R.mipmap.collect_gray)
                tvTxt.text = "差"
            }
            3 -> {
                ivLike1.setImageResource(R.mipmap.collect_yellow)
                ivLike2.setImageResource(R.mipmap.collect_yellow)
                ivLike3.setImageResource(R.mipmap.collect_yellow)
                ivLike4.setImageResource(R.mipmap.collect_gray)
                ivLike5.setImageResource(R.mipmap.collect_gray)
                tvTxt.text = "一般"
            }
            4 -> {
                ivLike1.setImageResource(R.mipmap.collect_yellow)
                ivLike2.setImageResource(R.mipmap.collect_yellow)
                ivLike3.setImageResource(R.mipmap.collect_yellow)
                ivLike4.setImageResource(R.mipmap.collect_yellow)
                ivLike5.setImageResource(R.mipmap.collect_gray)
                tvTxt.text = "好"
            }
            5 -> {
                ivLike1.setImageResource(R.mipmap.collect_yellow)
                ivLike2.setImageResource(R.mipmap.collect_yellow)
                ivLike3.setImageResource(R.mipmap.collect_yellow)
                ivLike4.setImageResource(R.mipmap.collect_yellow)
                ivLike5.setImageResource(R.mipmap.collect_yellow)
                tvTxt.text = "非常好"
            }

            else -> {
            }
        }
    }

    /**
     * Opens a multi-select image picker limited to five pictures with imageItems preselected; the
     * result replaces imageItems and the thumbnails in photo_room are rebuilt from it.
     */
    @AfterPermissionGranted(1)
    private fun showPickPicDialog() {
        ImagePicker.withMulti(CustomImgPickerPresenter())
            .setMaxCount(5)
            .setColumnCount(3)
            .setOriginal(false)
            .mimeTypes(GetMimeTypes.getPICTypes())
            .setDefaultOriginal(
                false
            )
            .setSelectMode(1)
            .setPreviewVideo(false)
            .showCamera(true)
            .setPreview(false)
            .setVideoSinglePick(true)
            .setSinglePickWithAutoComplete(true)
            .setSinglePickImageOrVideoType(true)
            .setLastImageList(imageItems).pick(this) { imageItems ->
                this.imageItems = imageItems as ArrayList<ImageItem>
                // All thumbnails are removed first so that the row matches the new list exactly,
                // with no duplicates from an earlier pick.
                photo_room.removeAllViews()
                for (item in imageItems) {
                    val v: View = LayoutInflater.from(this)
                        .inflate(R.layout.img_upload_cell_90, photo_room, false)
                    val img: ImageView = v.findViewById(R.id.img_upload_cell_iv)
                    val iv_remove: View = v.findViewById(R.id.iv_remove)
                    // Removing a thumbnail drops its item from imageItems and its cell from the
                    // row, then shows the add button again because fewer than five images remain.
                    iv_remove.setOnClickListener {
                        this.imageItems.remove(item)
                        photo_room.removeView(v)//点击删除的时候ImageView从父控件中移
                        photoDefault.visibility = View.VISIBLE


                    }
                    Glide.with(img).load(item.path)
                        .apply(RequestOptions().transform(RoundTransformation5()))
                        .into(img)
                    photo_room.addView(v)
                    // At five images, the picker's maximum, the add button is hidden.
                    if (this.imageItems.size == 5) {
                        photoDefault.visibility = View.GONE
                    }
                }
            }
    }

    /**
     * The presenter's loading callbacks do nothing; this screen shows and dismisses loadingDialog
     * directly instead.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * The dialog closes on any reply; only code 1 shows the message, posts Success on the Evaluate
     * channel of LiveDataBus for observers, and closes the screen.
     */
    override fun evaluateSuccess(model: CodeModel) {
        loadingDialog.dismiss()
        if (model.code == 1) {
            ToastUtils2.show(this, model.msg)
            LiveDataBus.get().with("Evaluate").value = "Success"
            finish()
        }
    }

    override fun evaluateGoods(model: OrderListModel) {
    }

    override fun evaluateDetailsSuccess(model: EvaluateDetailsModel) {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, back_id: Int, img: String, bookName: String) {
            // Builds the Intent with the three extras that initView and the submit path read back:
            // back_id, img and bookName.
            val starter = Intent(context, EvaluateActivity::class.java)
                .putExtra("back_id", back_id)
                .putExtra("img", img)
                .putExtra("bookName", bookName)
            context.startActivity(starter)
        }
    }
}
