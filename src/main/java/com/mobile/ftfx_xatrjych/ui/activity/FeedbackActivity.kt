package com.mobile.ftfx_xatrjych.ui.activity

import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.presenter.PlayReportPresenter

/**
 * Named by CloudMovieComponent, opened by nothing in the app: just what injection needs.
 */
abstract class FeedbackActivity : BaseMvpActivity<PlayReportPresenter>()
