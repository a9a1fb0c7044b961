package com.mobile.ftfx_xatrjych.ui.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import xyz.doikki.videocontroller.component.TitleView
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.dao.entity.VideoHistoryEntity
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.events.ClickShareEvent
import com.mobile.ftfx_xatrjych.data.events.CollectVideoEvent
import com.mobile.ftfx_xatrjych.data.events.PaySuccessEvent
import com.mobile.ftfx_xatrjych.data.events.UnCollectVideoEvent
import com.mobile.ftfx_xatrjych.data.events.UserLoginEvent
import com.mobile.ftfx_xatrjych.m3u8download.EncryptM3U8Server
import com.mobile.ftfx_xatrjych.m3u8download.MD5Utils
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.AvVideoView
import com.mobile.ftfx_xatrjych.utils.AESUtil
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.utils.Utils
import com.mobile.ftfx_xatrjych.view.component.AdControlView
import com.tb.mob.RewardPosition
import com.tb.mob.TbManager
import com.tb.mob.config.TbRewardVideoConfig
import com.wy.ftfx_xatrjych.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.apache.commons.lang3.RandomUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.concurrent.TimeUnit

class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView {

    lateinit var titleView: TitleView
    private lateinit var adControlView: AdControlView
    private var adsTime: Int = 0
    private val m3u8Server: EncryptM3U8Server = EncryptM3U8Server()

    var mCurrentUrl: String = ""

    private var danMUModuleList: List<DanMUModule> = arrayListOf()
    private var mLoadQtp = false
    lateinit var recyclerViewHeader: View

    val mGson = Gson()

    override fun onGetVideoFmAdsResult(result: NullableResult<List<AdInfoBean>>) {
        if (result.isPresent()) {
            val adsList = result.get()
            if (!adsList.isEmpty()) {
                val bean= adsList.first()
                adControlView.setAdsInfo(
                    bean.photo,
                    bean.action,
                    bean.targetid,
                    bean.url
                )
            } else {
                loadLocalFmAds()
            }
        } else {
            loadLocalFmAds()
        }
    }

