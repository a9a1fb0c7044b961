package com.mobile.ftfx_xatrjych.presenter

import com.mobile.base.presenter.BasePresenter
import com.mobile.base.presenter.view.BaseView
import com.mobile.ftfx_xatrjych.service.impl.FindServiceImpl

import javax.inject.Inject

/**
 * Injected into screens that nothing starts; it holds only what the component injects.
 */
class CategoryPresenter @Inject constructor() : BasePresenter<BaseView>() {

    @Inject
    lateinit var findService: FindServiceImpl
}
