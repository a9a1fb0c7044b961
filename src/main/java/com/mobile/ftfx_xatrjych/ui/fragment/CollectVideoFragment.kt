package com.mobile.ftfx_xatrjych.ui.fragment

import com.mobile.base.ui.fragment.BaseLazyMvpFragment
import com.mobile.ftfx_xatrjych.presenter.CollectVideoPresenter

/**
 * Named by CloudMovieComponent, opened by nothing in the app: just what injection needs.
 */
abstract class CollectVideoFragment : BaseLazyMvpFragment<CollectVideoPresenter>()
