/*
 * Sets up the process-wide app: onCreate publishes the instance, loads the ad SDK only in the main
 * process, then starts networking, video, storage, analytics, refresh, download and RxJava in a
 * fixed order. A bundled JSON config is copied into ACache and a cache file, and its "buildcfg",
 * "platurls" and "websiteurl" entries are read into prefs and AppConstant. loadAds parses the
 * "channels" entry, starts TbManager for the SDK4 channel and fills the shared ads map from each
 * advert's adkey to its adid. The request and load methods then show interstitial and feed ads for
 * a given ad id, and each returns early on a blank id.
 */
package com.mobile.ftfx_xatrjych.common

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import cn.hutool.core.util.StrUtil
import com.androidnetworking.AndroidNetworking
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.player.VideoViewConfig
import xyz.doikki.videoplayer.player.VideoViewManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadConnection
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.mobile.base.common.BaseApplication
import com.mobile.base.utils.AppPrefsUtils
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.dao.ObjectBox
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.bean.channelBean
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.utils.DynamicTimeFormat
import com.mobile.ftfx_xatrjych.utils.ExceptionUtil
import com.mobile.ftfx_xatrjych.utils.FileUtils2
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.mobile.ftfx_xatrjych.utils.Utils
import com.orhanobut.hawk.Hawk
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader
import com.tb.mob.R
import com.tb.mob.TbManager
import com.tb.mob.config.TbFeedConfig
import com.tb.mob.config.TbInitConfig
import com.tb.mob.config.TbInteractionConfig
import com.tb.mob.utils.AppUtils
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONObject
import java.io.File

class App : BaseApplication() {
    var hotData: List<SettingMdule.HotsBean> = listOf()

    override fun onCreate() {
        super.onCreate()

        // Set before any other step; reading instance before this line throws
        // UninitializedPropertyAccessException.
        instance = this
        // The current process name can be null; the comparison then fails and ad loading is
        // skipped for that process.
        val currentProcessName: String? = AppUtils.getCurrentProcessName(this)
        if (packageName == currentProcessName) {
            loadAds()
        }

        // The steps below are separate calls, so a throw in any of them (for example a bad
        // "buildcfg" in initConfig) stops every later step.
        AndroidNetworking.initialize(applicationContext)
        initConfig()
        initVideoPlayer()
        initHawk()
        initUMeng()
        initRefreshLayout()
        initObjectBox()
        //初始化动态配置
        initAppConfigUrl()
        initDownload()
        MMKV.initialize(this)
        setRxJavaErrorHandler()
        JsonReaderUtils.initData()
    }

    //视频插屏广告
    fun requestCpAd(adid: String?, targetActivity: Activity) {
        // A null, empty or whitespace-only id returns here, so no request reaches TbManager.
        if (StrUtil.isBlank(adid))
            return
        // Every callback is empty, so failure and dismissal are ignored; this behaves the same as
        // the two-argument requestQPSPAd.
        TbManager.loadInteraction(
            createQpspBuilder(adid),
            targetActivity, object : TbManager.InteractionLoadListener() {
                override fun onFail(msg: String?) {
                }

                override fun onVideoReady() {
                }

                override fun onVideoComplete() {
                }

                override fun onDismiss() {
                }
            }
        )
    }

    fun requestQPSPAd(adid: String?, targetActivity: Activity) {
        if (StrUtil.isBlank(adid))
            return

        TbManager.loadInteraction(
            createQpspBuilder(adid),
            targetActivity, object : TbManager.InteractionLoadListener() {
                override fun onFail(msg: String?) {
                }

                override fun onVideoReady() {
                }

                override fun onVideoComplete() {
                }

                override fun onDismiss() {
                }
            }
        )
    }


    /**
     * Overload for callers that need the load result, since the listener is passed to TbManager
     * unchanged.
     */
    fun requestQPSPAd(adid: String?, targetActivity: Activity, listener: TbManager.InteractionLoadListener) {
        if (StrUtil.isBlank(adid))
            return
        TbManager.loadInteraction(
            createQpspBuilder(adid),
            targetActivity, listener
        )
    }

    /**
     * Shared by all three interstitial methods, so changing the fixed width of 600 affects each of
     * them.
     */
    fun createQpspBuilder(adid: String?): TbInteractionConfig {
        return TbInteractionConfig.Builder()
            .codeId(adid)
            .viewWidth(600)
            .build()
    }

    companion object {
        /**
         * Assigned at the start of onCreate, before any other init step runs.
         */
        lateinit var instance: App
        var isDDSDK = false
        const val TAG = "AD_CALLBACK"
        const val TAG_LITTLE = "LI"

        /**
         * LinkedHashMap keeps adkeys in insertion order; a repeated adkey overwrites the adid but
         * keeps its first position.
         */
        var ads: MutableMap<String, String> = LinkedHashMap()

        var setingVersion = "v2"

        var defaultCpNum = 1

        var defaultCpNumChild = 3

        var vipDefaultCpNumChild = 20
    }

