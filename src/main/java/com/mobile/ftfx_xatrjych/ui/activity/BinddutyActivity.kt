/*
 * Binds a phone number or e-mail address to the logged-in account, or shows read-only account
 * details, depending on an intent extra. injectComponent injects the presenter and registers this
 * activity as its view. initView configures the mode and wires the submit click, which sends a
 * one-key JSON body to bindTel or bindEmail, and both result callbacks toast and close the screen.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.text.InputType
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.BindResultBean
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.BindEmailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.BindEmailView
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.activity_bindduty.*
import kotlinx.android.synthetic.main.frag_top_bar.*
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * KEY_ENTER_TYPE "2" binds a phone number, "3" an e-mail address, "4" shows the account.
 * Binding needs a logged-in user.
 */
class BinddutyActivity : BaseMvpActivity<BindEmailPresenter>(), BindEmailView {
    /**
     * Mode from the intent, set once in initView and read again on submit.
     */
    private var type = ""

    override fun initLayout(): Int = R.layout.activity_bindduty

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule()).build().inject(this)
        // The injected presenter needs this activity as its view before any bind request is made.
        mPresenter.mView = this
    }

    override fun initSetting() {
    }

    override fun initView() {
        type = intent.getStringExtra("KEY_ENTER_TYPE") ?: ""
        iv_top_back.onClick { finish() }
        val loginInfo = UserPrefsUtils.getLoginInfo()
        // Any value other than "2" or "3", including a missing extra, shows account details, not
        // only "4".
        when (type) {
            "2" -> {
                tv_top_title.text = "绑定手机"
                tv_bind_info.text = "绑定手机号后可用手机号找回账号"
                et_bind.hint = "请输入手机号"
                et_bind.inputType = InputType.TYPE_CLASS_PHONE
            }
            "3" -> {
                tv_top_title.text = "绑定邮箱"
                tv_bind_info.text = "绑定邮箱后可用邮箱找回账号"
                et_bind.hint = "请输入邮箱"
                et_bind.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            else -> {
                tv_top_title.text = "账号信息"
                // An empty expiry label shows the not-activated text; logged-out users see only
                // the logged-out line.
                tv_bind_info.text = if (AppConstant.isUserLogin())
                    "账号：${loginInfo.user_nick_name}\n用户ID：${loginInfo.user_id}\nVIP到期：${loginInfo.user_end_time_label.ifEmpty { "未开通" }}"
                else "未登录"
                et_bind.visibility = View.GONE
                tv_bind_submit.visibility = View.GONE
            }
        }
        // Login is checked at click time, so a session that ended after the screen opened still
        // gets the login prompt; empty trimmed input toasts the field's hint.
        tv_bind_submit.onClick {
            val value = et_bind.text.toString().trim()
            when {
                !AppConstant.isUserLogin() -> ToastUtils.showShort("请先登录")
                value.isEmpty() -> ToastUtils.showShort(et_bind.hint)
                else -> {
                    // Only "2" maps to tel and bindTel; for example, type "2" with input " 123 "
                    // sends {"tel":"123"}.
                    val key = if (type == "2") "tel" else "email"
                    val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(mapOf(key to value)))
                    if (type == "2") mPresenter.bindTel(body) else mPresenter.bindEmail(body)
                }
            }
        }
    }

    override fun initData() {
    }

    /**
     * Neither callback reads the result; arriving here counts as success.
     */
    override fun onBindEmailResult(result: NullableResult<BindResultBean>) {
        ToastUtils.showShort("绑定成功")
        finish()
    }

    override fun onBindTelResult(result: NullableResult<BindResultBean>) {
        ToastUtils.showShort("绑定成功")
        finish()
    }
}
