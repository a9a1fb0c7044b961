/*
 * Shows a paged, staggered-grid list of videos for one weekday, which is passed in through the
 * fragment arguments. lazyLoad builds the adapter only when a cached "AppConfig" string exists,
 * then sets up the layout and starts a refresh. Pull-to-refresh resets the item offset `start` to
 * 0, and load-more advances it by `num`. Both send a JSON body to the presenter. The subscriber
 * replaces or appends rows in the adapter, decides from the row count whether more pages exist,
 * and rolls the offset back on failure.
 */
package com.mobile.ftfx_xatrjych.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.mobile.base.data.net.NullableResult
import com.mobile.base.rx.BaseSubscriber
import com.mobile.base.ui.fragment.BaseLazyMvpFragment
import com.mobile.ftfx_xatrjych.data.bean.Component
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.bean.Sort
import com.mobile.ftfx_xatrjych.data.bean.TVplayBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.data.events.UserLoginEvent
import com.mobile.ftfx_xatrjych.enity.VideoConfigEntityV2
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.presenter.TVplayPresenter
import com.mobile.ftfx_xatrjych.presenter.view.TVplayView
import com.mobile.ftfx_xatrjych.ui.adapter.TVplayAdapter
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.mobile.ftfx_xatrjych.utils.RecyclerViewHelper
import com.wy.ftfx_xatrjych.R

import kotlinx.android.synthetic.main.fragment_weeklistpage.*