    private fun initDownload() {
        // Both timeouts are 15000 ms, so a stalled connect or read gives up after 15 seconds.
        val configuration = FileDownloadUrlConnection.Configuration()
                .connectTimeout(15000)
                .readTimeout(15000)
        // Every download connection is built through this creator, so each one uses the
        // configuration above.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(object : FileDownloadHelper.ConnectionCreator {
                    override fun create(url: String): FileDownloadConnection {
                        return FileDownloadUrlConnection(url, configuration)
                    }
                })
                .commit()
    }

    /**
     * The very first launch sets the flag and keeps its time as firstInstallTime; later launches
     * leave both as they are.
     */
    private fun initConfig() {
        //首次安装逻辑
        val currentTime = System.currentTimeMillis()

        if (!AppPrefsUtils.getBoolean("firstInstall")) {
            AppPrefsUtils.putBoolean("firstInstall", true)
            AppPrefsUtils.putLong("firstInstallTime", currentTime)
        }

        val firstInstallTime = AppPrefsUtils.getLong("firstInstallTime")
        // Only logs; nothing here blocks or enables ads. 1000 * 60 * 60 * 24 is 86,400,000 ms, one
        // day, which fits in an Int.
        if (firstInstallTime > 0) {
            if ((System.currentTimeMillis() - firstInstallTime) > (1000 * 60 * 60 * 24)) {
                Log.e("kaiping", "可以看开屏广告" + (System.currentTimeMillis() - firstInstallTime))
            } else {
                // Prints elapsed minutes with integer division, for example 5,400,000 ms / 60000
                // gives 90.
                Log.e("time", "还剩" + (System.currentTimeMillis() - firstInstallTime) / 60000 + "分钟")
            }
        }

        // Plain string concatenation, so no separator is added between the cache directory and the
        // file name.
        val path: String = FileUtils2.getCacheDirectory(this, null) + "app_config.json"
        val json: String = FileUtils2.getJson(this, "app_config.json")

        // The config goes through ACache and is read back under the same "AppConfig" key; the
        // parsed SettingMdule is used only for the log line.
        ACache.get(this).put("AppConfig", json)

        val setting = Gson().fromJson(ACache.get(this).getAsString("AppConfig"), SettingMdule::class.java)
        Log.e("baseInfo", setting.toString())

        FileUtils2.createFile(this, path)
        val file = File(path)
        // writeText replaces the whole file on every launch, using UTF-8 by default.
        file.writeText(json)
        Log.e("app_config", "写入$json")

        val configJson = JsonReaderUtils.getInstance().stringForKey("buildcfg")
        // "buildcfg" must hold a JSON object with an integer version_code; otherwise JSONObject
        // throws, and nothing in this method catches it.
        AppPrefsUtils.putInt("version_code", JSONObject(configJson).getInt("version_code"))
    }

    private fun initAppConfigUrl() {
        try {
            val url = JsonReaderUtils.getInstance().stringForKey("platurls")
            // Strips the brackets and splits on commas, for example "[a,b]" gives ["a", "b"]. Only
            // the first address is kept, and spaces after a comma stay in the later parts.
            val arr = url.replace("[", "").replace("]", "").split(",")
            AppConstant.configAddress = arr[0]

            val cmsdk = JsonReaderUtils.getInstance().stringForKey("websiteurl")
            AppConstant.cmssdkAddress = cmsdk
        } catch (e: Exception) {
            ExceptionUtil.exception(e)
        }
    }

    private fun initUMeng() {
        // The key comes from a text resource, so it can change without a code change; logging is
        // on and page tracking is automatic.
        val umeng_app_key = Utils.getTextResource("umeng_app_key")
        UMConfigure.init(this, umeng_app_key, "default", UMConfigure.DEVICE_TYPE_PHONE, null)
        UMConfigure.setLogEnabled(true)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    private fun initVideoPlayer() {
        // Every video view configured through VideoViewManager uses the ExoPlayer backend.
        VideoViewManager.setConfig(
                VideoViewConfig.newBuilder()
                        .setPlayerFactory(ExoMediaPlayerFactory.create())
                        .build())
    }



    private fun initObjectBox() {
        ObjectBox.init(this)
    }

    private fun initRefreshLayout() {
        // Applies to every SmartRefreshLayout created after this call: it auto-loads more even
        // when the content is short, and it turns off over-scroll drag but keeps the bounce.
        SmartRefreshLayout.setDefaultRefreshInitializer(object : DefaultRefreshInitializer {
            override fun initialize(context: Context, layout: RefreshLayout) {
                layout.setEnableAutoLoadMore(true)
                layout.setEnableOverScrollDrag(false)
                layout.setEnableOverScrollBounce(true)
                layout.setEnableLoadMoreWhenContentNotFull(true)
                layout.setEnableScrollContentWhenRefreshed(true)
                layout.setEnableFooterFollowWhenNoMoreData(true)
                layout.setPrimaryColorsId(R.color.white, R.color.white)
            }
        })
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(object : DefaultRefreshHeaderCreator {
            override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
                val header = ClassicsHeader(context)
                // The accent colour comes from a different R class than the primary colours above.
                header.setAccentColorId(com.wy.ftfx_xatrjych.R.color.color_333333)
                header.setTimeFormat(DynamicTimeFormat("更新于 %s"))
                return header
            }
        })
        SmartRefreshLayout.setDefaultRefreshFooterCreator(object : DefaultRefreshFooterCreator {
            override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
                return ClassicsFooter(context)
            }
        })
    }

    private fun initHawk() {
        Hawk.init(this).build()
    }

    fun loadAds() {
        try {
            val json: String = JsonReaderUtils.getInstance().stringForKey("channels")

            if (!TextUtils.isEmpty(json)) {
                try {
                    val channels: List<channelBean> = Gson().fromJson(json, object : TypeToken<List<channelBean?>?>() {}.type)
                    // Gson returns null for a JSON null, so both null and an empty list end here
                    // without touching ads.
                    if (channels == null || channels.size <= 0) return

                    for (channel in channels) {
                        if ("SDK4" == channel.name) {
                            // A local function, so it captures the current channel's media_id.
                            fun initDynamicPlus() {
                                val config = TbInitConfig.Builder()
                                        .appId(channel.media_id)
                                        .initAgain(true)
                                        .directDownload(true)
                                        .build()
                                Log.d("TbManager.init", "TbManager.init.loadAds")
                                TbManager.init(this, config, object : TbManager.IsInitListener {
                                    override fun onSuccess() {
                                        Log.i("ad init", "success")
                                    }

                                    override fun onFail(msg: String?) {
                                        Log.i("ad init", "fail")
                                    }
                                })
                            }

                            // The elvis binds tighter than the comparison, so this reads (size ?:
                            // 0) > 0; a null advers list counts as zero.
                            if (channel.advers?.size ?: 0 > 0) {
                                // Init also needs app_key not to be "close" and a non-blank
                                // media_id.
                                if ("close" != channel.app_key && StrUtil.isNotBlank(channel.media_id)) {
                                    initDynamicPlus()
                                }
                            }
                        }
                    }
                    // With two SDK4 channels, the loop above may start TbManager twice, but the ad
                    // map is filled only from the first channel.
                    val sdk4Channel = channels.firstOrNull { it.name == "SDK4" }

                    sdk4Channel?.advers?.forEach {
                        ads.put(it.adkey, it.adid)
                    }
                } catch (e: Exception) {
                    // The inner catch covers parsing and SDK setup; the outer one covers reading
                    // "channels" itself.
                    ExceptionUtil.exception(e)
                    Log.e("adInit", "初始化失败")
                }
            }
        } catch (e: Exception) {
            ExceptionUtil.exception(e)
        }
    }

    private fun setRxJavaErrorHandler() {
        // With a handler set, RxJava reports errors it cannot deliver here, and they are printed
        // instead of reaching the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { throwable -> (throwable as java.lang.Throwable).printStackTrace() }
    }

    //创建的banner广告
    fun loadTempAd(adId: String?, width: Int, height: Int, adContainer: ViewGroup, targetActivity: Activity) {
        if (StrUtil.isBlank(adId))
            return

        // One ad is requested; the width and height are in dp and are passed through unchanged.
        TbManager.loadFeed(TbFeedConfig.Builder()
                .codeId(adId)   //广告位id
                .count(1)
                .viewWidth(width) //dp
                .viewHigh(height)
                .container(adContainer)
                .build(), targetActivity,
                object : TbManager.FeedLoadListener() {
                    override fun onLoad(ad: View?) {
                        if (adContainer != null) {
                            // Clearing first leaves only the newest ad view in the container.
                            adContainer.removeAllViews()
                            adContainer.addView(ad)
                        }
                    }

                    override fun onFail(msg: String?) {
                        // On failure the whole container is hidden rather than left empty.
                        adContainer.visibility = View.GONE
                    }

                    override fun onDismiss() {
                    }

                    override fun onVideoReady() {
                    }

                    override fun onVideoComplete() {
                    }
                })
    }
}
