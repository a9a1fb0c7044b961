package com.mobile.base.data.protocol

/**
 * 描述　: 数据返回
 */

data class BaseResp<T>(
    val status: Int,
    val code: Int,
    val msg: String,
    val result: T,
    val data: T,
    var url: String?,
    var success: Boolean?
)
