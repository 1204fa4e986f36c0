/*
 * Collects an after-sale application for one order item (type, reason, quantity, refund amount,
 * description and up to five photos) and submits it through AfterSalePresenter. On creation it
 * reads the item id and an optional preselected Type from the intent, requests the type and reason
 * lists, and fetches an upload token through ReleaseNotePresenter. When a type is known it also
 * requests index data that fills the quantity, the maximum refund and the hint, and changing the
 * type or quantity requests it again. On submit, each chosen photo is compressed with Luban and
 * uploaded to Qiniu, and the commit is sent only once the uploaded keys match the photo count;
 * without photos it commits at once.
 */
package com.global.mami.kotlin.aftersale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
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
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem

import com.garrinex.app.R

import java.io.File
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import kotlinx.android.synthetic.main.activity_applyfor.*

import org.json.JSONException

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Acts as the AfterSaleView for its own presenter, so getType, getApplyForIndex and commitSuccess
 * receive that presenter's results and update this screen.
 */
class ApplyForActivity : BaseActivity(),AfterSaleView{

    companion object {
        /**
         * The extra keys "id" and "typeBean" must match the names initView reads back; the id is
         * read again for every presenter request.
         */
        @JvmStatic
        fun start(context: Context,id:Int,typeBean:Type){
            val intent = Intent(context,ApplyForActivity::class.java)
            intent.putExtra("id",id);
            intent.putExtra("typeBean",typeBean);
            context.startActivity(intent)
        }
    }

    /**
     * Filled only by getType when the response code is 1, so the type and reason popups stay
     * closed until then.
     */
    private lateinit var typeList: MutableList<Type>
    private lateinit var causeList: MutableList<String>

    /**
     * Null until the intent supplies a type or the user picks one; submit refuses to proceed while
     * it is null.
     */
    var typeBean: Type? = null
    var reason=""
    /**
     * Quantity sent with index requests and the commit; getApplyForIndex overwrites it with the
     * server's goods_number.
     */
    private var num = 0
    /**
     * Upper limit for the refund field, taken from refund_amount in the latest index response; the
     * amount watcher clamps input to it.
     */
    var goodsPrice = 0F

    /**
     * Qiniu keys collected during one submit; it is cleared before uploads start and filled in the
     * order uploads finish, not in selection order.
     */
    private val uploadImgs = ArrayList<String>()
    /**
     * Current photo selection; the picker replaces it and each thumbnail's delete button removes
     * its item.
     */
    private var imageItems = ArrayList<ImageItem>()
    private var uploadToken = ""

