/*
 * Runs the launch screen. It starts a splash ad when a WELCOME ad id is set, asks the presenter
 * for the server address and the app version, and opens MainActivity once the ad, the line check
 * and the update dialog all allow it. The flags canJump, isLoadAd, isCheckXianlu, must_update_next
 * and isFirst are shared by the ad listener, the presenter callbacks, the skip button and a
 * 20-second fallback thread. next() goes ahead only when all of them agree. A newer server version
 * opens a dialog that blocks next(), and a finished download is passed to the system installer.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import cn.hutool.core.util.StrUtil
import com.blankj.utilcode.util.ToastUtils
import com.daimajia.numberprogressbar.NumberProgressBar
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ext.setVisible
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.base.widget.WaitingDialog
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.AppVersionBean
import com.mobile.ftfx_xatrjych.data.bean.WebSiteUrlBean
import com.mobile.ftfx_xatrjych.data.bean.adversModule
import com.mobile.ftfx_xatrjych.data.bean.channelBean
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.SplashPresenter
import com.mobile.ftfx_xatrjych.presenter.view.SplashView
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.tb.mob.TbManager
import com.tb.mob.config.TbSplashConfig
import com.wy.ftfx_xatrjych.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class SplashActivity : BaseMvpActivity<SplashPresenter>(), SplashView {

    private lateinit var counterSubscriber: Observable<Long>

    private var isUpdate: Boolean = false

    /**
     * Set true by showJumpBtn (while isShowAds holds) and by the ad's click, fail and dismiss
     * callbacks. The skip button and next() do nothing while it is false.
     */
    var canJump = false
    private var disposable: Disposable? = null

    override fun initSetting() {

    }

    override fun initLayout(): Int {
        return R.layout.activity_splash
    }

    override fun showRight() {
        findViewById<FrameLayout>(R.id.ad_model).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.error_model).visibility = View.GONE

    }

    override fun showError(info: String) {

        WaitingDialog.closePragressDialog()
        findViewById<FrameLayout>(R.id.ad_model).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.error_model).visibility = View.VISIBLE
        findViewById<TextView>(R.id.btnrefresh).visibility = View.VISIBLE
        findViewById<TextView>(R.id.error_tv).text = info

    }

    override fun getAppSetting(all: String) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun initView() {
        mStartSplashTime = System.currentTimeMillis()
        // A tap does nothing until canJump is set, and next() still checks its own flags, so a tap
        // can be ignored while the line check or the update dialog is pending.
        findViewById<TextView>(R.id.btnSkip).onClick {
            if (canJump) {
                this.next()
                disposable?.dispose()
            }
        }
    }

    val hashLoadsMap = HashMap<String, channelBean>()
    val hashLoadsBannerMap = HashMap<String, adversModule>()


    override fun initData() {
        // Started first so the skip button appears after 20 seconds even if neither the ad nor the
        // line check ever reports back.
        delayJump()          //兜底跳过方法

        // Without a non-blank WELCOME id, isLoadAd stays false and only the line check holds back
        // next().
        if (StrUtil.isNotBlank(App.ads?.get("WELCOME"))) {
            AdClientSplash(App.ads?.get("WELCOME"))

        }

        val websiteid = JsonReaderUtils.getInstance().floatForKey("websiteid")
        //获取url数据
        val platurls = JsonReaderUtils.getInstance().stringForKey("platurls")
        // platurls is a bracketed comma list, so "[a,b]" becomes ["a","b"]. Spaces after commas
        // are kept. The first entry is the starting server address, and the whole list goes to the
        // presenter with urlsIndex 0.
        val urls = platurls.replace("[", "").replace("]", "").split(",")
        AppConstant.serverAddress = urls[0]
        // The stored float is truncated to a whole-number string, so 3.0 is sent as "3".
        mPresenter.getWebSiteUrl(websiteid.toInt().toString(), urlsIndex, urls)

        val mObservable: Observable<Long> =
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()) //生产事件在io
                .observeOn(AndroidSchedulers.mainThread())
        counterSubscriber = mObservable

        mPresenter.getAppVersion("android")
    }


    /**
     * Set after the first successful jump, so later next() calls from the ad callbacks, the skip
     * button or the line check cannot start MainActivity a second time.
     */
    var isFirst = false

    private var urlsIndex = 0


    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        // Set after injection so the presenter's callbacks reach this activity.
        mPresenter.mView = this
    }

    override fun onGetAppVersionResult(result: NullableResult<AppVersionBean>) {
        if (result.isPresent) {
            // Only a server version number above 524 opens the dialog: no = 525 shows it, and no =
            // 524 does not.
            if (524 < result.get().no) {
                showUpdateDialog(result.get())
            }
        }
    }

    override fun onGetWebSiteUrlResult(result: WebSiteUrlBean) {
        // The server returns the address Base64-encoded, and it is decoded before being stored
        // globally.
        AppConstant.cmssdkAddress = getBaseDecodeStr(result.url)
    }

    /**
     * Starts true, so next() waits for onWebsiteResult(-1) or for the fallback thread to clear it.
     */
    var isCheckXianlu = true

    override fun onWebsiteResult(urlIndex: Int) {

        // -1 means success, -2 means failure, and any non-negative value is the index of the line
        // now being tested; other negatives are ignored.
        if (urlIndex == -1) {
            isCheckXianlu = false
            findViewById<TextView>(R.id.platurl_text).text =
                "线路匹配成功，即将进入"
            showJumpBtn()
            // With no ad running, success leaves at once. With an ad running, its dismiss or fail
            // callback calls next() later, and the status text is hidden after 2 s.
            if (!isLoadAd) {
                this@SplashActivity.next()
            } else {
                closeCheckToast(2000)
            }
        } else if (urlIndex == -2) {
            showJumpBtn()
            isCheckXianlu = false
            findViewById<TextView>(R.id.platurl_text).text =
                "匹配失败，请重新打开app尝试"
            // Failure never navigates by itself; the user can still tap skip once canJump is true
            // and no ad is loading.
            closeCheckToast(5000)
        } else if (urlIndex >= 0) {
            hideJumpBtn()
            isCheckXianlu = true
            findViewById<TextView>(R.id.platurl_text).text =
                "正在检测线路${urlIndex}，请稍后..."
        }

    }

    /**
     * Sleeps on a plain thread, then hides the status text on the UI thread. The thread is not
     * cancelled if the activity finishes first.
     */
    private fun closeCheckToast(millis: Long) {
        object : Thread() {
            override fun run() {
                sleep(millis)
                runOnUiThread {
                    findViewById<TextView>(R.id.platurl_text).visibility =
                        View.GONE
                }
            }
        }.start()
    }


    /**
     * While true, next() returns at once. It is set by showUpdateDialog and cleared by
     * UpdateDialogCloseAction.
     */
    var must_update_next = false

    private fun getBaseDecodeStr(base64: String): String {
        // Base64.decode throws IllegalArgumentException on malformed input; Kotlin's
        // String(ByteArray) decodes the bytes as UTF-8.
        val decode = Base64.decode(base64, Base64.DEFAULT)
        return String(decode)
    }

    private var mStartSplashTime: Long = 0

    internal fun next() {

        Log.e("next:", "执行")

        if (must_update_next) return

        // For example, after the ad is dismissed (canJump true, isLoadAd false) and the line check
        // succeeds (isCheckXianlu false), the first call proceeds; if any one flag disagrees,
        // nothing happens.
        if (canJump && !isLoadAd && !isFirst&&!isCheckXianlu) {
            startActivity(Intent(this, MainActivity::class.java))
            Log.e("next:", "正常进入主界面")

            finish()
            isFirst = true

            // Called after startActivity and finish, so the fade animations replace the default
            // transition.
            overridePendingTransition(R.anim.activity_ad_fade_in, R.anim.activity_ad_fade_out)

        }
    }

    private var updateDialog: BaseNiceDialog? = null

    private fun showUpdateDialog(result: AppVersionBean) {
        // Guards against a second result opening a second dialog.
        if (isUpdate) return
        isUpdate = true
        must_update_next = true

        updateDialog = NiceDialog.init()
            .setLayoutId(R.layout.dialog_check_update)
            .setConvertListener(SplashUpdateConvertListener(this@SplashActivity, result))
            .setWidth(260)
            .setOutCancel(false)
            .setAnimStyle(R.style.SignDialogAnim)
            .show(getSupportFragmentManager())

    }

    override fun onError(text: String) {
        super.onError(text)
    }

    /**
     * This field and tvUpdate stay null unless assigned from outside this class; the download
     * callbacks use safe calls and skip their updates while these are null.
     */
    var numberProgressBar: NumberProgressBar? = null

    var apkPath = ""//下载apk的路径

    var tvUpdate: TextView? = null

    private fun installApk(file: File) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            //如果sdk>=24,即data>=7.0
            //通过FileProvider创建一个content类型的Uri
            val contentUri = FileProvider.getUriForFile(
                this,
                "com.mobile.cloudmovie.fileprovider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            );
            startActivity(intent);
            finish()
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Released after the superclass teardown, together with all TbManager interaction
        // resources.
        disposable?.dispose()
        TbManager.destroyInteractionAll()//管理资源

    }

    override fun onDownloadProgress(progress: Int) {
        numberProgressBar?.setProgress(progress)

    }

    override fun onDownloadErr() {
        // On failure, the update trigger is shown again and the progress bar is hidden so the user
        // can retry.
        tvUpdate?.setVisible(true)
        numberProgressBar?.setVisible(false)
        ToastUtils.showShort("安装包下载失败，请重试")

    }

    override fun onDownloadFinish(path: String) {
        ToastUtils.showShort("下载完成")
        updateDialog?.dismiss()

        Log.i("wss", "下载完成")
        //跳转安装
        val file = File(path)
        // The installer is started only if the downloaded file exists; otherwise only the dialog
        // is dismissed.
        if (file.exists()) {
            installApk(file)
        }
    }

    private fun hideJumpBtn() {
        findViewById<TextView>(R.id.btnSkip).visibility =
            View.GONE
    }


    var isLoadAd = false
    var isShowAds = true
    var gson = Gson()
    /**
     * Always shows the button, but enables jumping only while isShowAds holds; isShowAds starts
     * true and is not changed in this class.
     */
    internal fun showJumpBtn() {
        findViewById<TextView>(R.id.btnSkip).visibility =
            View.VISIBLE

        if (isShowAds) {
            findViewById<TextView>(R.id.btnSkip).text = "跳过广告"
            canJump = true
        }


    }

    /**
     * 20秒后强制显示跳过按钮
     */
    private fun delayJump() {

        object : Thread() {
            override fun run() {
                sleep(20000)
                runOnUiThread {

                    // Clears both gates but does not call next(), so the user still has to tap
                    // skip to leave.
                    isCheckXianlu = false
                    isLoadAd = false
                    showJumpBtn()

                }
            }
        }.start()
    }

    fun AdClientSplash(adId: String?) {

        // Set before loading so that a line-check success in the meantime waits for the ad to
        // finish.
        isLoadAd = true
        canJump = false

        var config = TbSplashConfig.Builder()
            .codeId(adId)//广告位ID
            .container(findViewById<FrameLayout>(R.id.splash_container))//广告承载容器
            .vPlus(false)
            .build();
        //加载开屏广告
        TbManager.loadSplash(
            config,
            this@SplashActivity,
            object : TbManager.SplashLoadListener() {

                override fun onExposure() {
                    super.onExposure()
                    isLoadAd = true
                }

                override fun onClicked() {
                    super.onClicked()
                    canJump = true
                    // Keeps next() blocked while the user is away at the clicked ad; the later
                    // dismiss releases it.
                    isLoadAd = true
                    disposable?.dispose()
                }

                override fun onFail(msg: String) {
                    canJump = true
                    findViewById<FrameLayout>(R.id.splash_container).removeAllViews()
                    isLoadAd = false
                    // If the line check is still running, onWebsiteResult(-1) calls next() later,
                    // because isLoadAd is now false.
                    if(!isCheckXianlu) this@SplashActivity.next()
                    disposable?.dispose()
                }

                override fun onDismiss() {
                    canJump = true
                    findViewById<FrameLayout>(R.id.splash_container).removeAllViews()
                    isLoadAd = false
                    // Same release path as onFail, after the user has watched the ad to its end.
                    if(!isCheckXianlu)  this@SplashActivity.next()
                    disposable?.dispose()
                }
            }
        )

    }

    private fun pipeixianlu() {

    }


    private fun fetchSplashAD() {

    }

}
