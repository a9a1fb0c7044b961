/*
 * Handles the splash screen's network work: it fetches version info, probes a list of server
 * addresses for a usable site URL or app config, and downloads an APK with progress. Each probe
 * writes the candidate into AppConstant.configAddress and AppConstant.serverAddress before calling
 * the service, so these shared globals end up holding the last address tried. On failure, a probe
 * calls itself again with the next index until the list runs out. Results reach SplashView through
 * mView, and execute ties each request to lifecycleProvider.
 */
package com.mobile.ftfx_xatrjych.presenter

import android.util.Base64
import android.util.Log
import android.webkit.URLUtil
import cn.hutool.core.util.StrUtil
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.execute
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.rx.BaseSubscriber
import com.mobile.base.widget.WaitingDialog
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.AppVersionBean
import com.mobile.ftfx_xatrjych.data.bean.WebSiteUrlBean
import com.mobile.ftfx_xatrjych.presenter.view.SplashView
import com.mobile.ftfx_xatrjych.service.impl.AdsServiceImpl
import com.mobile.ftfx_xatrjych.service.impl.SplashServiceImpl
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject

/**
 * 启动页
 */
class SplashPresenter @Inject constructor() : BasePresenter<SplashView>() {

    /**
     * Both services are field-injected, so touching them before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var splashService: SplashServiceImpl
    @Inject
    lateinit var adsService: AdsServiceImpl

    private var urlsIndex: Int = 1

    /**
     * 获取客户端app版本更新信息
     */
    fun getAppVersion(type: String) {
        //验证网络
        if (!checkNetWork()) {
            // Without a network, the view gets this message and no request is made.
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        execute(
            splashService.getAppVersion(type),
            object : BaseSubscriber<NullableResult<AppVersionBean>>(mView) {
                override fun onNext(t: NullableResult<AppVersionBean>) {
                    // The view gets the NullableResult unchanged; failures take BaseSubscriber's
                    // default handling only.
                    mView.onGetAppVersionResult(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            }, lifecycleProvider
        )
    }

    /**
     * 获取网址
     */
    fun getWebSiteUrl(type: String, urlIndex: Int, urls: List<String>) {
        // Before the network check, the view is told the 1-based attempt number (index 0 reports
        // 1); -1 later means success and -2 means every address failed.
        mView.onWebsiteResult(urlIndex + 1)
        //验证网络
        if (!checkNetWork()) {
            mView.onError("服务器连接失败，请检查网络是否连接")
            return
        }
        // urlIndex must be below urls.size; an empty list or an out-of-range index throws here.
        val address = urls[urlIndex]
        AppConstant.configAddress = address
        AppConstant.serverAddress = address
        execute(
            splashService.getWebSiteUrl(type),
            object : BaseSubscriber<WebSiteUrlBean>(mView) {
                override fun onNext(t: WebSiteUrlBean) {
                    mView.onGetWebSiteUrlResult(t)
                    // The view receives the bean before validation; the URL arrives Base64-encoded
                    // and counts as found only if the decoded text is non-blank and a valid URL.
                    val decode = Base64.decode(t.url, Base64.DEFAULT)
                    val url = String(decode)
                    if (StrUtil.isNotBlank(url) && URLUtil.isValidUrl(url)) {
                        mView.onWebsiteResult(-1)
                    } else {
                        // With three urls, a bad result at index 2 gives 2 + 1 == 3, so -2 is
                        // reported; at index 0 or 1 the next address is tried.
                        if (urlIndex + 1 == urls.size) {
                            mView.onWebsiteResult(-2)
                        } else {
                            getWebSiteUrl(type, urlIndex + 1, urls)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // A request error uses the same fallback as an unusable URL.
                    super.onError(e)
                    if (urlIndex + 1 == urls.size) {
                        mView.onWebsiteResult(-2)
                    } else {
                        getWebSiteUrl(type, urlIndex + 1, urls)
                    }
                }
            }, lifecycleProvider
        )
    }


    /**
     * Set to 1 by the first successful getAppConfig and never reset here, so later errors no
     * longer trigger fallback.
     */
    var check = 0

    /**
     * Tries urls from index onward until one returns a config; index must be a valid position in
     * urls.
     */
    fun getAppConfig(index: Int, urls: MutableList<String>) {
        val i = index

        AppConstant.configAddress = urls[i]
        AppConstant.serverAddress = urls[i]

        execute(
            splashService.getAppConfig(),
            object : BaseSubscriber<NullableResult<Any>>(mView) {
                override fun onNext(t: NullableResult<Any>) {
                    check = 1//链接成功check==1
                    // Success closes the progress dialog and leaves every later address untried.
                    WaitingDialog.closePragressDialog()
                    mView.showRight()
                    Log.e("djy", "onNext")
                }

                override fun onError(e: Throwable) {
                    // 当前地址失败时依次尝试下一个地址
                    if (check == 0) {
                        // The last index (size - 1) ends the chain: the dialog closes, an error is
                        // shown, and the view is asked for settings of type "all".
                        if (i < urls.size - 1) {
                            getAppConfig(i + 1, urls)
                            Log.e("djy", (i + 1).toString())
                        } else {
                            WaitingDialog.closePragressDialog()
                            mView.showError("检测不到服务，请检查网络情况")
                            mView.getAppSetting(type = "all")
                        }
                    }
                }
            }, lifecycleProvider
        )
    }

    /**
     * Streams url into the file at path on an IO thread and delivers integer percentages to the
     * view on the main thread.
     */
    fun downloadApk2(url: String, path: String) {
        Observable.create(object : ObservableOnSubscribe<Int> {
            override fun subscribe(emitter: ObservableEmitter<Int>) {
                val apkUrl = URL(url)

                val httpconnection = apkUrl.openConnection() as HttpURLConnection
                httpconnection.connectTimeout = 1000 * 5
                val fileSize = httpconnection.contentLength
                val inputStream = httpconnection.inputStream
                // Missing parent directories are created before the output file is opened.
                val parentDir = File(path).parentFile
                if (!parentDir.exists()) {
                    parentDir.mkdirs()
                }
                val localFile = File(path)
                val fileOutputStream = FileOutputStream(localFile)
                val bis = BufferedInputStream(inputStream)
                val byteArray = ByteArray(1024 * 10)
                var len = 0
                var bytesRead = 0f
                try {
                    // Data is read in 10 KB chunks, and the percent comes from cumulative bytes: a
                    // 5,000,000-byte file reports 50 after 2,500,000 bytes.
                    while (bis.read(byteArray).also { len = it } != -1) {
                        fileOutputStream.write(byteArray, 0, len)
                        bytesRead += len.toFloat()
                        val percent = (100 * bytesRead / fileSize.toFloat()).toInt()
                        // 100 means finished: it is sent once, after the file is closed.
                        if (percent < 100) emitter.onNext(percent)
                    }
                } finally {
                    //关闭输入流
                    fileOutputStream.close()
                    // Both streams are closed even when a read or write throws, and the exception
                    // then reaches the error consumer.
                    bis.close()
                    inputStream.close()
                }
                emitter.onNext(100)
            }
        })
            .subscribeOn(Schedulers.io())//子线程运行
            .observeOn(AndroidSchedulers.mainThread())//切换到主线程
            .subscribe(object : Consumer<Int> {
                override fun accept(t: Int) {
                    // Exactly 100 means the file is done and hands path to the view; other values
                    // are progress.
                    if (t == 100) {
                        mView.onDownloadFinish(path)
                    } else {
                        mView.onDownloadProgress(t)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    // Any exception from connecting, reading or writing ends here, and the view
                    // receives no detail.
                    mView.onDownloadErr()
                }
            })
    }

}
