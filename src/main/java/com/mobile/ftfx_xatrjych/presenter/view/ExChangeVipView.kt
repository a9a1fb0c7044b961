/*
 * Callbacks a presenter calls on the exchange and VIP screen, one for each VipService request.
 * Each takes the NullableResult that request emits, with the same bean type.
 */
package com.mobile.ftfx_xatrjych.presenter.view

import com.mobile.base.data.net.NullableResult
import com.mobile.base.presenter.view.BaseView
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieDataModule
import com.mobile.ftfx_xatrjych.data.bean.ToplistCommentBean

interface ExChangeVipView:BaseView {
    fun onExChangeResult(result: NullableResult<Any>)
    fun onMovieUserResult(result: NullableResult<MovieDataModule>)
    fun userInfo(result: NullableResult<LoginInfoBean>)
    fun rewardVip(result: NullableResult<Any>)
    fun topUpList(result: NullableResult<ToplistCommentBean>)
    fun topUpVip(result: NullableResult<Any>)
}
