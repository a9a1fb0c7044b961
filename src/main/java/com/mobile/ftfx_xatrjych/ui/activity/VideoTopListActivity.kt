/*
 * Hosts one VideotoplistFragment in fl_top_list under a title taken from the intent. The injected
 * TVplayPresenter is bound to this view, but the activity loads nothing itself and its
 * getPageByIdResult callback is empty.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.TVplayBean
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter
import com.mobile.ftfx_xatrjych.presenter.view.TVplayView
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.frag_top_bar.*

/**
 * The full list of a home channel: VideotoplistFragment with the filter of the
 * VideotoplistFragment.TAB_ITEM_JSON extra, under the "title" extra.
 */
class VideoTopListActivity : BaseMvpActivity<TVplayPresenter>(), TVplayView {
    override fun initLayout(): Int = R.layout.activity_video_top_list

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule()).build().inject(this)
        mPresenter.mView = this
    }

    override fun initSetting() {
    }

    override fun initView() {
        tv_top_title.text = intent.getStringExtra("title") ?: ""
        iv_top_back.onClick { finish() }
        // After a configuration change or a process restore, the fragment manager re-adds the old
        // fragment. Checking the container first prevents a second copy on top of it.
        if (supportFragmentManager.findFragmentById(R.id.fl_top_list) == null) {
            // Without the extra, the fragment still gets valid JSON, an empty object.
            val json = intent.getStringExtra(VideotoplistFragment.TAB_ITEM_JSON) ?: "{}"
            supportFragmentManager.beginTransaction().add(R.id.fl_top_list, VideotoplistFragment.onNewInstance(json)).commit()
        }
    }

    override fun initData() {
    }

    override fun getPageByIdResult(result: NullableResult<TVplayBean>) {
    }
}
