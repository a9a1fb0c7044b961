package com.mobile.ftfx_xatrjych.ui.fragment

import com.mobile.base.ui.fragment.BaseLazyMvpFragment
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.presenter.VideoPresenter
import javax.inject.Inject

/**
 * Named by CloudMovieComponent, opened by nothing in the app: just what injection needs.
 */
abstract class SingleVideoFragment : BaseLazyMvpFragment<VideoPresenter>() {
    @Inject
    lateinit var repository: Repository
}
