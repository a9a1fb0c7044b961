/*
 * Hosts the weekly schedule as a ViewPager of seven WeekPageListFragment pages under a
 * MagicIndicator tab strip. injectComponent fills mPresenter through DaggerCloudMovieComponent and
 * then registers this fragment as the presenter's view. lazyLoad builds the pages, the adapter,
 * the tab titles and the line indicator, binds strip and pager, and selects today's page. mTitles
 * alone sets the page count, the id given to each page and the tab texts.
 */
package com.mobile.ftfx_xatrjych.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.gyf.immersionbar.ImmersionBar
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ui.fragment.BaseLazyMvpFragment
import com.mobile.ftfx_xatrjych.data.bean.TVplayBean
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter
import com.mobile.ftfx_xatrjych.presenter.view.TVplayView
import com.mobile.ftfx_xatrjych.view.ScaleTransitionPagerTitleView
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.fragment_week_page.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import java.util.Calendar

/**
 * The week schedule: one WeekPageListFragment a weekday ("1" Monday ... "7" Sunday), opening on
 * today. The pages are built the first time the tab is shown, and each day loads when shown.
 */
class WeekPageFragment : BaseLazyMvpFragment<TVplayPresenter>(), TVplayView {
    /**
     * Index i is the weekday, Monday first; the page at i gets id i + 1 and this title, and the
     * list's size sets both the page count and the tab count.
     */
    private val mTitles = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    override fun setContentView(): Int = R.layout.fragment_week_page

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule()).build().inject(this)
        // Must follow inject(this), because mPresenter is only set by that injection and has no
        // presenter before it.
        mPresenter.mView = this
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun initView() {
    }

    override fun lazyLoad() {
        // All seven pages are created up front with ids "1" to "7"; for example, index 2 gives
        // "3", Wednesday.
        val fragments = mTitles.indices.map { WeekPageListFragment.onNewInstance((it + 1).toString()) }
        // Uses childFragmentManager so the day pages are children of this fragment; getItem hands
        // back the prebuilt list, so the adapter itself creates nothing.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = fragments.size
            override fun getPageTitle(position: Int): CharSequence = mTitles[position]
        }
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mTitles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ScaleTransitionPagerTitleView(context)
                titleView.text = mTitles[index]
                titleView.textSize = 16f
                // The title shifts from color_555555 to base_black as its page is selected, while
                // ScaleTransitionPagerTitleView grows it from 0.8 to full size.
                titleView.normalColor = context.resources.getColor(R.color.color_555555)
                titleView.selectedColor = context.resources.getColor(R.color.base_black)
                titleView.gravity = Gravity.CENTER
                // Tapping a tab moves the pager, and the bound pager then moves the indicator.
                titleView.setOnClickListener { viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY keeps the line at lineWidth (16dp) instead of the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#04BCFF"))
                return indicator
            }
        }
        magicIndicator.navigator = navigator
        // Bound before today's page is chosen below, so that jump reaches the strip too; for
        // example, Wednesday is DAY_OF_WEEK 4, and (4 + 5) % 7 = 2, the third tab.
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // Calendar counts Sunday as 1, so Monday (2) lands on page 0 and Sunday on page 6.
        viewPager.currentItem = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
    }

    /**
     * Left empty: this fragment uses no page result of its own.
     */
    override fun getPageByIdResult(result: NullableResult<TVplayBean>) {
    }

    companion object {
        fun onNewInstance(id: String): WeekPageFragment {
            val fragment = WeekPageFragment()
            // The id travels in arguments under "id", which the system keeps when it recreates the
            // fragment.
            fragment.arguments = Bundle().apply { putString("id", id) }
            return fragment
        }
    }
}
