/*
 * Base MVP activity: it builds an ActivityComponent from itself as both context and lifecycle
 * provider, asks the subclass to inject, and shows loading and errors through WaitingDialog and a
 * short toast.
 */
package com.mobile.base.ui.activity

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.mobile.base.injection.component.ActivityComponent
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.presenter.view.BaseView
import com.mobile.base.widget.WaitingDialog
import com.trello.rxlifecycle3.LifecycleProvider
import javax.inject.Inject

/**
 * 描述　: Activity基类，业务相关: the presenter is injected before BaseActivity.onCreate runs
 * initView and initData, which already use it.
 */
abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    @Inject
    lateinit var mPresenter: T

    lateinit var mActivityComponent: ActivityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // The activity serves as both Context and LifecycleProvider, so injected Rx work is bound
        // to this screen.
        mActivityComponent = object : ActivityComponent {
            override fun context(): Context = this@BaseMvpActivity
            override fun lifecycleProvider(): LifecycleProvider<*> = this@BaseMvpActivity
        }
        // injectComponent depends on mActivityComponent being set just above. Swapping these two
        // lines would read an uninitialized lateinit and throw.
        injectComponent()
        super.onCreate(savedInstanceState)
    }

    /**
     * Dagger注册
     */
    abstract fun injectComponent()

    override fun showLoading() {
        // Any progress dialog already open is replaced, because WaitingDialog keeps only one at a
        // time.
        WaitingDialog.showPragressDialog(this)
    }

    override fun hideLoading() {
        WaitingDialog.closePragressDialog()
    }

    override fun onError(text: String) {
        ToastUtils.showShort(text)
    }

    /** 账号在别处登录; 需要处理的页面覆盖它 */
    open fun onAnotherLogin() {}
}
