/*
 * Logs a user in with a username and password through UserPresenter. The password is passed
 * through MD5Utils.MD5encode before it reaches the presenter. On a present result the login info
 * is saved as JSON in UserPrefsUtils and a UserLoginEvent is posted. The screen then sets
 * RESULT_OK and finishes. Registration opens RegisterActivity for a result, and a successful
 * return ends this screen the same way. The other UserView callbacks are left empty.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.wy.ftfx_xatrjych.R
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.UserInfoBean
import com.mobile.ftfx_xatrjych.data.events.UserLoginEvent
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.MD5Utils
import com.mobile.ftfx_xatrjych.presenter.UserPresenter
import com.mobile.ftfx_xatrjych.presenter.view.UserView
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class LoginActivity :BaseMvpActivity<UserPresenter>() ,UserView {
    /**
     * False means the password is masked; the eye icon flips it and refreshPasswordInput applies
     * it.
     */
    var isOpen=false
    override fun initSetting() {}
    override fun initLayout(): Int {
        return R.layout.activity_login
    }
    override fun initData() {}
    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        mPresenter.mView=this
    }
    override fun initView() {

        findViewById<TextView>(R.id.tv_top_title).text="登录账号"

        findViewById<ImageView>(R.id.iv_top_back).onClick {
            finish()
        }
        //注册
        findViewById<TextView>(R.id.register).onClick {
            val intent = Intent(this, RegisterActivity::class.java)
            startActivityForResult(intent, 200)
        }
        //忘记密码
        findViewById<TextView>(R.id.forget).onClick {
            startActivity<FindPasswordActivity>()
        }
        //登录
        findViewById<TextView>(R.id.login).onClick {
            requestLogin()
        }

        // The container row starts the same login as the login text, so tapping either sends the
        // request.
        findViewById<LinearLayout>(R.id.rela_login).onClick {
            requestLogin()
        }

        findViewById<ImageView>(R.id.iv_open).onClick {

            isOpen = !isOpen
            refreshPasswordInput()

        }

    }

    /**
     * Changing inputType switches masking. Both branches keep TYPE_CLASS_TEXT because the password
     * variations apply to the text class.
     */
    private fun refreshPasswordInput() {
        if (isOpen) {
            findViewById<EditText>(R.id.password).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            findViewById<ImageView>(R.id.iv_open).setImageResource(R.mipmap.yanjing_open)
        } else {
            findViewById<ImageView>(R.id.iv_open).setImageResource(R.mipmap.yanjing_close)

            findViewById<EditText>(R.id.password).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

    }

    private fun requestLogin() {
        val username=findViewById<EditText>(R.id.username).text.toString()
        // Only an exactly empty string is rejected; input made only of spaces still goes through.
        if(username==""){
            ToastUtils.showShort("请输入用户名")
            return
        }
        var password=findViewById<EditText>(R.id.password).text.toString()
        if(password==""){
            ToastUtils.showShort("请输入密码")
            return
        }
        requestLogin(username,password)

    }

    /**
     * This overload takes the raw password and encodes it here, so the presenter never receives
     * the typed text.
     */
    private fun requestLogin(username:String,password:String){
        mPresenter.run { login(username, MD5Utils.MD5encode(password)) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 matches the request code used for RegisterActivity. A cancelled registration falls
        // through and leaves this screen open.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(UserLoginEvent())
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    override fun onGetLoginResult(result: NullableResult<LoginInfoBean>) {
        // An absent result does nothing here: no toast is shown and the screen stays open.
        if (result.isPresent) {
            ToastUtils.showShort("登录成功")
            val gson = Gson()
            val str = gson.toJson(result.get())
            // The whole LoginInfoBean is stored as a Gson JSON string, so anything reading it back
            // must parse the same shape.
            UserPrefsUtils.putLoginInfo(str)
            // The info is stored before the event is posted, so a subscriber that reads it back
            // while handling the event sees the new login.
            EventBus.getDefault().post(UserLoginEvent())
            setResult(Activity.RESULT_OK)
            finish()
        }
    }


    override fun onRegisterResult(result: NullableResult<LoginInfoBean>) {}

    override fun ongetFeedBack(result: NullableResult<Any>) {}

    override fun onGetUserInfoResult(result: NullableResult<UserInfoBean>) {}


}
