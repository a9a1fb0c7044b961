/*
 * Shows the page from the url extra in a WebView with JavaScript and DOM storage enabled. Both the
 * top-bar arrow and the system back key go through onBackPressed. onDestroy hides and destroys the
 * WebView before the activity's own teardown.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseActivity
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.activity_web.*
import kotlinx.android.synthetic.main.frag_top_bar.*

/**
 * Shows the web page of the "url" extra under the "title" extra (the page's own title when that
 * is empty). Back goes back in the page's history first.
 */
class WebActivity : BaseActivity() {
    override fun initLayout(): Int = R.layout.activity_web

    override fun initSetting() {
    }

    override fun initView() {
        val title = intent.getStringExtra("title") ?: ""
        tv_top_title.text = title
        iv_top_back.onClick { onBackPressed() }
        web_view.settings.javaScriptEnabled = true
        web_view.settings.domStorageEnabled = true
        // onPageFinished fires after every load, so when no title extra was given, links followed
        // inside the page keep the bar in step with the current page. Setting a client also keeps
        // those links inside this WebView.
        web_view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (title.isEmpty()) tv_top_title.text = view.title
            }
        }
    }

    override fun initData() {
        web_view.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        if (web_view.canGoBack()) web_view.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        web_view.visibility = View.GONE
        web_view.destroy()
        super.onDestroy()
    }
}
