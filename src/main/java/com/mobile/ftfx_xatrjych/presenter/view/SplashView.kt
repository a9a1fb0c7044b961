/*
 * Callbacks for the splash screen: version checks, an update download reported as progress and
 * then a finished path or an error, and website url lookup.
 */
package com.mobile.ftfx_xatrjych.presenter.view

import com.mobile.base.data.net.NullableResult
import com.mobile.base.presenter.view.BaseView
import com.mobile.ftfx_xatrjych.data.bean.AppVersionBean
import com.mobile.ftfx_xatrjych.data.bean.WebSiteUrlBean

interface SplashView : BaseView {
    fun showError(info: String)
    fun onGetAppVersionResult(result: NullableResult<AppVersionBean>)
    fun onDownloadProgress(progress: Int)
    fun onDownloadFinish(path: String)
    fun onDownloadErr()

    fun onWebsiteResult(urlIndex: Int)

    /**
     * Unlike the other results, this bean arrives unwrapped and not inside a NullableResult.
     */
    fun onGetWebSiteUrlResult(result:WebSiteUrlBean)

    fun getAppSetting(type: String)
    fun showRight()
}
