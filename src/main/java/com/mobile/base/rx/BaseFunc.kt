/*
 * Turns each BaseResp into a one-item stream of NullableResult, or an error stream, for use in a
 * flatMap chain. The cases are checked in order and the first match wins.
 */
package com.mobile.base.rx

import com.mobile.base.data.net.NullableResult
import com.mobile.base.data.protocol.BaseResp
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * 描述　: 解析 BaseResp 的数据
 */

class BaseFunc<T> : Function<BaseResp<T>, ObservableSource<NullableResult<T>>> {
    override fun apply(t: BaseResp<T>): ObservableSource<NullableResult<T>> {
        return when {
             //是 0, success true 代表成功
            t.code == 0 && t.success == true -> Observable.just(NullableResult(t.data))
            // Codes -1 and -5 fail with the response's own code and msg. They are tested before
            // status, so they fail even when status is 200.
            t.code == -1 -> Observable.error(BaseException(t.code,t.msg))
            t.code == -5 -> Observable.error(BaseException(t.code,t.msg))

            // For example, code 0 with success null and status 200 skips every earlier case, so
            // result is emitted rather than data.
            t.status != 200 -> Observable.error(BaseException(t.status,t.msg))
            else -> Observable.just(NullableResult(t.result))
        }
    }
}
