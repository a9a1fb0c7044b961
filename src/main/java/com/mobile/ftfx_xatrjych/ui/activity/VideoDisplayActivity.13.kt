package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.hutool.core.util.StrUtil
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.idlestar.ratingstar.RatingStarView
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.bean.VideoData
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.presenter.VideoDetailPresenter
import com.mobile.ftfx_xatrjych.presenter.view.VideoDetailView
import com.mobile.ftfx_xatrjych.ui.MyWebView
import com.mobile.ftfx_xatrjych.ui.adapter.EpisodesItemV3Adapter
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesChooseV3Dialog
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.view.component.CustomController
import com.wy.ftfx_xatrjych.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 视频详情
 * 描述 : 视频详情
 */
class VideoDisplayActivity : BaseMvpActivity<VideoDetailPresenter>(), VideoDetailView{
    private lateinit var controller: CustomController
    private var videoId = 0L //视频id
	
    private var pName: String? = ""

    lateinit var episodesItemV3Adapter: EpisodesItemV3Adapter
    private var resultVideoDetailBean:VideoDetailBean?=null
    private var players: MutableList<VideoData> = ArrayList<VideoData>()
    private var mLoadQtp:Boolean=false

    fun showEpisodesv4Dialog(tv_dis:TextView) {
        if(resultVideoDetailBean == null){
            return
        }
        // The adapter is rebuilt only when there are players. With an empty list, the adapter from
        // an earlier call is reused.
        if(players != null && players!!.size >0) {
            episodesItemV3Adapter =EpisodesItemV3Adapter(R.layout.item_episodes_layout)
            episodesItemV3Adapter?.setNewData(players)
        }
        if(episodesItemV3Adapter == null){
            return
        }
        val dialog = EpisodesChooseV3Dialog(this, episodesItemV3Adapter,pName)
        dialog.show()
        episodesItemV3Adapter?.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                try {
                    // i indexes into getPlayers(). Any failure here is swallowed and the dialog
                    // stays open.
                    tv_dis.text = getPlayers().get(i).text
                    dialog.dismiss()
                }catch (e:Exception){}
            }
        })
    }

    /**
     * 显示popupWindow
     */
    fun showPopupWindow(items: SettingMdule.CustomerBean) {
        var popupWindow: PopupWindow? = null

        val dialogView: View
        // A null dialog_type counts as not FULL and gets the smaller layout, sized to 80% of the
        // screen width (1080 px gives 864).
        if("FULL".equals(items.dialog_type ?: "")) {
            dialogView = LayoutInflater.from(this).inflate(R.layout.diaglog_givebackv1, null)
            popupWindow = PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true)
        }else {
            //设置PopupWindow布局
            dialogView = LayoutInflater.from(this).inflate(R.layout.diaglog_giveback, null)
            //实例化PopupWindow
            popupWindow = PopupWindow(dialogView, (ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        }

        val tvDialogTitle:TextView = dialogView.findViewById(R.id.tv_dialogtitle)
        //点击此按钮popupWindow消失
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancle)
        val tvFinish = dialogView.findViewById<TextView>(R.id.tv_finish)
        val wb_show = dialogView.findViewById<MyWebView>(R.id.wb_view)
        val ws: WebSettings = wb_show.getSettings()
        if("FULL".equals(items.dialog_type ?: "")) {
            wb_show.setMaxHeight(ScreenUtils.getAppScreenHeight())
        }else {
            // In the non-FULL layout the content is capped at 60% of the screen height (1920 px
            // gives 1152).
            wb_show.setMaxHeight((ScreenUtils.getScreenHeight() * 0.6).toInt())
        }
        popupWindow!!.setFocusable(false)
        popupWindow!!.setOutsideTouchable(false)
        //noinspection all
        ws!!.setJavaScriptEnabled(true)
        ws!!.setDomStorageEnabled(true)
        ws!!.setUseWideViewPort(true) //自适应屏幕
        ws!!.setLoadWithOverviewMode(true)
        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            ws!!.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
        } else {
            ws!!.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        }
        wb_show.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                val intent = Intent(Intent.ACTION_VIEW)
                val uri = Uri.parse(url)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setData(uri)
                startActivity(intent)

                // URLs matching these patterns return without being loaded in the WebView. Any
                // other URL is loaded in the view as well as handed to the intent.
                if (url.endsWith(".apk")) {
                    return true
                }

                if (url.startsWith("tel:")) {
                    return true
                }

                if (url.startsWith("mailto:")) {
                    return true
                }

                if (url.startsWith("baidu")) {
                    return true
                }
                webView.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //为了防止页面加载不出来而造成的弹窗加载空白页面需进行页面加载完再显示
                val rootview = window.decorView
                popupWindow!!.showAtLocation(rootview, Gravity.CENTER,0,0)
            }
        })
        if(!TextUtils.isEmpty(items.dialog_title)) {
            tvDialogTitle.text = items.dialog_title
        }
        val html: String = getHtmlData(items.content)
        // With a null base URL, relative links and images in the content have nothing to resolve
        // against.
        wb_show.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        ivClose.setOnClickListener(object :View.OnClickListener {

            override fun onClick(v: View?) {
                popupWindow!!.dismiss()
                backgroundAlpha(1f)
            }
        })
        tvCancel.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow!!.dismiss()
                backgroundAlpha(1f)
            }
        })
        popupWindow!!.setFocusable(false)
        popupWindow!!.setOutsideTouchable(false)

        //设置背景颜色变化
        backgroundAlpha(0.5f)
        dialogView.setOnTouchListener(object :View.OnTouchListener {

            // Any touch on the dialog body dismisses it, but returning false lets the touch still
            // reach the child views under it.
            override fun onTouch(view: View?,  event:MotionEvent?):Boolean{
                if (popupWindow != null) {
                    if (popupWindow!!.isShowing()) {
                        popupWindow!!.dismiss()
                        // The local is cleared after dismissing, so later touches skip this
                        // branch.
                        popupWindow = null
                        backgroundAlpha(1f)
                    }
                }
                return false
            }
        })
        popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                backgroundAlpha(1f)
            }

        })
    }

    fun showViewRating(){
        var popupWindow: PopupWindow? = null
        //设置PopupWindow布局
        val dialogView = LayoutInflater.from(this).inflate(R.layout.popw_rating, null)
        //实例化PopupWindow
        popupWindow = PopupWindow(dialogView, (ScreenUtils.getScreenWidth() * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT, true)

        val tvSubmit = dialogView.findViewById<TextView>(R.id.tv_submit)
        val ratingStarView = dialogView.findViewById<RatingStarView>(R.id.ratingStarView)
        //点击此按钮popupWindow消失
        val ivClose = dialogView.findViewById<ImageView>(R.id.iv_close)
        popupWindow!!.setFocusable(false)
        popupWindow!!.setOutsideTouchable(false)
        ivClose.setOnClickListener {
            popupWindow!!.dismiss()
            backgroundAlpha(1f)
        }
        tvSubmit.setOnClickListener {
            val param: MutableMap<String, Any> = LinkedHashMap()
            // videoId stays 0 until it is set, so an earlier submit sends id 0.
            param["id"] = videoId
            // The star rating is doubled before sending, so 3.5 stars goes out as a score of 7.0.
            param["score"] = ratingStarView.rating * 2
            val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                    Gson().toJson(param))
            mPresenter.sendRating(body)
            ToastUtils.showShort("感谢您的参与，评分成功！")
            popupWindow!!.dismiss()
        }
        //设置背景颜色变化
        backgroundAlpha(0.5f)
        dialogView.setOnTouchListener(object :View.OnTouchListener {

            // Returning false keeps the touch flowing to the stars and buttons after the window is
            // dismissed.
            override fun onTouch(view: View?,  event:MotionEvent?):Boolean{
                if (popupWindow != null) {
                    if (popupWindow!!.isShowing()) {
                        popupWindow!!.dismiss()
                        popupWindow = null
                        backgroundAlpha(1f)
                    }
                }
                return false
            }
        })
        popupWindow!!.setOnDismissListener { backgroundAlpha(1f) }
        val rootview = window.decorView
        popupWindow!!.showAtLocation(rootview, Gravity.CENTER,0,0)
    }

    /**
     * This dims or restores the whole activity window. Every dismiss path here resets it to 1f, so
     * a dialog never leaves the screen darkened.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }

    private  var copyright = false

    private fun copyRight(){
        if(copyright){
            if(!mLoadQtp){
                val copyrightView = findViewById<LinearLayout>(R.id.copyrightView)
                copyrightView.visibility= View.VISIBLE
                val tv_copyfinish:TextView = findViewById(R.id.tv_copyfinish)
                tv_copyfinish.setOnClickListener{
                    finish()
                }
            }else{
                controller.copyrightView.visibility= View.VISIBLE
                controller.tv_copyfinish.setOnClickListener{
                    finish()
                }
            }
        }
    }

    private fun checkHasUser(alert:Boolean) {
        val mAgreement = UserPrefsUtils.getLoginInfo().is_vip
        val mustJihuoVip = findViewById<LinearLayout>(R.id.mustJihuoVip)
        // Both VIP gates are hidden whatever is_vip holds. is_vip only decides the toast.
        mustJihuoVip.visibility= View.GONE
        controller.mustJihuoVip.visibility= View.GONE

        // The toast appears only when the caller asks for it and the user is not a VIP.
        if(alert && !mAgreement) {
            ToastUtils.showShort("您尚未激活会员")
        }
    }

    private fun checkEnableUser(){
        checkHasUser(false)
        /////判断用户是否激活会员插件
        val jihuoVip = findViewById<TextView>(R.id.jihuoVipVBtn)
        jihuoVip.setOnClickListener{
            startActivity<ExchangeVipActivity>("KEY_ENTER_TYPE" to "videoDetails")
        }
    }


    private fun getHtmlData(bodyHTML: String): String {
        // The viewport is fixed to the device width, and images are capped at 100% width so wide
        // pictures fit the popup.
        val head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>"
        val end = "</body></html>"
        return head + bodyHTML + end
    }

    private fun platVideoAds(){
        val ads: Map<String, String>? = App.ads
        // The ad loads only when the JLSP entry exists and is not blank.
        if (StrUtil.isNotBlank(ads?.get("JLSP"))){
            loadJLSPAd(App.ads?.get("JLSP"), false)
        }
    }

    private fun loginUser(){
        ToastUtils.showShort("请先登陆")
        // Request code 200 marks the login result when it comes back to this activity.
        startActivityForResult(Intent(this,LoginActivity::class.java),200)
    }

}