    internal val presenter by lazy{AfterSalePresenter(this,this)}
    private val loadingDialog by lazy{LoadingDialog(this)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_applyfor)
        initView()
    }

    fun initView() {
        typeBean = intent.getParcelableExtra("typeBean")
        if(null != typeBean) {
            tvTypeStr.setText(typeBean?.name)
            if (typeBean?.type_id == 2) {
                rlNum.visibility = View.VISIBLE
            } else {
                rlNum.visibility = View.GONE
            }
            // Sends 0 as the quantity; the response then sets num, the stock limit and the refund
            // ceiling.
            presenter.getApplyForIndex(token,intent.getIntExtra("id",0),typeBean!!.type_id,0)
        }

        /**
         * 获取上传文件的token
         */
        ReleaseNotePresenter(this,object : ReleaseNoteView{
            override fun releaseSuccess(model: BaseModel?) {
            }
            override fun showLoading() {
            }
            override fun getHint(model: ReleaseNoteModel?) {
            }
            // Keeps the token for uploadImg; until this arrives, uploads are made with an empty
            // token.
            override fun getToken(model: TokenModel) {
                uploadToken=model.upToken
            }
            override fun hideLoading() {
            }
            override fun searchTopics(model: RecommendTopicModel?, search: String?) {
            }
            override fun getRecommendTopics(model: RecommendTopicModel?) {
            }
            override fun createTopic(model: AddTopicModel?, search: String?, flag: Int) {
            }

        }).getVideoUploadToken()

        presenter.getType(intent.getIntExtra("id",0))

        back.setOnClickListener { finish() }

        //售后类型
        rlType.setOnClickListener {
            // Returns early while getType has not yet filled the list.
            if (!::typeList.isInitialized) return@setOnClickListener
            var popupView = CheckTypePopup(this, typeList,
                tvTypeStr.text.toString().trim(),
                object : CheckTypeBack {
                    // Choosing a type shows the quantity row only for type_id 2 and re-requests
                    // the index data with quantity 0, so the amount and hint match the new type.
                    override fun getStr(type: Type) {
                        typeBean = type
                        tvTypeStr.setText(type.name)
                        if (type.type_id == 2) {
                            rlNum.visibility = View.VISIBLE
                        } else {
                            rlNum.visibility = View.GONE
                        }
                        presenter.getApplyForIndex(token,intent.getIntExtra("id",0),typeBean!!.type_id,0)
                    }
                })
            XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(popupView).show()
        }

        //售后原因
        rlCause.setOnClickListener {
            // Same guard as the type row: does nothing until the reason list has arrived.
            if (!::causeList.isInitialized) return@setOnClickListener
            val popupView = CheckCausePopup(this, causeList,
                tvCauseStr.text.toString().trim(),
                object : CheckCauseBack {
                    // Stores the chosen reason; submit rejects an empty one.
                    override fun getStr(txt: String) {
                        reason = txt
                        tvCauseStr.setText(txt)
                    }
                })
            XPopup.Builder(this)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(popupView).show()
        }

        //售后数量
        numView.setOnMinusListener { value ->
            num = value
            // The value reported by numView becomes the new quantity, and the index data is
            // fetched again so the refund ceiling follows it.
            presenter.getApplyForIndex(token,intent.getIntExtra("id",0),typeBean!!.type_id,num)
        }
        numView.setOnPlusListener { value ->
            num = value
            presenter.getApplyForIndex(token,intent.getIntExtra("id",0),typeBean!!.type_id,num)
        }

        //编辑退款金额
        rlPrice.setOnClickListener {
            // The amount field becomes editable only when its row is tapped, and the cursor is
            // moved to the end of the existing text.
            editMoney.setFocusable(true)
            editMoney.setFocusableInTouchMode(true)
            editMoney.requestFocus()
            editMoney.setSelection(editMoney.text.toString().length)
            editMoney.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Typing "." into an empty field inserts "0.". Once the text already has a dot
            // followed by two characters, every insertion is dropped, wherever the cursor is. For
            // example, "12.34" takes no more input, while "12.3" still accepts one more character.
            editMoney.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                if (source == "." && dest.toString().length == 0) {
                    return@InputFilter "0."
                }
                if (dest.toString().contains(".")) {
                    val index = dest.toString().indexOf(".")
                    val mlength = dest.toString().substring(index).length
                    if (mlength == 3) {
                        return@InputFilter ""
                    }
                }
                null
            })
            // Clamps the amount to goodsPrice. With goodsPrice 50.0, typing "60" rewrites the
            // field to "50.0". The rewrite fires this watcher again, but 50.0 is not greater than
            // 50.0, so it stops there. With a dot present, the text is parsed only when longer
            // than one character.
            editMoney.addTextChangedListener(object :TextWatcher{
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.contains(".")) {
                        if (s.length > 1 && s.toString().toFloat() > goodsPrice) {
                            val txt = goodsPrice.toString()
                            editMoney.setText(txt)
                            editMoney.setSelection(txt.length)
                        }
                    } else {
                        if (s.length > 0 && !s.isBlank() && s.toString().toFloat() > goodsPrice) {
                            val txt = goodsPrice.toString()
                            editMoney.setText(txt)
                            editMoney.setSelection(txt.length)
                        }
                    }
                }

            })
            showInput(editMoney)
        }
        // The edit icon is hidden while the amount field has focus and shown again when focus
        // leaves.
        editMoney.setOnFocusChangeListener { v, hasFocus ->
            ivEdit.setVisibility(if (hasFocus) View.GONE else View.VISIBLE)
        }

        //售后描述
        editContent.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current description length against 500; this watcher only counts and
                // does not cut the text.
                tvLimit.setText(s.toString().length.toString() + "/500")
            }

        })

        //上传凭证
        photoDefault.setOnClickListener {
            // With storage and camera permission the picker opens at once. Otherwise the request
            // uses code 1, the same number given to @AfterPermissionGranted on showPickPicDialog.
            if (PermissionUtils.hasPermissions(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.CAMERA)) {
                showPickPicDialog()
            } else {
                val rationale = getString(R.string.rationale_store)
                permissionHintPopup = PermissionHintPopup(this, rationale)
                PermissionUtils.executePermissionsRequest(
                    this,
                    arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA),
                    1
                )
            }
        }

        //提交申请
        tvCommit.setOnClickListener {
            // Checks run in this order and stop at the first failure: type, reason, an amount
            // present, a nonzero amount (text that does not parse counts as 0), then a
            // description.
            if(null == typeBean) {
                ToastUtils2.show(this,"请选择售后类型")
            } else if(reason.length == 0) {
                ToastUtils2.show(this,"请选择售后原因")
            } else if(editMoney.text.toString().length == 0){
                ToastUtils2.show(this,"请填写退款金额")
            } else if((editMoney.text.toString().toFloatOrNull() ?: 0F) == 0F) {
                ToastUtils2.show(this,"请填写正确退款金额")
            } else if(editContent.text.toString().length == 0) {
                ToastUtils2.show(this,"请填写售后描述")
            } else {
                loadingDialog.show()
                // One compression is started per photo, and each gets the total count, so
                // whichever upload completes last triggers the commit.
                if(imageItems.size > 0) {
                    uploadImgs.clear()
                    for (i in imageItems.indices){
                        compress(File(imageItems[i].path),imageItems.size)
                    }
                } else {
                    presenter.commitApplyFor(token,intent.getIntExtra("id",0),typeBean!!.type_id,
                        reason,num,editMoney.text.toString().trim(),editContent.text.toString().trim(),HashMap())
                }
            }
        }
    }

    @AfterPermissionGranted(1)
    private fun showPickPicDialog() {
        // Allows up to five images with the camera option, and pre-checks the previous selection
        // so picking again edits it rather than starting over.
        ImagePicker.withMulti(CustomImgPickerPresenter())//指定presenter
            .setMaxCount(5)
            .setColumnCount(3)
            .setOriginal(false)
            .mimeTypes(GetMimeTypes.getPICTypes())
            .setDefaultOriginal(false)
            .setSelectMode(1)
            .setPreviewVideo(false)//视频预览
            .showCamera(true)//显示拍照按钮
            .setPreview(false)//禁止图片预览
            .setVideoSinglePick(true)
            .setSinglePickWithAutoComplete(true)
            .setSinglePickImageOrVideoType(true)
            .setLastImageList(imageItems)//设置上一次选择过的图片列表，该张会在列表里自动勾选
            .pick(this) { items ->
                imageItems=items
                // Rebuilds every thumbnail from the new selection. The add button is hidden when
                // five are present, and deleting one shows it again.
                photo_room.removeAllViews()
                for (item in imageItems) {
                    val imgUploadView = LayoutInflater.from(this@ApplyForActivity).inflate(R.layout.img_upload_cell_90, photo_room, false)
                    val img = imgUploadView.findViewById<ImageView>(R.id.img_upload_cell_iv)
                    val photo_del = imgUploadView.findViewById<View>(R.id.iv_remove)
                    photo_del.setOnClickListener {
                        imageItems.remove(item)
                        photo_room.removeView(imgUploadView)
                        photoDefault.visibility=View.VISIBLE
                    }
                    Glide.with(img).load(item.path).apply(
                            RequestOptions()
                                    .transform(RoundTransformation5())).into(img)
                    photo_room.addView(imgUploadView)
                    if (imageItems.size ==5){
                        photoDefault.visibility=View.GONE
                    }

                }
            }
    }



    /**
     * Luban leaves files under 100 KB uncompressed and excludes empty paths and GIFs through the
     * filter. Output goes to the app's external "compress" directory under the original file name.
     * A compression error only dismisses the dialog, so no commit follows.
     */
    fun compress(oldfile: File,count:Int) {
        Luban.with(this)
            .load(oldfile)
            .ignoreBy(100)
            .setTargetDir(this.getExternalFilesDir("compress")?.path)
            .filter { path -> !(TextUtils.isEmpty(path) || path.toLowerCase(Locale.getDefault()).endsWith(".gif")) }
            .setRenameListener { oldfile.name }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}

                override fun onSuccess(file: File) {
                    // The compressed file is uploaded along with the same total count.
                    uploadImg(file.absolutePath,count)
                }

                override fun onError(e: Throwable) { loadingDialog.dismiss() }
            })
            .launch()
    }


    fun uploadImg(path: String,count:Int) {
        //初始化七牛云UploadManager
        val uploadManager = UploadManager(QiniuConfig.configuration())
        //上传至七牛云（最终生成的文件前缀）
        val key = "garrinex/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".png"
        // Uses the token fetched in initView; it stays empty until getToken returns. The key is
        // "garrinex/" plus the current time in milliseconds and a random UUID.
        uploadManager.put(
            path,
            key,
            uploadToken,
            UpCompletionHandler { _, info, response ->
                //上传至七牛云成功的回调
                if (info.isOK) {
                    try {
                        //七牛云最终生成的key
                        val imgKey = response.getString("key")
                        // The commit waits until every photo's key has been added. If any upload
                        // fails or its response lacks "key", the count is never reached and only
                        // the dialog is dismissed.
                        uploadImgs.add(imgKey)
                        if(uploadImgs.size == count) {
                            val mMap = HashMap<String, String>()
                            var i = 0
                            // Keys are sent as img1 to imgN in arrival order; three finished
                            // uploads give img1, img2 and img3.
                            for (img in uploadImgs) {
                                i ++
                                mMap["img" + i] = img
                            }
                            presenter.commitApplyFor(
                                token,
                                intent.getIntExtra("id", 0),
                                typeBean!!.type_id,
                                reason,
                                num,
                                editMoney.text.toString().trim(),
                                editContent.text.toString().trim(),
                                mMap
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        loadingDialog.dismiss()
                    }

                } else {
                    loadingDialog.dismiss()
                }
            }, null
        )
    }

    /**
     * Loading is shown and hidden through loadingDialog directly, so these view callbacks are left
     * empty.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Only a response code of 1 fills the lists; any other code leaves both uninitialized and the
     * popups inactive.
     */
    override fun getType(model: ApplyForModel) {
        if(model.code == 1) {
            typeList = model.data.type
            causeList = model.data.reason
        }
    }

    /**
     * Overwrites quantity, stock limit, refund ceiling and the amount text from the server, and
     * swaps the full-width currency sign in the hint for the standard one.
     */
    override fun getApplyForIndex(model: ApplyForIndexBean) {
        if(model.code == 1) {
            num = model.data.goods_number
            numView.setKc(model.data.total_goods_number)
            numView.setCurrentNum(num.toString())
            // goodsPrice is set before the amount text so that an attached watcher compares the
            // new text against the new ceiling.
            goodsPrice = model.data.refund_amount.toFloat()
            editMoney.setText(model.data.refund_amount)
            tvHint.setText(model.data.refund_text.replace("￥", "¥"))
        }
    }

    /**
     * The dialog is closed for any response. Only code 1 shows the message, posts "Success" on the
     * "AfterSale" channel and closes the screen; other codes keep the form open.
     */
    override fun commitSuccess(model: CodeModel) {
        loadingDialog.dismiss()
        if(model.code == 1) {
            ToastUtils2.show(this,model.msg)
            LiveDataBus.get().with("AfterSale").setValue("Success")
            finish()
        }
    }

    /**
     * This screen does not use the reply, delete, list and details callbacks of AfterSaleView.
     */
    override fun replySuccess(model: CodeModel) {
    }

    override fun delSuccess(model: CodeModel) {
    }

    override fun getListData(model: AfterSaleModel) {
    }

    override fun getDetails(model: ApplyForDetailsModel) {
    }
}
