/*
 * Handles a password change from three fields: the old password, the new one and a confirmation.
 * The confirm button checks that all three are filled and that the new and confirmed values match.
 * It then passes the old and new values through MD5Utils.MD5encode and hands them, with the stored
 * access token, to the injected presenter. The presenter reports back through
 * onFindPasswordResult, which closes the screen.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.wy.ftfx_xatrjych.R
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.MD5Utils
import com.mobile.ftfx_xatrjych.presenter.FindPasswordPresenter
import com.mobile.ftfx_xatrjych.presenter.view.FindPasswordView
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils

/**
 * @DES : 忘记密码
 */
class FindPasswordActivity : BaseMvpActivity<FindPasswordPresenter>(),FindPasswordView {



    /**
     * Any delivered result closes the screen and shows the success toast, because the result's
     * content is never read.
     */
    override fun onFindPasswordResult(result: NullableResult<Any>) {
        finish()
        ToastUtils.showLong("修改成功")
    }


    override fun initLayout(): Int {

        return R.layout.activity_forget_pass

    }

    override fun injectComponent() {

        // mPresenter is filled in by this inject call, so the assignment below must come after it.
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule()).build().inject(this)

        mPresenter.mView=this
    }

    override fun initSetting() {}

    override fun initView() {
        findViewById<TextView>(R.id.tv_top_title).text=""
        findViewById<ImageView>(R.id.iv_top_back).onClick {
            finish()
        }

        findViewById<TextView>(R.id.btnConfirm).onClick{

            // The old password is read from the etEmail field and the new one from etCode, because
            // that is where this layout keeps them.
            val oldPassword= findViewById<EditText>(R.id.etEmail).text.toString()
            val newPassword= findViewById<EditText>(R.id.etCode).text.toString()
            val confirmPassword=findViewById<EditText>(R.id.etCodev1).text.toString()
            if(oldPassword.isEmpty()){
                ToastUtils.showShort("请输入原密码")
                return@onClick
            }
            if(newPassword.isEmpty()){
                ToastUtils.showShort("请输入新密码")
                return@onClick
            }
            if(confirmPassword.isEmpty()){
                ToastUtils.showShort("确认新密码")
                return@onClick
            }
            // The match check runs only after all three fields are non-empty, and each failed
            // check shows its own prompt and stops before any request is sent.
            if(newPassword!=confirmPassword){
                ToastUtils.showShort("两次密码输入不一致")
                return@onClick
            }

            // Only the old and new passwords are sent; the confirmation exists only for the local
            // match check above.
            mPresenter.findPassword(MD5Utils.MD5encode(oldPassword), MD5Utils.MD5encode(newPassword), UserPrefsUtils.getAccesstoken())
        }

    }

    override fun initData() {


    }

}
