/*
 * Runs a search screen with a text field, a stored search history, a two-column grid of hot
 * keywords and a results pager that holds one SearchContentFragment. A keyword typed in the field
 * or tapped in the history goes through searchVideo into that fragment, and toggleShowLayout
 * switches the screen between the search panel and the results panel. History is kept in Hawk
 * under one key and is shown at most four entries at a time. Hot keywords are fetched through the
 * injected repository once and then cached on App.instance. The onStop and onResume pair times how
 * long the screen was in the background and may request a QPSP ad on return.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager

import cn.hutool.core.util.StrUtil

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.mobile.base.data.net.NullableResult
import com.mobile.base.data.protocol.BaseResp
import com.mobile.base.ext.onClick
import com.mobile.base.ext.RxjavaHelper
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.BannerBean
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.data.bean.adversModule
import com.mobile.ftfx_xatrjych.data.bean.channelBean
import com.mobile.ftfx_xatrjych.http.repository.OtherObserver
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.presenter.VideoPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoView
import com.mobile.ftfx_xatrjych.ui.adapter.HotKeysAdapter
import com.mobile.ftfx_xatrjych.ui.adapter.SearchHistoryAdapter
import com.mobile.ftfx_xatrjych.ui.fragment.SearchContentFragment
import com.mobile.ftfx_xatrjych.view.SearchEditText
import com.orhanobut.hawk.Hawk
import com.wy.ftfx_xatrjych.R

import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap
import java.util.Stack

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseMvpActivity<VideoPresenter>(), VideoView {
    // Panel modes for toggleShowLayout. TYPE_EMPTY hides both the search panel and the results
    // panel.
    companion object {
        const val TYPE_SEARCH = 1
        const val TYPE_EMPTY = 3
        const val TYPE_CONTENT = 4
    }
    lateinit var mHotKeyAdapter: HotKeysAdapter
    lateinit var mHistoryAdapter: SearchHistoryAdapter
    // Pages of the results pager. It must stay the same length as mTitles, because the adapter
    // takes its count from this stack and its titles from mTitles by the same position.
    private val mFragments = Stack<Fragment>()
    private val mTitles = mutableListOf("长片")

    // The one results page. searchVideo hands every keyword to this instance.
    val longMovieSearchFragment = SearchContentFragment.onNewInstance("c")
    @Inject
    lateinit var repository: Repository

    lateinit var mContext: Context

    val hashLoadsMap: HashMap<String, channelBean> = HashMap()
    val hashLoadsBannerMap: HashMap<String, adversModule> = HashMap()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun initLayout(): Int {
        return R.layout.activity_search
    }

    override fun injectComponent() {
        // Dagger fills repository and the presenter here. initKeyWordList calls repository, so
        // injection has to finish before initView runs.
        DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule())
            .build().inject(this)
        mPresenter.mView = this

    }

    override fun initSetting() {

    }

    override fun initData() {

    }

    // initHistoryList runs before initSearchList because the search and clear-history listeners
    // call mHistoryAdapter, which initHistoryList assigns.
    override fun initView() {
        mContext = this
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        initHistoryList()
        initSearchList()
        initSearchContent()
        initKeyWordList()
        ivClearHistory.onClick {
            Hawk.delete("KEY_SEARCH_HISTORY")
            mHistoryAdapter.setNewData(null)
            hideSearchHistory()
        }

        // If the results panel is already hidden, the screen closes. Otherwise the keyboard is
        // hidden and the screen goes back to the search panel.
        tv_finish.onClick {
            if (llContent.visibility == View.GONE)
                finish()
            KeyboardUtils.hideSoftInput(tv_home_search)
            toggleShowLayout(TYPE_SEARCH)
        }
        loadAdClientKAds()
    }


    private fun initSearchContent() {
        val fragmentManager = supportFragmentManager
        mAdapter = MyPagerAdapter(fragmentManager)
        mFragments.clear()
        mFragments.add(longMovieSearchFragment)
        // With one title this keeps the single page alive offscreen.
        viewPager.setOffscreenPageLimit(mTitles.size)
        viewPager.adapter = mAdapter
        viewPager.setCurrentItem(0)
        tablayout.setViewPager(viewPager, mTitles.toTypedArray())
    }

    lateinit private var mAdapter: MyPagerAdapter
    private inner class MyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }

    /**
     * 加载热搜索
     */

    private fun initKeyWordList() {
        // Reads the stored app configuration string from ACache and parses it with Gson.
        val mAppData =
            Gson().fromJson(ACache.get(this).getAsString("AppConfig"), SettingMdule::class.java)
        mHotKeyAdapter = HotKeysAdapter(R.layout.item_keyword_layout)
        rvHotSearch.layoutManager = GridLayoutManager(this, 2)
        rvHotSearch.adapter = mHotKeyAdapter
        // A tapped hot keyword opens VideoDisplayActivity for that item's vid and title, using
        // request code 200.
        mHotKeyAdapter.setOnItemClickListener { adapter, view, position ->
            startActivityForResult(Intent(this, VideoDisplayActivity::class.java).apply {
                putExtra("VIDEO_ID",mHotKeyAdapter.data[position].vid )
                putExtra("VIDEO_TITLE",mHotKeyAdapter.data[position].title)

            }, 200)

        }
        // Once a fetch has filled App.instance.hotData, later openings of this screen reuse it and
        // make no network call.
        if(App.instance.hotData.isNotEmpty()) {
            mHotKeyAdapter.setNewData(App.instance.hotData)
            return
        }
        repository.getHotData().compose(RxjavaHelper.applySchedulers())
            .subscribe(object : OtherObserver<List<SettingMdule.HotsBean>>() {
                override fun onFinish() {

                }

                override fun onError(t: String?) {
                    Log.d("getBannerData", t.toString())
                }

                override fun onSuccess(t: BaseResp<List<SettingMdule.HotsBean>>) {
                    // A null result leaves the grid empty and the cache unset, so the next call
                    // tries the fetch again.
                    t?.result?.apply {
                        mHotKeyAdapter.setNewData(t.result)
                        App.instance.hotData = t.result
                    }
                }

                override fun onSubscribe(d: Disposable) {

                }
            })
    }

    private fun initSearchList() {
        tv_home_search.setOnSearchClickListener(object : SearchEditText.OnSearchClickListener {
            override fun onClearClick(view: View?) {
                toggleShowLayout(TYPE_SEARCH)
            }

            // A non-empty keyword is saved first, then the results panel is shown, then the
            // fragment searches. The history adapter reloads last so that it shows the new entry.
            override fun onSearchClick(view: View?, keyword: String) {
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索内容")
                } else {
                    putSearchHistory(keyword)
                    toggleShowLayout(TYPE_CONTENT)
                    searchVideo(keyword)
                    mHistoryAdapter.setNewData(getSearchHistory())
                }
            }
        })

        tv_home_search.addTextChangedListener(object : TextWatcher {
            // The clear icon is visible only while the field has text.
            override fun afterTextChanged(search: Editable?) {
                if (search.toString().isNotEmpty())
                    iv_clearn.visibility = View.VISIBLE
                else
                    iv_clearn.visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        iv_clearn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tv_home_search.setText("")
            }
        })
    }

    private fun searchVideo(searchKey: String) {
        try {
            if (longMovieSearchFragment != null) {
                longMovieSearchFragment.setKeyWord(searchKey)
            }
            // The field text is set to the keyword, so tapping a history entry also fills the
            // search box. Any exception from the fragment or the field is dropped.
            tv_home_search.setText(searchKey)
        } catch (e: Exception) {

        }

    }

    private fun initHistoryList() {

        tv_finish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toggleShowLayout(TYPE_SEARCH)
            }
        })

        mHistoryAdapter = SearchHistoryAdapter(R.layout.item_search_history)
        rvSearchHistory.adapter = mHistoryAdapter
        // getSearchHistory also shows or hides the history panel, depending on whether anything is
        // stored.
        mHistoryAdapter.setNewData(getSearchHistory())
        mHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                toggleShowLayout(TYPE_CONTENT)
                searchVideo(mHistoryAdapter.data[position])
            } catch (e: Exception) {
            }

        }
    }

    // Runs the initialisers again, which creates new adapters and registers the listeners anew.
    override fun refresh() {
        initHistoryList()
        initKeyWordList()
        initSearchList()
    }

    /**
     * 记录搜索历史记录
     */
    private fun putSearchHistory(history: String) {
        // The list read back is already cut to at most four entries, and the new keyword goes in
        // front without any check for duplicates. For example, with stored [a,b,c,d,e], adding f
        // writes [f,a,b,c,d], so the oldest entry drops out.
        var list: MutableList<String> = getSearchHistory()
        list.add(0, history)
        Hawk.put("KEY_SEARCH_HISTORY", list)
    }

    private fun getSearchHistory(): MutableList<String> {
        // An empty stored list hides the history panel and a non-empty one shows it, as a side
        // effect of every read.
        var list: MutableList<String> = Hawk.get("KEY_SEARCH_HISTORY", ArrayList<String>())
        if (list.size == 0)
            hideSearchHistory()
        else
            showSearchHistory()
        if (list.size > 4)
            // subList returns a view over the stored list, not a copy, so the caller's add at
            // index 0 changes this view.
            list = list.subList(0, 4)
        return list
    }


    public fun hideSearchHistory() {
        rvSearchHistory.visibility = View.GONE
        ll_search_parent.visibility = View.GONE
    }


    public fun showSearchHistory() {
        rvSearchHistory.visibility = View.VISIBLE
        ll_search_parent.visibility = View.VISIBLE
    }


    // The outer container is always made visible first. A type other than the three constants
    // leaves both panels as they were.
    private fun toggleShowLayout(type: Int) {
        relative_searchv1.visibility = View.VISIBLE
        when (type) {
            TYPE_SEARCH -> {
                llSearch.visibility = View.VISIBLE
                llContent.visibility = View.GONE
            }
            TYPE_EMPTY -> {
                llSearch.visibility = View.GONE
                llContent.visibility = View.GONE
            }
            TYPE_CONTENT -> {
                llSearch.visibility = View.GONE
                llContent.visibility = View.VISIBLE
            }
        }
    }


    override fun onGetAdsResult(result: NullableResult<List<AdInfoBean>>) {

    }

    override fun onGetBannersResult(result: NullableResult<BannerBean>) {

    }

    private var  isLoadSize = 0
    private var  splashTime = 0L
    override fun onResume() {
        super.onResume()
        // isCurrentRunningForeground is inherited. It is set to true before the ad request, so one
        // return from the background triggers at most one request until that flag is cleared
        // again.
        if (!isCurrentRunningForeground) {
            //在这里处理系统切换到后台的逻辑
            if ((System.currentTimeMillis() - splashTime) > 120 * 1000) {
                App.ads?.let {
                    val qpspAds = it["QPSP"]
                    // The ad is requested only when App.ads has a non-blank QPSP entry.
                    if (StrUtil.isNotBlank(qpspAds)) {
                        isCurrentRunningForeground = true
                        App.instance.requestQPSPAd(qpspAds, this)
                    }
                }

            }
        }
    }

    override fun onGetVideosResult(result: NullableResult<VideoListBean>) {
    }

    override fun onGetVideosResult2(result: NullableResult<VideoListBean>) {

    }

    override fun onStop() {
        super.onStop()
        // Records when the screen left view, which onResume measures against.
        splashTime = System.currentTimeMillis()
    }

    private fun loadAdClientKAds() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