import net.lucode.hackware.magicindicator.FragmentContainerHelper

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class WeekPageListFragment() : BaseLazyMvpFragment<TVplayPresenter>(), TVplayView {
    private lateinit var mAdapter: TVplayAdapter
    var sorts: ArrayList<Sort>? = null
    val objectList = ArrayList<Any>()
    /**
     * The property's setter is exposed to Java callers under the name setId instead of setPageId.
     */
    @set:JvmName("setId")
    var pageId = ""
    private var layoutManager: StaggeredGridLayoutManager? = null//StaggeredGridLayoutManager: GridLayoutManager的替代类。但是两者又有许多不同的地方：GridLayoutManager适用于长度固定，个数不同的布局；StaggeredGridLayoutManager布局适用于长度不同，个数不同的布局。
    var dragList: List<Component> = ArrayList()
    private val mFragmentContainerHelper = FragmentContainerHelper()
    var gridHang = 3
    var gson = Gson()
    /**
     * This is read once, when the fragment instance is constructed, and holds the "videocfg" entry
     * as a generic map.
     */
    val videocfgJson: Map<String, Any> = JsonReaderUtils.getInstance().mapForKey("videocfg")
    /**
     * The map is serialized back to JSON and parsed into VideoConfigEntityV2, so the untyped map
     * becomes a typed object. It may be null, which is why getPageInfoBean checks it.
     */
    val convertValue: VideoConfigEntityV2? = gson.fromJson(gson.toJson(videocfgJson), VideoConfigEntityV2::class.java)
    override fun setContentView(): Int {
        return R.layout.fragment_weeklistpage
    }

    protected var manager: FragmentManager? = null
    /**
     * `start` is an item offset, not a page number. After two load-mores with num = 9, it is 18.
     */
    private var start = 0
    private var num = 9
    var weekday: String = ""
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fragment Class的 onActivityCreated 方法
        manager = childFragmentManager
    }

    override fun initView() {
        val arguments = arguments
        // This requires arguments to be set, as onNewInstance does. If they are null, the `!!`
        // throws. A bundle without the key yields "".
        weekday = arguments?.getString(WeekDay, "")!!
        // lazyLoad registers too, so the check keeps the fragment from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        smart_refresh_layout.setOnRefreshListener { //刷新
            RefreshData()
        }
        smart_refresh_layout.setOnLoadMoreListener {
            // If no cached config existed, the adapter was never built and there is nothing to
            // append to. The footer is closed at once instead of leaving it spinning.
            if (::mAdapter.isInitialized) {
                start += num
                getData()
            } else {
                smart_refresh_layout.finishLoadMore()
            }
        }
    }

    override fun getPageByIdResult(result: NullableResult<TVplayBean>) {

    }


    override fun lazyLoad() {
        // Without this cached string, mAdapter stays uninitialized. The RefreshData call below and
        // the load-more listener then do no network work.
        val appConfigStr = ACache.get(activity).getAsString("AppConfig")
        if (!TextUtils.isEmpty(appConfigStr)) {
            val mdule = Gson().fromJson(appConfigStr, SettingMdule::class.java)
            mAdapter = TVplayAdapter(mPresenter, mPresenter.mView)
            recyclerView.adapter = mAdapter
            getPageInfoBean()
            //初始化事件总线
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        RefreshData()
    }

    /**
     * Resetting start to 0 is what makes onNext clear the old list before adding the first page.
     */
    fun RefreshData() {
        if (::mAdapter.isInitialized) {
            start = 0
            showLoading()
            getData()
        }
    }

    /**
     * 获取布局信息
     */
    fun getPageInfoBean() {
        // The column count must be set before the layout helper runs, because the helper reads it
        // from mAdapter.gridHang.
        mAdapter.gridHang = 3
        //布局管理器
        layoutManager = RecyclerViewHelper.StaggeredLayoutDisplay(recyclerView, mAdapter, mAdapter.gridHang)
        // pic_prop is copied only when the config, its defaultStyle and its pic_prop are all
        // non-null. Otherwise the adapter keeps its own value.
        if (convertValue != null && convertValue.defaultStyle != null && convertValue.defaultStyle!!.pic_prop != null) {
            mAdapter.pic_prop = convertValue.defaultStyle!!.pic_prop!!
        }
        // This triggers the refresh listener registered in initView, which calls RefreshData.
        smart_refresh_layout.autoRefresh()
    }

    private fun getData() {
        // A LinkedHashMap keeps insertion order, so the body reads, for example,
        // {"start":9,"num":9,"weekday":"…","paging":true}.
        val stMap: MutableMap<String, Any> = LinkedHashMap()

        stMap["start"] = start
        stMap["num"] = num
        stMap["weekday"] = weekday
        stMap["paging"] = true

        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(stMap))
        /**
         * 观察者
         */
        val baseSubscriber: BaseSubscriber<NullableResult<VideoListBean>> = object : BaseSubscriber<NullableResult<VideoListBean>>(mPresenter.mView) {
            override fun onNext(t: NullableResult<VideoListBean>) {
                // The refresh header is closed on every response, including ones with no value.
                smart_refresh_layout.finishRefresh()

                if (t.isPresent) {

                    val bean: VideoListBean? = t.get()
                    // start == 0 marks a refresh, so earlier rows are dropped. For load-more
                    // responses, rows are appended after the existing ones.
                    if (start == 0) {
                        //刷新的时候清空数据
                        mAdapter.componentTvList.clear()
                    }
                    if (bean?.rows != null && bean!!.rows!!.size > 0) {
                        for (video in bean.rows!!) {
                            mAdapter.componentTvList.add(video)
                        }
                        mAdapter.notifyDataSetChanged()
                    }

                    // A short page means the end was reached. For example, 5 rows when num is 9
                    // switches the footer to "no more data". A full 9 rows leaves load-more
                    // enabled. When the result has no value, neither branch runs.
                    if (bean?.rows == null || bean!!.rows!!.size < num) {
                        //没有更多数据
                        smart_refresh_layout.finishLoadMoreWithNoMoreData()
                    } else {
                        //完成加载
                        smart_refresh_layout.finishLoadMore()
                    }
                }


                hideLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                hideLoading()
                smart_refresh_layout.finishRefresh()
                // Load-more had already advanced start, for example from 9 to 18. Stepping back
                // lets the next pull request the same page again. The guard keeps a failed refresh
                // at 0.
                if (start > 0) start -= num
                smart_refresh_layout.finishLoadMore(false)
            }
        }
        // The presenter performs the request and delivers the result to baseSubscriber.
        mPresenter.getTVplayData(body, baseSubscriber)
    }

    override fun onResume() {
        super.onResume()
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

    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
                .activityComponent(mActivityComponent)
                .videoModule(VideoModule())
                .build()
                .inject(this)
        // The presenter's view is set right after injection. getData and lazyLoad pass
        // mPresenter.mView to the subscriber and the adapter.
        mPresenter.mView = this
    }

    override fun onDestroy() {
        super.onDestroy()
        //反注册事件
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onLoginEvent(event: UserLoginEvent) {
        initUserUI()
    }

    override fun onError(text: String) {
        super.onError(text)
    }

    override fun onPause() {
        Log.e("onPause", "onPause1111")
        super.onPause()
    }

    override fun onStop() {
        Log.e("onPause", "onStop1111")
        super.onStop()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    private fun initUserUI() {
    }

    companion object {
        const val ID = "id"
        const val WeekDay = "weekday"

        //根据传入参数创建实例
        fun onNewInstance(weekday: String): WeekPageListFragment {
            // Only the weekday is stored in the bundle. initView reads it back under the same
            // WeekDay key.
            val fragment = WeekPageListFragment()
            //设置要传递的参数
            val bundle = Bundle()
            bundle.putString(WeekDay, weekday)
            //Fragment调用Fragment.setArguments(bundle)方法传递Bundle
            fragment.arguments = bundle
            return fragment
        }
    }
}
