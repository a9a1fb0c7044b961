/*
 * Settings screen driven by an injected SplashPresenter. injectComponent fills mPresenter and
 * points its mView back at this activity. initView wires the back arrow, the password row, the
 * version check and logout, and initData shows the account name and shows logout only while signed
 * in. initData runs again in onRestart, so the account line refreshes when the user comes back
 * from another screen such as login. Only onGetAppVersionResult and showError react to the
 * presenter; the other SplashView callbacks are empty.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.AppVersionBean
import com.mobile.ftfx_xatrjych.data.bean.WebSiteUrlBean
import com.mobile.ftfx_xatrjych.data.events.UserLoginEvent
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.SplashPresenter
import com.mobile.ftfx_xatrjych.presenter.view.SplashView
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.activity_user_setting.*
import kotlinx.android.synthetic.main.frag_top_bar.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Settings: the account, changing the password, checking for a new version, logging out.
 */
class UserSettingActivity : BaseMvpActivity<SplashPresenter>(), SplashView {
    override fun initLayout(): Int = R.layout.activity_user_setting

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule()).build().inject(this)
        // This must follow inject(this), because mPresenter is only filled there.
        mPresenter.mView = this
    }

    override fun initSetting() {
    }

    override fun initView() {
        tv_top_title.text = "设置"
        iv_top_back.onClick { finish() }
        tv_version.text = "v5.2.4"
        ll_change_pwd.onClick {
            // When signed out, the row opens login instead of the password screen.
            val target = if (AppConstant.isUserLogin()) FindPasswordActivity::class.java else LoginActivity::class.java
            AnkoInternals.internalStartActivity(this, target, arrayOf())
        }
        ll_check_version.onClick { mPresenter.getAppVersion("android") }
        tv_logout.onClick {
            // The prefs are cleared before UserLoginEvent goes out, so any subscriber that reads
            // them already sees the signed-out state.
            UserPrefsUtils.clearLoginInfo()
            UserPrefsUtils.clearUserInfo()
            EventBus.getDefault().post(UserLoginEvent())
            finish()
        }
    }

    override fun initData() {
        val loggedIn = AppConstant.isUserLogin()
        tv_account.text = if (loggedIn) UserPrefsUtils.getLoginInfo().user_nick_name else "未登录"
        tv_logout.visibility = if (loggedIn) View.VISIBLE else View.GONE
    }

    override fun onRestart() {
        super.onRestart()
        initData()
    }

    override fun onGetAppVersionResult(result: NullableResult<AppVersionBean>) {
        // Only a present result whose no exceeds 524 counts as newer: 525 shows the first message,
        // while 524, anything lower or an empty result shows the second.
        ToastUtils.showShort(if (result.isPresent && result.get().no > 524) "发现新版本，重新打开应用即可更新" else "已是最新版本")
    }

    override fun showError(info: String) {
        ToastUtils.showShort(info)
    }

    override fun onDownloadProgress(progress: Int) {
    }

    override fun onDownloadFinish(path: String) {
    }

    override fun onDownloadErr() {
    }

    override fun onWebsiteResult(urlIndex: Int) {
    }

    override fun onGetWebSiteUrlResult(result: WebSiteUrlBean) {
    }

    override fun getAppSetting(all: String) {
    }

    override fun showRight() {
    }
}
