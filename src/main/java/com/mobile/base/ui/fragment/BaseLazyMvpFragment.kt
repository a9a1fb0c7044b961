/*
 * Base MVP fragment that injects its presenter in onCreate and inflates the subclass layout. It
 * runs lazyLoad at most once per instance, the first time the fragment is resumed, not hidden and
 * marked visible to the user. onResume, setUserVisibleHint and onHiddenChanged all funnel into
 * loadOnce, so the check and the flag live in one place.
 */
package com.mobile.base.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.mobile.base.injection.component.ActivityComponent
import com.mobile.base.presenter.BasePresenter
import com.mobile.base.presenter.view.BaseView
import com.mobile.base.widget.WaitingDialog
import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.components.support.RxFragment
import javax.inject.Inject

/**
 * 描述　: 懒加载Fragment基类: injected when created, initView once its view exists, lazyLoad
 * once, the first time it is shown.
 */
abstract class BaseLazyMvpFragment<T : BasePresenter<*>> : RxFragment(), BaseView {

    @Inject
    lateinit var mPresenter: T

    lateinit var mActivityComponent: ActivityComponent

    /**
     * Set before lazyLoad runs, and nothing in this class resets it. A fresh view made for the
     * same instance therefore does not load again.
     */
    private var isLoaded = false

    abstract fun setContentView(): Int
    abstract fun initView()
    abstract fun lazyLoad()
    abstract fun injectComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivityComponent = object : ActivityComponent {
            // requireActivity throws if the fragment is not attached when context() is called.
            override fun context(): Context = requireActivity()
            override fun lifecycleProvider(): LifecycleProvider<*> = this@BaseLazyMvpFragment
        }
        injectComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setContentView(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        initView()
    }

    open fun initImmersionBar() {
    }

    override fun onResume() {
        super.onResume()
        loadOnce()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the fragment is resumed; that case is picked up later by
        // onResume.
        if (isResumed) loadOnce()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed) loadOnce()
    }

    private fun loadOnce() {
        if (!isLoaded && !isHidden && userVisibleHint) {
            // The flag is set before the call, so a trigger fired from inside lazyLoad cannot run
            // it twice.
            isLoaded = true
            lazyLoad()
        }
    }

    override fun showLoading() {
        WaitingDialog.showPragressDialog(requireActivity())
    }

    override fun hideLoading() {
        WaitingDialog.closePragressDialog()
    }

    override fun onError(text: String) {
        ToastUtils.showShort(text)
    }
}
