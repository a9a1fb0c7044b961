/*
 * Forwards three Repository calls. getAppVersion and getAppConfig pass through the convert
 * extension and return NullableResult, while getWebSiteUrl returns the repository's Observable as
 * is, emitting a plain WebSiteUrlBean.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.AppVersionBean
import com.mobile.ftfx_xatrjych.data.bean.WebSiteUrlBean
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.SplashService
import io.reactivex.Observable
import javax.inject.Inject

class SplashServiceImpl @Inject constructor() : SplashService {
    /**
     * Filled by SplashServiceImpl_MembersInjector after construction; calls made before that throw
     * because the property is lateinit.
     */
    @Inject
    lateinit var repository: Repository

    override fun getAppVersion(type: String): Observable<NullableResult<AppVersionBean>> {
        return repository.getAppVersion(type).convert()
    }

    override fun getWebSiteUrl(type: String): Observable<WebSiteUrlBean> {
        return repository.getWebSiteUrl(type)
    }

    override fun getAppConfig(): Observable<NullableResult<Any>> {
        return repository.getAppConfig().convert()
    }
}
