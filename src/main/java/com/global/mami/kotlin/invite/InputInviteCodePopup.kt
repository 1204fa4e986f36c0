/*
 * Centred popup that takes an invite code and submits it through InvitePresenter; as the
 * InviteView it handles only the commit result.
 */
package com.global.mami.kotlin.invite

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.global.comodule.utils.PreferenceUtils
import com.global.mami.model.me.model.CodeModel
import com.global.mami.utils.ToastUtils2
import com.lxj.xpopup.core.CenterPopupView
import com.garrinex.app.R

/**
 * Enter the invite code of the friend who invited me.
 */
class InputInviteCodePopup(context: Context) : CenterPopupView(context), InviteView {

    private val presenter by lazy { InvitePresenter(context, this) }

    override fun getImplLayoutId(): Int = R.layout.input_invite_code_popup

    override fun onCreate() {
        super.onCreate()
        val etCode = findViewById<EditText>(R.id.etCode)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            // Surrounding spaces are trimmed, so a code of only spaces counts as empty and gets a
            // prompt toast instead of a request.
            val code = etCode.text.toString().trim()
            if (code.isEmpty()) {
                ToastUtils2.show(context, "请输入邀请码")
            } else {
                // A missing TOKEN preference sends an empty token.
                presenter.inviteCodeCommit(PreferenceUtils.getString(context, "TOKEN") ?: "", code)
            }
        }
    }

    override fun inviteSuccess(model: CodeModel) {
        ToastUtils2.show(context, model.msg)
        // The server message is always toasted. The popup closes only on code 1; otherwise it
        // stays open for another try.
        if (model.code == 1) dismiss()
    }

    override fun getDataSuccess(model: InviteModel) {}
    override fun getVipSuccess(model: CodeModel) {}
    override fun showLoading() {}
    override fun hideLoading() {}
}
