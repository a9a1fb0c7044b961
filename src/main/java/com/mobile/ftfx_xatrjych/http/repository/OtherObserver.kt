package com.mobile.ftfx_xatrjych.http.repository

import com.mobile.base.data.protocol.BaseResp
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An observer of a raw BaseResp (no envelope check): onSuccess per reply, onError with the
 * message, and onFinish once either way.
 */
abstract class OtherObserver<T> : Observer<BaseResp<T>> {

    abstract fun onSuccess(t: BaseResp<T>)

    abstract fun onError(t: String?)

    abstract fun onFinish()

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: BaseResp<T>) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        onError(e.message)
        onFinish()
    }

    override fun onComplete() {
        onFinish()
    }
}
