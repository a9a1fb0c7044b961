/*
 * An Observer that hides the view's loading indicator when the stream ends, whether by error or
 * completion. onSubscribe and onNext do nothing unless overridden.
 */
package com.mobile.base.rx

import com.mobile.base.presenter.view.BaseView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 描述　: Rx订阅者默认实现: only a BaseException is handed to the view's onError.
 */
open class BaseSubscriber<T>(val baseView: BaseView) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
    }

    override fun onError(e: Throwable) {
        // Hidden before any message is shown, and also for errors that are not BaseException.
        baseView.hideLoading()
        if (e is BaseException) {
            baseView.onError(e.msg)
        }
    }

    override fun onComplete() {
        baseView.hideLoading()
    }
}
