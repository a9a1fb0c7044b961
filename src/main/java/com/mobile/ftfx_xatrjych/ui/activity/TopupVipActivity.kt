/*
 * Lets the user redeem a card number and password for VIP through ExChangeVipPresenter, shows
 * their points, and opens TopupVipListActivity from the toolbar button. injectComponent builds the
 * Dagger component and attaches this activity as the presenter's view. initData then requests
 * movieUser and wires the submit button. A successful topUpVip or rewardVip callback requests
 * userInfo, and that callback stores the refreshed login info, updates the points text, posts
 * UserLoginEvent and closes the screen.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieDataModule
import com.mobile.ftfx_xatrjych.data.bean.ToplistCommentBean
import com.mobile.ftfx_xatrjych.data.events.UserLoginEvent
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.ExChangeVipPresenter
import com.mobile.ftfx_xatrjych.presenter.view.ExChangeVipView
import com.mobile.ftfx_xatrjych.ui.adapter.KindVipAdapter
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.activity_topup_vip.*
import org.greenrobot.eventbus.EventBus

class TopupVipActivity : BaseMvpActivity<ExChangeVipPresenter>(), ExChangeVipView {
    override fun injectComponent() {
        DaggerCloudMovieComponent
            .builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        // setMView must run after inject, because mPresenter is only assigned by the component;
        // the presenter then delivers its results to this activity's ExChangeVipView overrides.
        mPresenter.setMView(this)
    }

    override fun initLayout(): Int = R.layout.activity_topup_vip

    var kindVipAdapter = KindVipAdapter(R.layout.item_cardview_vip)
    override fun initData() {
        mPresenter.movieUser(UserPrefsUtils.accesstoken)
        tv_topup.onClick {
            // The fields are checked in order: an empty card number shows a prompt and returns
            // before the password is read, so each tap shows at most one toast.
            if (TextUtils.isEmpty(ed_card.text.toString())) {
                ToastUtils.showShort("请输入卡号")
                return@onClick
            }
            if (TextUtils.isEmpty(ed_password.text.toString())) {
                ToastUtils.showShort("请输入密码")
                return@onClick
            }
            // Reached only when both fields are non-empty; the outcome comes back through topUpVip
            // below.
            mPresenter.topUpVip(
                    UserPrefsUtils.accesstoken,
                    ed_card.text.toString(),
                    ed_password.text.toString()

            )
        }
    }

    fun getPoints() {
    }

    override fun initSetting() {
    }

    override fun initView() {
        tv_top_title.text = "会员中心"
        iv_top_back.onClick {
            finish()
        }
        tv_top_submit.text = "账单"
        tv_top_submit.visibility = View.VISIBLE
        tv_top_submit.onClick {
            var intent = Intent(this, TopupVipListActivity::class.java)
            startActivityForResult(intent, 200)
        }
        // The starting points come from the login info cached in UserPrefsUtils, not from a fresh
        // request; userInfo replaces them after a successful top-up.
        tv_ponits.text = UserPrefsUtils.loginInfo.user_points.toString()
        getPoints()

    }


    override fun rewardVip(result: NullableResult<Any>) {
        ToastUtils.showLong("成功")
        mPresenter.userInfo(UserPrefsUtils.accesstoken)
    }

    /**
     * Re-fetching userInfo is what refreshes the cached points and then closes the screen.
     */
    override fun topUpVip(result: NullableResult<Any>) {
        ToastUtils.showLong("成功")
        mPresenter.userInfo(UserPrefsUtils.accesstoken)
    }

    override fun onMovieUserResult(result: NullableResult<MovieDataModule>) {

    }

    override fun topUpList(result: NullableResult<ToplistCommentBean>) {
        TODO("Not yet implemented")
    }

    override fun onExChangeResult(result: NullableResult<Any>) {
    }

    override fun userInfo(result: NullableResult<LoginInfoBean>) {
        // Serializes the returned bean to JSON and overwrites the stored login info, so later
        // reads of UserPrefsUtils.loginInfo see the new points.
        UserPrefsUtils.putLoginInfo(Gson().toJson(result.get()))
        tv_ponits.text = result.data!!.user_points.toString()
        // Posting UserLoginEvent lets other EventBus subscribers reload user state before this
        // activity finishes.
        EventBus.getDefault().post(UserLoginEvent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
