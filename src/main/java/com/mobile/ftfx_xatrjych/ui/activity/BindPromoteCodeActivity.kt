/*
 * Lets the user bind an invitation code and open a customer-service popup. The bind button wraps
 * the typed code in a JSON body and hands it to the presenter, and the answer comes back through
 * onBindPromoteCodeResult, which shows a toast and records an analytics flag. The proxy button
 * reads the cached "AppConfig" JSON. Only when its customer entry exists and is published does it
 * build a PopupWindow whose HTML content loads into a WebView. The activity window is dimmed to
 * half alpha while the popup is set up, every close path restores it to full alpha, and the popup
 * itself appears only once the page has finished loading.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.BindResultBean
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.presenter.BindPromoteCodePresenter
import com.mobile.ftfx_xatrjych.presenter.view.BindPromoteCodeView
import com.mobile.ftfx_xatrjych.ui.MyWebView
import com.mobile.ftfx_xatrjych.utils.AnalyticsUtils
import com.wy.ftfx_xatrjych.R

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 绑定邀请码页面
 **/
class BindPromoteCodeActivity : BaseMvpActivity<BindPromoteCodePresenter>(), BindPromoteCodeView{

    override fun initLayout(): Int = R.layout.activity_bind_promote_code

    override fun initSetting() {}

    /**
     * Only wires the two button handlers; no request is sent until a button is tapped.
     */
    override fun initData() {

        //绑定邀请码
        findViewById<TextView>(R.id.btnBindCode).onClick {
            val etPromoteCode = findViewById<EditText>(R.id.etPromoteCode)
            val code = etPromoteCode.text.toString()
            // An empty field stops here with a toast, so the presenter is never called with an
            // empty code.
            if (code.isEmpty()){
                ToastUtils.showShort("请输入邀请码")
                return@onClick
            }
            val maps: MutableMap<String, String> = mutableMapOf()
            maps["code"] = code
            // Gson serializes the one-entry map, so typing AB12 sends the body {"code":"AB12"} as
            // UTF-8 JSON.
            val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                Gson().toJson(maps))
            // The outcome is delivered asynchronously to onBindPromoteCodeResult below.
            mPresenter.bindPromoteCode(requestBody)
        }

