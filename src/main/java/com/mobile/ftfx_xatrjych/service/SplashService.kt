package com.mobile.ftfx_xatrjych.service

import com.mobile.base.data.net.NullableResult
import com.mobile.ftfx_xatrjych.data.bean.AppVersionBean
import com.mobile.ftfx_xatrjych.data.bean.WebSiteUrlBean
import io.reactivex.Observable

interface SplashService {

    fun getAppVersion(type: String): Observable<NullableResult<AppVersionBean>>

    /**
     * The reply is not a BaseResp, so it comes back as it is, not converted.
     */
    fun getWebSiteUrl(type: String): Observable<WebSiteUrlBean>

    fun getAppConfig(): Observable<NullableResult<Any>>
}
