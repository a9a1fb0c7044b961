/*
 * Shows a tabbed page of long-movie sections with a search bar, download and history shortcuts,
 * and an optional fixed ad banner. Tab and ad components come either from the cached "AppConfig"
 * JSON when offline mode is set, or from the presenter's getPageById response. Both paths feed
 * getPageByBean, which records the "tab" children and the "fix_ad" component, then builds the
 * pager pages, the title indicator and the banner. tabItemList, mTitles and mFragments are kept in
 * step by index, and the adapter, the indicator and the page-change listener all read position i
 * from them. Registering with EventBus in initView lets ChangeLongMovieEvent switch tabs, and
 * onDestroy unregisters and destroys the banner web view.
 */
package com.mobile.ftfx_xatrjych.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.TypefaceCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.hutool.core.util.StrUtil

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.fragment.BaseLazyMvpFragment
import com.mobile.base.utils.GlideUtils
import com.mobile.base.widget.WaitingDialog
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.ChildComponent
import com.mobile.ftfx_xatrjych.data.bean.Component
import com.mobile.ftfx_xatrjych.data.bean.ComponentX
import com.mobile.ftfx_xatrjych.data.bean.ConfigDownloadBean
import com.mobile.ftfx_xatrjych.data.bean.PageByIdBean
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.events.ChangeLongMovieEvent
import com.mobile.ftfx_xatrjych.enity.ColumnEntity
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.presenter.HomePresenter
import com.mobile.ftfx_xatrjych.presenter.view.HomeView
import com.mobile.ftfx_xatrjych.ui.activity.DownLoadingManageActivity
import com.mobile.ftfx_xatrjych.ui.activity.SearchActivity
import com.mobile.ftfx_xatrjych.ui.activity.WatchRecordActivity
import com.mobile.ftfx_xatrjych.ui.activity.WebActivity
import com.mobile.ftfx_xatrjych.utils.AnalyticsUtils
import com.blankj.utilcode.util.ScreenUtils
import com.mobile.ftfx_xatrjych.view.LoweImageView
import com.mobile.ftfx_xatrjych.view.ScaleTransitionPagerTitleView
import com.wy.ftfx_xatrjych.R

import java.util.ArrayList
import java.util.HashMap
import java.util.Stack

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Implementing HomeView lets the injected HomePresenter deliver getPageByIdResult and
 * getConfigDown back to this fragment.
 */
class LongMovieFragment : BaseLazyMvpFragment<HomePresenter>(), HomeView {
    /**
     * Loading is deferred to the base class's lazy hook rather than done when the view is created,
     * so getPageByBean, which needs requireView(), runs after the layout exists.
     */
    override fun lazyLoad() {
        getData()
    }

