/*
 * Collects a username and password, checks that both are non-empty, and passes the name with an
 * MD5 hash of the password to the injected UserPresenter. The presenter answers through the
 * UserView callbacks, and only onRegisterResult acts on its result. On success it stores the
 * returned login info as JSON and finishes with RESULT_OK. isOpen controls whether the password
 * field shows plain text, and the eye icon toggles it.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.UserInfoBean
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.MD5Utils
import com.mobile.ftfx_xatrjych.presenter.UserPresenter
import com.mobile.ftfx_xatrjych.presenter.view.UserView
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.wy.ftfx_xatrjych.R

import org.jetbrains.anko.internals.AnkoInternals

class RegisterActivity :BaseMvpActivity<UserPresenter>(),UserView{
    /**
     * Starts false, so the password is hidden, and flips on each tap of the eye icon.
     */
    var isOpen:Boolean = false
    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        // Links the presenter back to this activity so its results arrive in the UserView
        // callbacks below.
        mPresenter.mView = this
    }

    override fun initLayout()= R.layout.activity_register

    override fun initSetting() {
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_top_title).text = "注册账号"
        findViewById<ImageView>(R.id.iv_top_back).onClick {
            finish()
        }
        findViewById<TextView>(R.id.tvToLogin).onClick {
            finish()
        }
        findViewById<ImageView>(R.id.iv_open).onClick {
            isOpen = !isOpen
            updatePasswordVisibility()
        }
        findViewById<TextView>(R.id.tvRegister).onClick {
            val userName = findViewById<EditText>(R.id.etUserName).text.toString()
            val password = findViewById<EditText>(R.id.etPassword).text.toString()
            // text.toString() never yields null, so this check only rejects empty input, and
            // whitespace-only names pass.
            if(userName.isNullOrEmpty()){
                ToastUtils.showShort("用户名不能为空")
                return@onClick
            }
            if(password.isNullOrEmpty()){
                ToastUtils.showShort("密码不能为空")
                return@onClick
            }
            // Only the MD5 of the password is handed to the presenter, not the plain text.
            mPresenter.register(userName, MD5Utils.MD5encode(password))
        }
    }
    /**
     * 显示或隐藏密码
     */
    private fun updatePasswordVisibility() {
        if (isOpen) {
            // Both branches keep TYPE_CLASS_TEXT and swap only the variation, and the icon is
            // changed to match the state.
            findViewById<EditText>(R.id.etPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            findViewById<ImageView>(R.id.iv_open).setImageResource(R.mipmap.yanjing_open)
        } else {
            findViewById<EditText>(R.id.etPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            findViewById<ImageView>(R.id.iv_open).setImageResource(R.mipmap.yanjing_close)
        }
    }

    /**
     * Login and user-info results are not acted on by this screen.
     */
    override fun onGetLoginResult(result: NullableResult<LoginInfoBean>) {
    }

    override fun onGetUserInfoResult(result: NullableResult<UserInfoBean>) {
    }

    override fun onRegisterResult(result: NullableResult<LoginInfoBean>) {
        // Success is decided by isPresent. An empty result shows the failure toast and leaves the
        // screen open for another try.
        if(result.isPresent()){
            val loginInfo = Gson().toJson(result.get())
            // The bean is serialized with Gson so it is stored as a JSON string.
            UserPrefsUtils.putLoginInfo(loginInfo)
            ToastUtils.showShort("注册成功")
            // RESULT_OK tells the activity that started this screen that registration succeeded.
            setResult(Activity.RESULT_OK)
            finish()
        }else {
            ToastUtils.showShort("注册失败")
        }
    }

    override fun ongetFeedBack(result: NullableResult<Any>) {
       TODO("Not yet implemented")
    }

    override fun initData() {
    }

}
