package com.mobile.base.rx

/**
 * 描述　: 定义通用异常
 */
class BaseException(val status: Int, val msg: String) : Throwable(msg)