    /**
     * Injection has to finish before anything touches mPresenter; assigning mView on the next
     * lines routes the presenter's results to this fragment's callbacks.
     */
    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        mPresenter.mView = this
    }

    /**
     * A new adapter is assigned on every initFragment call, so it always reflects the current
     * mTitles and mFragments.
     */
    private lateinit var mAdapter: MyPagerAdapter
    private var pageSelected: Int = 0
    /**
     * Pager pages, used as an indexed list; index i matches mTitles[i] and tabItemList[i].
     */
    private var mFragments = Stack<Fragment>()
    private val mTitles = mutableListOf<String>()
    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds the tabs from the first "video_tab_page" page of the "AppConfig" JSON in ACache when
     * isOffline() is true; otherwise the page of this fragment's id is fetched from the server.
     */
    private fun getData() {
        // Gson returns null for a null JSON string, so a missing cache entry takes the else branch
        // and goes to the server.
        val settingMdule =
            Gson().fromJson<SettingMdule>(
                ACache.get(activity).getAsString("AppConfig"),
                SettingMdule::class.java
            )
        if (settingMdule != null && settingMdule.isOffline()) {
            val pages =
                settingMdule.getPages()
            // Only the first "video_tab_page" page is used; if none matches, nothing is built and
            // the tabs stay empty.
            for (pageModule in pages) {
                if ("video_tab_page" == pageModule.type) {
                    getPageByBean(pageModule.components)
                    break
                }

            }

        } else {
            // A missing argument sends an empty id.
            mPresenter.getPageById(arguments?.getString(TAB_ITEM_JSON) ?: "")
        }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .transparentStatusBar()
            .flymeOSStatusBarFontColor(R.color.color_222222)
            .navigationBarDarkIcon(false)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * The waiting dialog is closed before anything is built; null data throws at the !! below, and
     * null components leave the screen unbuilt.
     */
    override fun getPageByIdResult(result: NullableResult<PageByIdBean>) {
        WaitingDialog.closePragressDialog()
        result.data!!.let {
            it.components?.let {
                getPageByBean(it)
            }

        }
    }

    override fun getConfigDown(result: NullableResult<ConfigDownloadBean>) {
        result.data?.let {

        }
    }

    /**
     * Later components overwrite earlier ones: the last "tab" with children sets tabItemList, and
     * the last "fix_ad" sets the banner. A "tab" without children leaves the previous list, by
     * default empty, in place. initFragment must run after this loop because it reads tabItemList,
     * and initFixAd reads fixAdComponent. For example, [tab with 3 children, fix_ad] gives three
     * pages and a visible banner. requireView() throws if the layout is not created yet.
     */
    fun getPageByBean(data: List<Component>) {
        data.forEach {
            when (it.type) {
                "tab" -> if (it.has_child) {
                    tabItemList = it.child_components
                }
                "fix_ad" -> fixAdComponent = it
            }
        }
        initFragment()
        initFixAd()
        // Asks the presenter for getVideoImg as part of every page build.
        getDownloadUrl()
        val search = requireView().findViewById<LinearLayout>(R.id.llSearch)
        // Opening search also records a "search" analytics flag with an empty parameter map.
        search.onClick {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                SearchActivity::class.java,
                arrayOf<Pair<String, Any?>>()
            )
            HashMap<String, String>().apply {
                AnalyticsUtils.setFlag(context!!,"search",this)
            }

        }

    }

    /**
     * Defaults to empty, which gives zero pages and an empty indicator.
     */
    var tabItemList: List<ChildComponent> = listOf()


    /**
     * Without a fix_ad component the whole banner layout is hidden. Otherwise the styles decide
     * whether the close button shows; clicking it hides the layout only for this view instance,
     * and nothing is stored.
     */
    private fun initFixAd() {
        if (fixAdComponent != null) {
            val fixAdLayout = requireView().findViewById<View>(R.id.fix_ad_layout)
            fixAdLayout.visibility = View.VISIBLE
            val fixAdStyles = fixAdComponent!!.styles
            if (fixAdStyles.close) {
                val closeBtn = requireView().findViewById<Button>(R.id.fix_ad_close)
                closeBtn.visibility = View.VISIBLE
                closeBtn.onClick {
                    fixAdLayout.visibility = View.GONE

                }
            } else {
                val closeBtn = requireView().findViewById<Button>(R.id.fix_ad_close)
                closeBtn.visibility = View.GONE
            }

            fixAdStyles?.run {
                // For the "JS" photo type, photo is loaded as a web page into mContainer instead
                // of as an image. The default height is a third of the screen width, e.g. 1080 px
                // wide gives 360. When autoFit is off and ratio > 0, the height is width / ratio,
                // e.g. a ratio of 2.0 gives 540.
                if (fixAdComponent!!.photoType == "JS") {
                    val docParent = requireView().findViewById<FrameLayout>(R.id.mContainer)
                    val layoutParam = docParent.layoutParams as RelativeLayout.LayoutParams
                    layoutParam.width = ScreenUtils.getScreenWidth()
                    layoutParam.height = ScreenUtils.getScreenWidth() / 3
                    if (!this.autoFit && this.ratio > 0) {
                        layoutParam.height = (ScreenUtils.getScreenWidth() / this.ratio).toInt()
                    }
                    docParent.layoutParams = layoutParam
                    val image = requireView().findViewById<LoweImageView>(R.id.fix_ad_iv)
                    image.visibility = View.GONE
                    requireView().findViewById<FrameLayout>(R.id.mContainer).visibility =
                        View.VISIBLE
                    val url = fixAdComponent!!.photo
                    if (url == null) {
                        return
                    }
                    // The AgentWeb instance is kept so onDestroy can end its web lifecycle; it
                    // stays null whenever the banner is not of the "JS" type.
                    mAgentWeb = com.just.agentweb.AgentWeb.with(this@LongMovieFragment)
                        .setAgentWebParent(
                            requireView().findViewById<FrameLayout>(R.id.mContainer),
                            FrameLayout.LayoutParams(-1, -1)
                        )
                        .closeIndicator()
                        .setWebChromeClient(mWebChromeClient)
                        .setWebViewClient(mWebViewClient)
                        .setSecurityType(com.just.agentweb.AgentWeb.SecurityType.STRICT_CHECK)
                        .setOpenOtherPageWays(com.just.agentweb.DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                        .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                        .createAgentWeb()
                        .ready()
                        .go(url)
                } else {
                    // The ratio is handed to the image view only under the same rule as the web
                    // case: autoFit off and ratio positive.
                    if (!this.autoFit && this.ratio > 0) {
                        requireView().findViewById<LoweImageView>(R.id.fix_ad_iv).setmRatio(this.ratio)
                    }
                    val image = requireView().findViewById<LoweImageView>(R.id.fix_ad_iv)
                    image.visibility = View.VISIBLE
                    if (fixAdComponent!!.photo.contains("mac://") || fixAdComponent!!.photo.contains(
                            "http://"
                        ) || fixAdComponent!!.photo.contains("https://")
                    ) {
                        if (fixAdComponent!!.photo.startsWith("mac://")) {
                            fixAdComponent!!.photo = fixAdComponent!!.photo.replace("mac://","http://")

                        }
                        val context = getContext()
                        // When the fragment is detached, the context is null and the image is not
                        // loaded.
                        context?.let {
                            GlideUtils.loadImage(
                                it,
                                fixAdComponent!!.photo,
                                requireView().findViewById<LoweImageView>(R.id.fix_ad_iv)
                            )
                        }

                    } else {
                        // relative photo paths are served from the CMS address
                        val cmssdkAddress = AppConstant.cmssdkAddress
                        // Exactly one slash joins the two parts: with address A, both "img/a.png"
                        // and "/img/a.png" give "A/img/a.png".
                        val url = if (fixAdComponent!!.photo.startsWith("/")) {
                            cmssdkAddress + fixAdComponent!!.photo
                        } else {
                            cmssdkAddress + "/" + fixAdComponent!!.photo
                        }
                        val context = getContext()
                        context?.let {
                            GlideUtils.loadImage(
                                it,
                                url,
                                requireView().findViewById<LoweImageView>(R.id.fix_ad_iv)
                            )
                        }
                    }


                    // This click listener is installed only in the non-"JS" branch and reads
                    // photoType and action when clicked, not when installed. A "URL" type does
                    // nothing on click.
                    val fixLayout = requireView().findViewById<RelativeLayout>(R.id.fix_ad_layout)
                    // For "HTML" the click opens url, when there is one.
                    fixLayout.onClick {
                        when (fixAdComponent!!.photoType) {
                            "HTML" -> {
                                if (fixAdComponent!!.url.isNotEmpty()) {
                                    when (fixAdComponent!!.action) {
                                        "H5_IN" -> {
                                            // "H5_IN" opens the ad url inside the app's
                                            // WebActivity with an empty title.
                                            AnkoInternals.internalStartActivity(
                                                requireActivity(),
                                                WebActivity::class.java,
                                                arrayOf<Pair<String, Any?>>(
                                                    "title" to "",
                                                    "url" to fixAdComponent!!.url
                                                )
                                            )
                                        }
                                        "H5_OUT" -> {
                                            // Hands url to whatever app handles a browsable VIEW
                                            // intent. startActivity throws
                                            // ActivityNotFoundException when no app can handle it.
                                            val action = "android.intent.action.VIEW"
                                            val uri = Uri.parse(fixAdComponent!!.url)
                                            val intent = Intent(
                                                action,
                                                uri
                                            )
                                            intent.addCategory("android.intent.category.BROWSABLE")
                                            intent.data = uri
                                            startActivity(intent)

                                        }
                                    }

                                }

                            }
                            "URL" -> {

                            }
                            "JS" -> {
                                // Opens photo, not url, in WebActivity.
                                AnkoInternals.internalStartActivity(
                                    requireActivity(),
                                    WebActivity::class.java,
                                    arrayOf<Pair<String, Any?>>(
                                        "title" to "",
                                        "url" to fixAdComponent!!.photo
                                    )
                                )
                            }
                        }

                    }

                }

            }
        } else {
            val fixAdLayout = requireView().findViewById<View>(R.id.fix_ad_layout)
            fixAdLayout.visibility = View.GONE
        }
    }

    /**
     * The isRegistered check keeps a repeated initView from registering twice; EventBus throws
     * when the same subscriber registers again.
     */
    override fun initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Rebuilds the pages from tabItemList. Each child with components is passed to
     * LongMovieItemFragment3 as its Gson JSON, and a child with none gets an empty string. The
     * titles and fragments are cleared first so a rebuild does not append to an older tab set.
     */
    private fun initFragment() {
        val datas = ArrayList<ColumnEntity>()
        mAdapter = MyPagerAdapter(childFragmentManager)
        mTitles.clear()
        mFragments.clear()
        tabItemList.forEachIndexed { index, childComponent ->
            mTitles.add(childComponent.title)
            if (childComponent.components.isNotEmpty()) {
                mFragments.add(
                    LongMovieItemFragment3.onNewInstance(
                        Gson().toJson(childComponent)
                    )
                )
            } else {
                mFragments.add(LongMovieItemFragment3.onNewInstance(""))
            }
            datas.add(
                ColumnEntity(
                    index,
                    childComponent.title
                )
            )
        }

        // Setting the offscreen limit to the tab count keeps every created page alive, e.g. five
        // tabs keeps all five. ViewPager raises any value below 1 to its default of 1.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = tabItemList.size

        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter

        // This is set before the page-change listener is added below, so the first page's search
        // text is not applied by that listener.
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0

        // The cached config is parsed again only to choose when the first page loads its data.
        // Offline, the load is posted 100 ms later through a Handler on the current thread's
        // looper. Online, it runs at once.
        val settingMdule =
            Gson().fromJson<SettingMdule>(
                ACache.get(activity).getAsString("AppConfig"),
                SettingMdule::class.java
            )
        if (settingMdule != null && settingMdule.isOffline()) {
            Handler().postDelayed(
                Runnable {
                    // The size check runs when the delayed task fires, because the list may be
                    // empty by then.
                    if (mFragments.size == 0)
                        return@Runnable
                    // The cast holds because initFragment only ever adds LongMovieItemFragment3
                    // pages.
                    val fragment = mFragments[0] as LongMovieItemFragment3
                    fragment.initDatas()
                }, 100
            )
        } else if (mFragments.size > 0) {

            val fragment = mFragments[0] as LongMovieItemFragment3
            fragment.initDatas()

        }


        // The indicator receives the mTitles list itself, so its count is read from that list
        // whenever the navigator asks for it.
        initMagicIndicator(mTitles)
        requireView().findViewById<ImageView>(R.id.column_more).visibility = View.GONE

        // The download and history icons open their activities with no extras.
        requireView().findViewById<ImageView>(R.id.iv_download).setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                DownLoadingManageActivity::class.java,
                arrayOf<Pair<String, Any?>>()
            )
        }


        requireView().findViewById<ImageView>(R.id.iv_history).setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                WatchRecordActivity::class.java,
                arrayOf<Pair<String, Any?>>()
            )
        }

        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Selecting a page asks that page to load its data, then applies the first "search"
            // child of the matching tab to the search box. A tab with no "search" child leaves the
            // text from the previous tab.
            override fun onPageSelected(position: Int) {
                (mFragments[position] as LongMovieItemFragment3).initDatas()
                for (child in tabItemList[position].components) {
                    if (child.type == "search") {
                        initSearch(child)
                        break
                    }
                }
            }

        })

    }


    /**
     * The text changes only when btnGroup is non-empty and defaultText is non-null; a blank
     * defaultText falls back to a fixed default text.
     */
    fun initSearch(searchComponent: ComponentX) {
        if (searchComponent.styles != null && searchComponent.styles!!.btnGroup != null && searchComponent.styles!!.btnGroup.size > 0
            && searchComponent.styles != null && searchComponent.styles!!.defaultText != null) {
            val search_text = requireView().findViewById<TextView>(R.id.tv_home_search)
            search_text.text =
                if (StrUtil.isNotBlank(searchComponent.styles!!.defaultText)) searchComponent.styles!!.defaultText else "搜索想看的片"
        }
    }

    fun getDownloadUrl() {
        mPresenter.getVideoImg()

    }


    /**
     * 初始化MagicIndicator
     */
    private fun initMagicIndicator(titles: List<String>) {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            // Each title is 20 sp, switches between the normal and selected colours, and jumps the
            // pager to its own index when tapped. The font file is loaded again for every title
            // view.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 20f
                simplePagerTitleView.normalColor = activity!!.resources.getColor(R.color.color_555555)
                simplePagerTitleView.selectedColor = activity!!.resources.getColor(R.color.base_black)
                simplePagerTitleView.setPadding(5, 1, 5, 1)
                simplePagerTitleView.gravity = Gravity.CENTER
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
                simplePagerTitleView.typeface =
                    TypefaceCompat.createFromResourcesFontFile(
                        activity!!,
                        activity!!.resources,
                        R.font.acumin_bdpro,
                        "",
                        0
                    )

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 24 dp, 4 dp high with 3 dp
                // rounded ends, instead of matching the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 24.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                // The accelerating start and decelerating end make the line's two ends move at
                // different speeds while the pager scrolls.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#04BCFF"))
                return indicator
            }
        }

        val magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection events to the indicator so the line
        // follows swipes.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.magicIndicator),
            requireView().findViewById<ViewPager>(R.id.viewPager)
        )


    }


    /**
     * With EventBus's default posting thread mode, this runs on the thread that posts the event,
     * and requireView() throws if the layout is gone.
     */
    @Subscribe
    fun onChangeIndexEvent(event: ChangeLongMovieEvent) {
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = event.index
    }

    /**
     * Unregistering matches the registration in initView; the web lifecycle call is skipped when
     * no web banner was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mAgentWeb?.webLifeCycle?.onDestroy()
    }

    override fun setContentView(): Int {
        return R.layout.fragment_long_movie
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page and keeps the others at
     * most started. Titles and pages are read from mTitles and mFragments at the same position.
     */
    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }

    companion object {
        /**
         * The argument under this key is the page id passed to getPageById.
         */
        const val TAB_ITEM_JSON = "id"


        /**
         * Creates the fragment with its page id in the arguments, so the id is restored along with
         * the fragment's arguments.
         */
        fun onNewInstance(id: String): LongMovieFragment {
            val fragment = LongMovieFragment()
            val bundle = Bundle()
            bundle.putString(TAB_ITEM_JSON, id)
            fragment.arguments = bundle

            return fragment
        }
    }

    var pageId = ""
    /**
     * Only logs visibility changes; loading itself is triggered through lazyLoad.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.e("isVisibleToUserFragment", isVisibleToUser.toString())
    }

    protected var mAgentWeb: com.just.agentweb.AgentWeb? = null
    /**
     * Set by getPageByBean and read later, at click time and when the banner web page navigates,
     * so those paths see the latest fix_ad component.
     */
    var fixAdComponent: Component? = null

    private val mWebViewClient: com.just.agentweb.WebViewClient =
        object : com.just.agentweb.WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

            }

            // Always returns true, so the banner web view never follows a link itself; the ad's
            // action chooses where the link goes. "H5_IN", or an empty or missing action, opens
            // the tapped URL in WebActivity. Any other action opens nothing but still blocks the
            // navigation.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                Log.e("url", request.url.toString())
                if (fixAdComponent != null && !TextUtils.isEmpty(fixAdComponent!!.action)) {
                    when (fixAdComponent!!.action) {
                        "H5_IN" -> {

                            AnkoInternals.internalStartActivity(
                                requireActivity(),
                                WebActivity::class.java,
                                arrayOf<Pair<String, Any?>>(
                                    "title" to "",
                                    "url" to request.url.toString()
                                )
                            )

                        }
                        "H5_OUT" -> {
                            val action = "android.intent.action.VIEW"
                            val uri = Uri.parse(fixAdComponent!!.photo)
                            val intent = Intent(
                                action,
                                uri
                            )
                            intent.addCategory("android.intent.category.BROWSABLE")
                            intent.data = request.url

                            startActivity(intent)
                        }
                    }

                } else {
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        WebActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "title" to "",
                            "url" to request.url.toString()
                        )
                    )
                }
                return true

            }

            // This string overload is the one WebView calls before API 24; it only logs and defers
            // to AgentWeb's default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                Log.e("url", url)
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        }
    /**
     * A chrome client with no overrides, passed to AgentWeb for the banner.
     */
    private val mWebChromeClient: com.just.agentweb.WebChromeClient = object : com.just.agentweb.WebChromeClient() {}
}
