package com.mobile.base.presenter.view

/**
 * 描述　: MVP中视图回调 基类
 */
interface BaseView {
    fun showLoading()
    fun hideLoading()
    fun onError(text: String)
}
