package com.mobile.ftfx_xatrjych.ui.activity

import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.presenter.VideoToppicPresenter

/**
 * Named by CloudMovieComponent, opened by nothing in the app: just what injection needs.
 */
abstract class VideoTopicContentActivity : BaseMvpActivity<VideoToppicPresenter>()