    override fun userInfo(result: NullableResult<LoginInfoBean>) {
        val string = Gson().toJson(result.get())
        UserPrefsUtils.putLoginInfo(string)
        EventBus.getDefault().post(UserLoginEvent())
        if (AppConstant.isUserLogin() && UserPrefsUtils.getLoginInfo().is_vip) {
            recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bg)
        } else {
            recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bgv1)
        }

    }

    override fun rewardVip(result: NullableResult<Any>) {
        getUserInfo()
    }

    override fun DanMUModuleAll(result: NullableResult<List<DanMUModule>>) {
        this.danMUModuleList = result.data!!
    }

    @SuppressLint("CheckResult")
    override fun getRealUrl(result: String) {
        mCurrentUrl = result
        findViewById<AvVideoView>(R.id.mVideoView).setUrl(mCurrentUrl,headers)
        isPlayVideo()

    }

    override fun getDownRealUrl(result: String, videodata: VideoData, position: Int) {
        if (TextUtils.isEmpty(result)){
            ToastUtils.showShort("缓存失败")
        }else
            downloadVideo(videodata, position, result)
    }

    private var headers: HashMap<String, String> = hashMapOf()

    private var videoTitle = ""

    private var mCurrentSourceData = VideoData()



    private fun loadLocalFmAds() {
        val textResoure = Utils.getTextResoure("v_ad_img_url")
        var url: String? = null
        try {
            url = URLDecoder.decode(textResoure, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // 广告图地址中带有 width/height 占位时填入屏幕尺寸
        if (url!!.contains("width") && url.contains("height")) {
            url =
                String.format(
                    url,
                    ScreenUtils.getScreenWidth(),
                    ScreenUtils.getScreenHeight()
                )
        } else if (url.contains("width")) {
            url = String.format(url, ScreenUtils.getScreenWidth())
        } else if (url.contains("height")) {
            url = String.format(url, ScreenUtils.getScreenHeight())
        }
        adControlView.setAdsInfo(url, "", "", "")
    }

    @Subscribe
    fun onClickShareEvent(event: ClickShareEvent) {
        startActivity<PromoteActivity>(
            "KEY_ENTER_TYPE" to "videoDetails"
        )
    }

    @Subscribe
    @Throws(ParseException::class)
    fun onPaySuccessEvent(event: PaySuccessEvent) {
        this.refreshVipStatus()
    }

    override fun onCollectVideoResult(result: NullableResult<Any>) {
        findViewById<CheckBox>(R.id.cbLike).isChecked = true
        EventBus.getDefault().post(CollectVideoEvent())
        ToastUtils.showShort("收藏成功")
    }

    override fun onUnCollectVideoResult(result: NullableResult<Any>) {
        findViewById<CheckBox>(R.id.cbLike).isChecked = false
        EventBus.getDefault().post(UnCollectVideoEvent())
        ToastUtils.showShort("取消收藏")
    }

    private var subscribe: Disposable? = null

    /**
     * 毫秒转换成分秒（mm:ss）
     */
    fun transToString(time: Long): String {
        return SimpleDateFormat("mm:ss").format(time)
    }

    fun setTimeLinear(entity: VideoHistoryEntity) {
        getPlayUrl(false, false)
    }

    fun setTimeLinear() {
        findViewById<TextView>(R.id.tv_titlev1).text = videoTitle + " " + mCurrentSourceData.text
        titleView.setTitle(
            videoTitle + " " + mCurrentSourceData.text
        )
        getPlayUrl(true, false)
    }

    @SuppressLint("CheckResult")
    fun setTimeDownload() {
        subscribe = Observable
            .interval(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                if (adsTime > 0) {
                    adsTime--
                } else {
                    findViewById<AvVideoView>(R.id.mVideoView).setUrl(m3u8Server.createLocalHttpUrl(intent.getStringExtra("download_url")))
                    isPlayVideo()
                    subscribe?.dispose()
                }

            }, { t -> subscribe?.dispose() })
    }

    private fun loadJLSPAd(adId: String, flag: Boolean) {
        findViewById<AvVideoView>(R.id.mVideoView).pause()

        val builder =
            TbRewardVideoConfig
                .Builder()
                .codeId(adId)//广告代码位ID
                .userId("userId")//用户ID
                .callExtraData("服务器回调额外信息")//服务器回调额外信息
                .playNow(true)//是否立即播放
                .orientation(if (mLoadQtp) TbManager.Orientation.VIDEO_HORIZONTAL else TbManager.Orientation.VIDEO_VERTICAL)
        val build = builder.build()

        TbManager.loadRewardVideo(build, this, object : TbManager.RewardVideoLoadListener {
            override fun onRewardVideoCached(position: RewardPosition?) {

            }

            override fun onRewardVerify() {
                Log.e("onClose:", "onRewardVerify")
                recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bg)
                if (AppConstant.isUserLogin()) {
                    //获取当前时间戳
                    val timestamp = (System.currentTimeMillis() / 1000).toInt()
                    //生成当前随机数
                    val num = RandomUtils.nextInt(1, 999999999)
                    //先生成nonce，用来和时间戳拼接字符串
                    val nonceString = MD5Utils.MD5encode(timestamp.toString() + num)
                    //拼接字符串参数
                    val args = String.format("nonce=%s&timestamp=%d", nonceString, timestamp)
                    //生成sign
                    val sign = AESUtil.getInstance().aesEncrypt(
                        args,
                        "YOUR_16B_AES_KEY",
                        "yyyyyyyyyyyyyyyy"
                    )
                    mPresenter.rewardVip(UserPrefsUtils.getAccesstoken(),nonceString,timestamp.toString(),sign)
                }
            }

            override fun onClose() {
                findViewById<AvVideoView>(R.id.mVideoView).resume()
                recyclerViewHeader.findViewById<ImageView>(R.id.iv_points).setImageResource(R.mipmap.iv_pic_bg)
                Log.e("onClose:", "onClose")
                TbManager.destroyRewardVideoAll()
            }

            override fun onFail(msg: String?) {

            }
        })
    }



}
