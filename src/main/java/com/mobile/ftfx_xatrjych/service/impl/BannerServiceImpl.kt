/*
 * BannerService backed by an injected Repository: each of the three methods forwards its argument
 * to the Repository method of the same name and passes the result through the convert extension to
 * reach the NullableResult type BannerService declares. Nothing is cached or filtered here, and
 * repository must be injected before any call because it is lateinit.
 */
package com.mobile.ftfx_xatrjych.service.impl

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.convert
import com.mobile.ftfx_xatrjych.data.bean.BannerBean
import com.mobile.ftfx_xatrjych.data.bean.BannerNotice
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.service.BannerService
import io.reactivex.Observable
import javax.inject.Inject

class BannerServiceImpl @Inject constructor() : BannerService {
    @Inject
    lateinit var repository: Repository

    override fun getBanners(params: Map<String, String>): Observable<NullableResult<BannerBean>> {
        return repository.getBanners(params).convert()
    }

    override fun getBannerData(tab_item_id: String): Observable<NullableResult<Map<String, BannerNotice>>> {
        return repository.getBannerData(tab_item_id).convert()
    }

    override fun getBannerDataByPage(page_id: String): Observable<NullableResult<Map<String, BannerNotice>>> {
        return repository.getBannerDataByPage(page_id).convert()
    }
}
