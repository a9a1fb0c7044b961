/*
 * Builds the bottom tab bar from the AppConfig JSON kept in ACache. Each page of a known type gets
 * a fragment and a CustomItemView tab, and every fragment is added to fl_main, hidden, in one
 * transaction. mFragments and mTabs grow together, so one index names both a page's fragment and
 * its tab. select hides the current page, shows the chosen one and moves the checked state, while
 * current records which index is showing.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.mobile.base.ui.activity.BaseActivity
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.ui.fragment.LongMovieFragment
import com.mobile.ftfx_xatrjych.ui.fragment.UserFragment
import com.mobile.ftfx_xatrjych.ui.fragment.WeekPageFragment
import com.mobile.ftfx_xatrjych.view.CustomItemView
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The main screen: one bottom tab per page of the app config ("video_tab_page" home,
 * "week_page" week schedule, "user_page" user page). All pages stay added and the tabs show one
 * and hide the others, so each page loads the first time it is shown.
 */
class MainActivity : BaseActivity() {
    // Parallel to mTabs. Pages of unknown type get no entry, so pages [user_page, other,
    // week_page] end up at indices 0 and 1.
    private val mFragments = ArrayList<Fragment>()
    private val mTabs = ArrayList<CustomItemView>()
    // -1 means no tab has been selected yet, so the first select hides nothing.
    private var current = -1

    override fun initLayout(): Int = R.layout.activity_main

    override fun initSetting() {
    }

    override fun initView() {
        // Gson returns null for a null string, so a missing AppConfig leaves setting null and the
        // bar empty.
        val setting = Gson().fromJson(ACache.get(this).getAsString("AppConfig"), SettingMdule::class.java)
        val transaction = supportFragmentManager.beginTransaction()
        setting?.pages?.forEach { page ->
            val fragment: Fragment = when (page.type) {
                "video_tab_page" -> LongMovieFragment.onNewInstance(page.id)
                "week_page" -> WeekPageFragment.onNewInstance(page.id)
                "user_page" -> UserFragment.onNewInstance(page.id)
                else -> return@forEach
            }
            // Taken before the add, so it is this page's slot in both lists, captured by the tab's
            // click listener.
            val index = mFragments.size
            val tab = CustomItemView(this)
            tab.setTitle(page.title)
            tab.setTitleV2(page.title)
            tab.setPageType(page.type)
            tab.setPageId(page.id)
            tab.setDefaultDrawable(resources.getDrawable(R.drawable.frag_tab_off))
            tab.setSelectedDrawable(resources.getDrawable(R.drawable.frag_tab_on))
            tab.setTextDefaultColor(resources.getColor(R.color.color_555555))
            tab.setTextCheckedColor(resources.getColor(R.color.frag_accent))
            tab.setChecked(false)
            tab.setOnClickListener { select(index) }
            // A zero width with weight 1 splits the bar evenly among the tabs.
            ll_main_tabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            mTabs.add(tab)
            mFragments.add(fragment)
            // Each fragment is added and hidden at once. commitNow applies this synchronously, so
            // select can show one right after.
            transaction.add(R.id.fl_main, fragment).hide(fragment)
        }
        transaction.commitNow()
        // Guarded because select(0) on empty lists would index out of bounds.
        if (mFragments.isNotEmpty()) select(0)
    }

    override fun initData() {
    }

    fun select(index: Int) {
        // A tap on the tab already showing does nothing.
        if (index == current) return
        val transaction = supportFragmentManager.beginTransaction()
        if (current >= 0) {
            transaction.hide(mFragments[current])
            mTabs[current].setChecked(false)
        }
        transaction.show(mFragments[index]).commitNow()
        mTabs[index].setChecked(true)
        current = index
    }
}
