/*
 * Source of banner data: getBanners takes a query map and yields a BannerBean. getBannerData and
 * getBannerDataByPage take a tab_item_id or a page_id and yield BannerNotice values keyed by
 * String.
 */
package com.mobile.ftfx_xatrjych.service

import com.mobile.base.data.net.NullableResult
import com.mobile.ftfx_xatrjych.data.bean.BannerBean
import com.mobile.ftfx_xatrjych.data.bean.BannerNotice
import io.reactivex.Observable

interface BannerService {

    fun getBanners(params: Map<String, String>): Observable<NullableResult<BannerBean>>

    fun getBannerData(tab_item_id: String): Observable<NullableResult<Map<String, BannerNotice>>>

    fun getBannerDataByPage(page_id: String): Observable<NullableResult<Map<String, BannerNotice>>>
}