        //代理官方客服
        findViewById<TextView>(R.id.btnProxy).onClick {
            // With nothing cached under this key the string is null and the click does nothing.
            val settingJsonStr = ACache.get(this).getAsString("AppConfig")
            settingJsonStr?.let {
                val settingMdule = Gson().fromJson<SettingMdule>(it, SettingMdule::class.java)
                settingMdule?.let {
                    // An absent or unpublished customer entry also ends silently, with no popup
                    // and no message.
                    if (null != it.customer && it.customer.isPublished){
                        showPopupWindow(it.customer!!)
                    }
                }
            }

        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_top_title).text = "填写邀请码"
        findViewById<ImageView>(R.id.iv_top_back).onClick { finish() }
    }

    /**
     * Injection must run before anything touches mPresenter, and setMView links the presenter's
     * callbacks back to this activity.
     */
    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
            .activityComponent(mActivityComponent)
            .videoModule(VideoModule())
            .build()
            .inject(this)
        mPresenter.setMView(this)
    }

    /**
     * 官方客服
     */
     fun showPopupWindow(customer: SettingMdule.CustomerBean) {

        // Nullable and reassignable because the touch listener sets it to null after dismissing.
        // Inside this method the name shadows the activity's own window, so here it means the
        // popup, while backgroundAlpha changes the activity window.
        var window : PopupWindow? = null
        val view: View
        // A null dialog_type becomes "", so only the exact value "FULL" chooses the full-screen
        // layout; anything else gets the smaller dialog.
        if("FULL"==customer.dialog_type?:""){ //全屏返回
            view = LayoutInflater.from(this).inflate(R.layout.diaglog_givebackv1, null)
            /**
             * 创建对象
             *
             * view 设置PopupWindow 展示的View
             * width 设置PopupWindow 展示的view 的宽
             * hight 设置PopupWindow 展示的view 的高
             * focusable 设置PopupWindow 是否可获得焦点
             */
            window = PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)
        }else{ //弹窗返回
            view = LayoutInflater.from(this).inflate(R.layout.diaglog_giveback, null)
            // Width is 80% of the screen, so a 1080 px wide screen gives an 864 px popup; height
            // follows the content.
            window = PopupWindow(
                view,
                (ScreenUtils.getScreenWidth() * 0.8).toInt(), //宽
                LinearLayout.LayoutParams.WRAP_CONTENT, true
            )
        }

        val tv_title = view.findViewById(R.id.tv_dialogtitle) as TextView //对话框标题
        val iv_top_close = view.findViewById(com.tb.mob.R.id.iv_close) as ImageView //关闭

        val tv_cancle = view.findViewById(R.id.tv_cancle) as TextView //以后再说
        val tv_finish =view.findViewById(com.lele.hlphz.happygame.vivo.qbwxd.R.id.tv_finish) as TextView //立刻联系

        //内容处理
        val webView = view.findViewById(R.id.wb_view) as MyWebView
        val webSettings = webView.settings
        // The WebView height cap follows the same choice: the app screen height for full screen,
        // otherwise 60% of the screen height (1920 px gives 1152 px).
        if("FULL"==customer.dialog_type?:""){ //全屏返回
            webView.setMaxHeight(ScreenUtils.getAppScreenHeight())
        }else{ //自定义返回
            webView.setMaxHeight((ScreenUtils.getScreenHeight() * 0.6).toInt())
        }

        // The popup does not take focus, and touches outside it do not close it.
        window!!.setFocusable(false)
        window!!.setOutsideTouchable(false) //点击外面不关闭弹框


        //设置支持JavaScript
        webSettings.javaScriptEnabled = true
        //启用DOM存储
        webSettings.domStorageEnabled = true
        //支持viewport，自动适应屏幕大小
        webSettings.useWideViewPort = true
        //设置WebView是以缩放的形式加载页面
        webSettings.loadWithOverviewMode = true

        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            //自动调整文字大小，防止字体过小看不清
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        } else {
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        }


        //使本页面支持网页中的超链接 在本页面跳转
        webView.setWebViewClient(object : WebViewClient() {
            // Links to .apk files, tel:, mailto: and URLs beginning with "baidu" return true
            // without loading, so they are ignored. Every other link loads inside the same
            // WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                if (url.endsWith(".apk")) {
                    return true
                } else if (url.startsWith("tel:")) {
                    return true
                } else if (url.startsWith("mailto:")) {
                    return true
                } else if (url.startsWith("baidu")) {
                    return true
                }
                view.loadUrl(url)
                return true
            }

            // Showing the popup is tied to page completion, so content that never finishes loading
            // never shows the popup. This callback also runs for later pages loaded through links.
            override fun onPageFinished(view: WebView?, url: String?) { //使用回调来显示dialog.
                super.onPageFinished(view, url)

                val rootview: View = this@BindPromoteCodeActivity.getWindow().getDecorView()

                // Centred on the activity's decor view with no offset.
                window!!.showAtLocation(rootview, Gravity.CENTER, 0, 0) //中间
            }
        })

        //标题赋值
        if(!TextUtils.isEmpty(customer.dialog_title)){
            tv_title.setText(customer.dialog_title)
        }
        //内容赋值
        val htmlData = customer.content
        val encoding = "utf-8"
        val mimeType = "text/html"
        // The content is wrapped into a full page by getHtmlData and loaded with a null base URL,
        // so relative links in it have no base.
        webView.loadDataWithBaseURL(null, getHtmlData(htmlData), mimeType, encoding, null)

        //完成操作
        tv_finish.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // With an empty content_url, the button only closes the popup. Otherwise it opens
                // the URL as a browsable VIEW intent first, or says that no app can open it.
                if(!TextUtils.isEmpty(customer.content_url)){
                    //跳转到系统浏览器
                    val intent = Intent(Intent.ACTION_VIEW);
                    val content_url = Uri.parse(customer.content_url)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(content_url);
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        ToastUtils.showShort("没有可以打开此链接的应用")
                    }
                }
                // Dismissing also fires the OnDismissListener set further down, which restores the
                // background alpha.
                window!!.dismiss()
            }
        })

        //关闭
        iv_top_close.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The explicit alpha reset repeats what the dismiss listener does; both set 1, so
                // the order between them does not matter.
                window!!.dismiss()
                backgroundAlpha(1f)
            }
        })

        //以后再说
        tv_cancle.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                window!!.dismiss()
                backgroundAlpha(1f)
            }
        })

        window!!.setFocusable(false)
        window!!.setOutsideTouchable(false) //点击外面不关闭弹框

        //注意，这里利用透明度修改背景黑暗度
        backgroundAlpha(0.5f)

        //触摸时关闭弹窗，并把背景还原回去
        view.setOnTouchListener(object : View.OnTouchListener {
            // Any touch that reaches the popup's root view closes it and clears the reference.
            // Returning false leaves the event unconsumed.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (window != null) {
                    if (window!!.isShowing) {
                        window!!.dismiss()
                        window = null
                        backgroundAlpha(1f)
                    }
                }
                return false
            }
        } )

        //PopupWindow消失时，也把背景还原回去
        window!!.setOnDismissListener(PopupWindow.OnDismissListener {
        // Covers every way the popup closes, including the finish button, so the activity never
        // stays dimmed.
        backgroundAlpha(1f)
        })
    }


    //注意，这里利用透明度修改背景黑暗度
    fun backgroundAlpha(bgAlpha: Float) {
        // Here `window` is the activity's window; changing its alpha fades the whole screen behind
        // the popup.
        val lp = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }


    //包装成完整的HTML页面
    private fun getHtmlData(bodyHTML: String): String {
        // The viewport meta fits the page to the device width and blocks zooming, and the img rule
        // keeps pictures within the screen width.
        return ("<html><head>"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                    + " <style>img{max-width: 100%; width:auto; height:auto;}</style>"
                    + "</head><body>"
                    + bodyHTML
                    + "</body></html>")
    }

    /**
     * isPresent alone decides both the toast and the analytics status; the returned bean is not
     * read.
     */
    override fun onBindPromoteCodeResult(result: NullableResult<BindResultBean>) {
        if (result.isPresent){
            ToastUtils.showShort("操作成功")
        }else{
            ToastUtils.showShort("绑定失败")
        }
        val params = HashMap<String,String>()
        // The flag "bindCode" is logged with status "success" or "fail", matching the toast shown.
        params["status"] = if (result.isPresent) "success" else "fail"
        AnalyticsUtils.setFlag(this,"bindCode",params)
    }

}
