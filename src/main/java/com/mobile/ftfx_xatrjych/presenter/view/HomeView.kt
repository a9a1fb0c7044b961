/*
 * Callbacks for the home screen; their result types match HomeService.getPageById and
 * HomeService.getVideoImg, which HomeServiceImpl fills from the repository.
 */
package com.mobile.ftfx_xatrjych.presenter.view

import com.mobile.base.data.net.NullableResult
import com.mobile.base.presenter.view.BaseView
import com.mobile.ftfx_xatrjych.data.bean.ConfigDownloadBean
import com.mobile.ftfx_xatrjych.data.bean.PageByIdBean

interface HomeView:BaseView {
    fun getPageByIdResult(result: NullableResult<PageByIdBean>)

    fun getConfigDown(result: NullableResult<ConfigDownloadBean>)
}
