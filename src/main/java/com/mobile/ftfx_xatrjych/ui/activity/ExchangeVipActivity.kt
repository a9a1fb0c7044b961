/*
 * Lets the user exchange membership by choosing one of four fixed plan kinds (day, week, month,
 * year), which are shown in a horizontal list and sent to the presenter when the submit view is
 * tapped. Presenter results come back through the ExChangeVipView callbacks, which refresh the
 * membership banner through isVip; userInfo also stores the refreshed login info and posts a
 * UserLoginEvent. A non-member who taps the points image gets a rewarded video. After the reward
 * is verified, a nonce, timestamp and encrypted sign are sent to the presenter, and its rewardVip
 * callback asks for fresh user info.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.hutool.core.util.StrUtil

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieDataModule
import com.mobile.ftfx_xatrjych.data.bean.ToplistCommentBean
import com.mobile.ftfx_xatrjych.data.bean.VipDayModule
import com.mobile.ftfx_xatrjych.data.events.UserLoginEvent
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.MD5Utils
import com.mobile.ftfx_xatrjych.presenter.ExChangeVipPresenter
import com.mobile.ftfx_xatrjych.presenter.view.ExChangeVipView
import com.mobile.ftfx_xatrjych.ui.adapter.KindVipAdapter
import com.mobile.ftfx_xatrjych.utils.AESUtil
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.tb.mob.RewardPosition
import com.tb.mob.TbManager
import com.tb.mob.config.TbRewardVideoConfig
import com.wy.ftfx_xatrjych.R

import org.apache.commons.lang3.RandomUtils
import org.greenrobot.eventbus.EventBus

class ExchangeVipActivity : BaseMvpActivity<ExChangeVipPresenter>(), ExChangeVipView {

    /**
     * Holds the plan entries in adapter order, because item clicks index this list by position.
     */
    var listDay: ArrayList<VipDayModule>? = ArrayList<VipDayModule>()
    /**
     * Starts as "day", so submitting without tapping a card exchanges the day plan.
     */
    var selectKind: String = "day"
    var kindVipAdapter = KindVipAdapter(R.layout.item_cardview_vip)
    override fun initLayout(): Int {
        return R.layout.activity_exchange_vip
    }

    override fun initSetting() {
    }

    override fun initView() {
        val tvUserName = findViewById<TextView>(R.id.tvUserName)
        val loginInfo = UserPrefsUtils.getLoginInfo()
        tvUserName.text = "账号 " + loginInfo.user_nick_name


        // Index 0..3 maps to day, week, month and year, so exactly four entries are appended each
        // time initView runs.
        for (i in 0..3) {
            val vipDayModule = VipDayModule()
            when (i) {
                0 -> {
                    vipDayModule.title = "日卡"
                    vipDayModule.kind = "day"
                }
                1 -> {
                    vipDayModule.title = "周卡"
                    vipDayModule.kind = "week"
                }
                2 -> {
                    vipDayModule.title = "月卡"
                    vipDayModule.kind = "month"
                }
                3 -> {
                    vipDayModule.title = "年卡"
                    vipDayModule.kind = "year"
                }
            }
            listDay!!.add(vipDayModule)
        }


        val tvTopTitle = findViewById<TextView>(R.id.tv_top_title)
        tvTopTitle.text = "会员中心"
        val ivTopBack = findViewById<ImageView>(R.id.iv_top_back)
        ivTopBack.onClick { finish() }

        // Only a logged-in member gets iv_pic_bg; logged-out users and non-members get
        // iv_pic_bgv1.
        if (AppConstant.isUserLogin()){
            if (UserPrefsUtils.getLoginInfo().is_vip){
                findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bg)
            }else{
                findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bgv1)
            }
        }else{
            findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bgv1)
        }

        // Taps from logged-in members do nothing; anyone else starts a rewarded video, but only
        // when the ads map holds a non-blank JLSP id.
        findViewById<ImageView>(R.id.iv_points).onClick {
            if (AppConstant.isUserLogin() && UserPrefsUtils.getLoginInfo().is_vip){
                return@onClick
            }
            if (StrUtil.isNotBlank(App.ads?.get("JLSP"))) {
                loadJLSPAd(App.ads?.get("JLSP"),false)
            }
        }
        // The result arrives in userInfo, which updates the stored login info and the banner.
        mPresenter.userInfo(UserPrefsUtils.getAccesstoken())
        getPoints()
    }

    override fun initData() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = kindVipAdapter
        kindVipAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The position is read straight from listDay, which works because the adapter's
                // data is listDay, handed over in onMovieUserResult.
                val vipDayModule = listDay!![position]
                kindVipAdapter.setSelect(position)
                findViewById<TextView>(R.id.tv_submit).text="立即兑换！"
                // Remembers the chosen kind; the submit listener sends whatever is stored here.
                selectKind = vipDayModule.kind
                kindVipAdapter.notifyDataSetChanged()
            }
        })
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                mPresenter.exChangeVip(UserPrefsUtils.getAccesstoken(), selectKind)

            }
        })
        // The plan list stays empty until this result reaches onMovieUserResult, which hands
        // listDay to the adapter.
        mPresenter.movieUser(UserPrefsUtils.getAccesstoken())

    }

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        // Points the presenter back at this activity so its results land in the callbacks below.
        mPresenter.mView = this
    }

    /**
     * On a successful exchange, reports RESULT_OK to the calling screen and closes.
     */
    override fun onExChangeResult(result: NullableResult<Any>) {
        ToastUtils.showLong("成功")
        setResult(RESULT_OK)
        finish()
    }

    override fun topUpVip(result: NullableResult<Any>) {

    }

    override fun onMovieUserResult(result: NullableResult<MovieDataModule>) {
        // The data payload is asserted non-null, so a result without data throws here; an empty
        // end-time label is replaced with the default promo text before display.
        var module = result.data!!
        if (TextUtils.isEmpty(module.user.user_end_time_label)) {
            module.user.user_end_time_label = "开通会员，享尊贵特权"
        }
        isVip(module.user.is_vip, module.user.user_end_time_label)
        // setModule runs before setNewData, so the module is already in place when the rows are
        // rebound with listDay.
        kindVipAdapter.setModule(module)
        kindVipAdapter.setNewData(listDay)
    }

    /**
     * A verified reward is followed by a user info request, so the banner and the stored login
     * info pick up the new membership.
     */
    override fun rewardVip(result: NullableResult<Any>) {
        ToastUtils.showLong("成功")
        mPresenter.userInfo(UserPrefsUtils.getAccesstoken())
    }

    override fun topUpList(result: NullableResult<ToplistCommentBean>) {
        TODO("Not yet implemented")
    }

    /**
     * Saves the bean as JSON so later getLoginInfo calls, including the points image tap check,
     * see the new membership state.
     */
    override fun userInfo(result: NullableResult<LoginInfoBean>) {
        UserPrefsUtils.putLoginInfo(Gson().toJson(result.get()))
        isVip(result.get().is_vip, result.get().user_end_time_label)
        EventBus.getDefault().post(UserLoginEvent())
    }

    /**
     *
     * 加载奖励视频广告
     */
    private fun loadJLSPAd(adId: String?, first: Boolean) {
        val buildRewardVideoConfig = TbRewardVideoConfig
            .Builder()
            .codeId(adId)//广告位ID
            .userId("userId")//用户ID
            .callExtraData("服务器回调额外信息")//回调信息
            .playNow(true)//立即播放
            .orientation(TbManager.Orientation.VIDEO_VERTICAL)//竖屏
            .build()

        TbManager.loadRewardVideo(buildRewardVideoConfig, this,
            object : TbManager.RewardVideoLoadListener {
                // Runs once the reward is verified: it switches the points image to the member
                // version and then builds the signed request.
                override fun onRewardVerify() {
                    findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bg)

                    // Converts to whole seconds, for example 12345678 ms becomes 12345.
                    val timestamp = (System.currentTimeMillis() / 1000).toInt()

                    // RandomUtils.nextInt takes an inclusive start and an exclusive end, so the
                    // suffix lies in 1..999999998 and the nonce is the MD5 of the timestamp digits
                    // followed by that number.
                    val nonce = MD5Utils.MD5encode(
                        "$timestamp" + RandomUtils.nextInt(
                            1,
                            999999999
                        )
                    )

                    // Produces text of the form nonce=<md5>&timestamp=12345, which is
                    // AES-encrypted to form the sign.
                    val stringPlain = String.format("nonce=%s&timestamp=%d", nonce, timestamp)


                    val sign = AESUtil.getInstance()
                        .aesEncrypt(stringPlain, "YOUR_AES_KEY_16B", "yyyyyyyyyyyyyyyy")

                    // If aesEncrypt returns null, the !! throws here and nothing is sent.
                    mPresenter.rewardVip(UserPrefsUtils.getAccesstoken(),nonce, "$timestamp", sign!!)
                }

                override fun onRewardVideoCached(position: RewardPosition?) {

                }

                override fun onFail(msg: String?) {

                }

                // Closing the video releases every reward video; onDestroy does the same in case
                // the activity ends while a video is still open.
                override fun onClose() {
                    TbManager.destroyRewardVideoAll()
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        TbManager.destroyRewardVideoAll()
    }

    /**
     * Sets the banner text, background and icon from the membership flag; for non-members the
     * passed label is ignored and the fixed promo text is shown.
     */
    fun isVip(is_vip: Boolean, user_end_time_label: String) {
        if (is_vip) {
            findViewById<TextView>(R.id.tv_message).text = "会员到期: $user_end_time_label"
            findViewById<RelativeLayout>(R.id.relative)
                .setBackgroundResource(R.mipmap.iv_viptrue_bg)
            findViewById<ImageView>(R.id.iv_01).setImageDrawable(getDrawable(R.mipmap.iv_vip_on))
        } else {
            findViewById<TextView>(R.id.tv_message).text = "开通会员，享尊贵特权"
            findViewById<RelativeLayout>(R.id.relative).setBackgroundResource(R.mipmap.iv_vip_bg)
            findViewById<ImageView>(R.id.iv_01).setImageDrawable(getDrawable(R.mipmap.iv_vip_false))
        }
    }


    fun getPoints() {
    }

}
