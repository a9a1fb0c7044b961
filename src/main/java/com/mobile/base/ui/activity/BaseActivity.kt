/*
 * Base Activity that registers itself with AppManager, runs a fixed setup order through four
 * abstract hooks, and sets up ImmersionBar against either a status-bar view or the toolbar. It
 * also wires the retry and status-change listeners of an optional MultipleStatusView. Subclasses
 * supply the layout id and override refresh() to react to retry clicks. onStop records in
 * isCurrentRunningForeground whether the app process is still in the foreground.
 */
package com.mobile.base.ui.activity

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.classic.common.MultipleStatusView
import com.gyf.immersionbar.ImmersionBar
import com.mobile.base.R
import com.mobile.base.common.AppManager
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

/**
 * 描述　: Activity基类
 */
abstract class BaseActivity : RxAppCompatActivity() {

    var mMultipleStatusView: MultipleStatusView? = null

    protected var statusBarView: View? = null
    protected var toolbar: Toolbar? = null

    var isCurrentRunningForeground = true

    abstract fun initLayout(): Int
    abstract fun initSetting()
    abstract fun initView()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is registered before the root-task check, so an instance that finishes
        // early below has still been added.
        AppManager.getInstance().addActivity(this)
        //判断当前Activity是不是所在任务栈的根
        if (!isTaskRoot) {
            val mainIntent: Intent? = intent
            if (mainIntent != null) {
                val action = mainIntent.action
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // initSetting runs before setContentView, so it can act before any content exists.
        // initView and initData run last, after the views are looked up and the bar is set.
        initSetting()
        setContentView(initLayout())
        // findViewById yields null when the layout lacks these ids, so the listeners and
        // immersionBar all allow for missing views.
        mMultipleStatusView = findViewById(R.id.multipleStatusView)
        mMultipleStatusView?.setOnRetryClickListener(mRetryClickListener)
        mMultipleStatusView?.setOnViewStatusChangeListener(mViewStatusChangeListener)

        statusBarView = findViewById(R.id.status_bar_view)
        toolbar = findViewById(R.id.toolbar)
        immersionBar()

        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * When status_bar_view exists it becomes the title bar with dark status text. Otherwise the
     * toolbar id is used with light text.
     */
    open fun immersionBar() {
        if (statusBarView != null) {
            ImmersionBar.with(this).apply {
                titleBar(R.id.status_bar_view)
                statusBarDarkFont(true)
                init()
            }
        } else {
            ImmersionBar.with(this).apply {
                titleBar(R.id.toolbar)
                statusBarDarkFont(false)
                init()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // This is false when no process with this app's process name reports IMPORTANCE_FOREGROUND
        // at stop time.
        isCurrentRunningForeground = isRunningForeground()
    }

    fun getContentView(): View {
        // Returns the first child of android.R.id.content, which is the root inflated from
        // initLayout().
        val content = findViewById<View>(android.R.id.content) as FrameLayout
        return content.getChildAt(0)
    }

    open fun isRunningForeground(): Boolean {
        val activityManager =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses: List<RunningAppProcessInfo> = activityManager.runningAppProcesses
        for (appProcess in runningAppProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName == applicationInfo.processName) {
                return true
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * 点击重试回调
     */
    val mRetryClickListener = View.OnClickListener {
        Log.d(
            "MultipleStatusView",
            "您点击了重试视图"
        )
        // A retry click only logs and calls refresh(), which does nothing unless a subclass
        // overrides it.
        refresh()
    }


    /**
     * 视图状态发生改变回调
     */
    val mViewStatusChangeListener: MultipleStatusView.OnViewStatusChangeListener =
            MultipleStatusView.OnViewStatusChangeListener { _, _ -> }


    /**
     * 刷新
     */
    open fun refresh() {
    }

}
