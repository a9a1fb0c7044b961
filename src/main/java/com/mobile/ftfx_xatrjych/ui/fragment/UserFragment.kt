/*
 * Shows the user-centre tab: the header with login state, VIP status, points and avatar, plus a
 * set of entries that open other screens. injectComponent wires UserPresenter, initView binds
 * every click handler, and lazyLoad fills the header through initUserUI, which asks the presenter
 * for fresh user info when someone is logged in. Presenter callbacks store results in
 * UserPrefsUtils, and userInfo posts a UserLoginEvent that this fragment also receives, so the
 * header redraws from the stored data. Screens started with request code 200, and a verified
 * reward video, both end in a userInfo request. Two popup builders share the one popupWindow field
 * and dim the activity window while it exists.
 */
package com.mobile.ftfx_xatrjych.ui.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.fragment.BaseLazyMvpFragment
import com.mobile.base.utils.GlideRoundTransform
import com.mobile.base.utils.GlideUtils
import com.mobile.ftfx_xatrjych.common.App
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.bean.UserInfoBean
import com.mobile.ftfx_xatrjych.data.bean.adversModule
import com.mobile.ftfx_xatrjych.data.bean.channelBean
import com.mobile.ftfx_xatrjych.data.events.UserLoginEvent
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.m3u8download.ACache
import com.mobile.ftfx_xatrjych.m3u8download.MD5Utils
import com.mobile.ftfx_xatrjych.presenter.UserPresenter
import com.mobile.ftfx_xatrjych.presenter.view.UserView
import com.mobile.ftfx_xatrjych.ui.MyWebView
import com.mobile.ftfx_xatrjych.ui.activity.BindPromoteCodeActivity
import com.mobile.ftfx_xatrjych.ui.activity.BinddutyActivity
import com.mobile.ftfx_xatrjych.ui.activity.DownLoadingManageActivity
import com.mobile.ftfx_xatrjych.ui.activity.ExchangeVipActivity
import com.mobile.ftfx_xatrjych.ui.activity.Feedback2Activity
import com.mobile.ftfx_xatrjych.ui.activity.LikeSaveActivity
import com.mobile.ftfx_xatrjych.ui.activity.LoginActivity
import com.mobile.ftfx_xatrjych.ui.activity.TopupVipActivity
import com.mobile.ftfx_xatrjych.ui.activity.UserSettingActivity
import com.mobile.ftfx_xatrjych.ui.activity.WatchRecordActivity
import com.mobile.ftfx_xatrjych.ui.dialog.EpisodesSaveAppPhotoDialog
import com.mobile.ftfx_xatrjych.utils.AESUtil
import com.mobile.ftfx_xatrjych.utils.UserPrefsUtils
import com.mobile.ftfx_xatrjych.utils.Utils
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder
import com.tb.mob.RewardPosition
import com.tb.mob.TbManager
import com.tb.mob.config.TbRewardVideoConfig
import com.yanzhenjie.permission.AndPermission

import com.wy.ftfx_xatrjych.R

import java.net.URLDecoder

import org.apache.commons.lang3.RandomUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.support.v4.startActivity

/**
 * Implements UserView, so the presenter reports login, user-info, reward and feedback results back
 * through the overrides below.
 */
class UserFragment : BaseLazyMvpFragment<UserPresenter>(), UserView {

	companion object {
		const val TAB_ITEM_JSON = "id"

		/**
		 * Stores the id under the key "id". lazyLoad reads it back into pageId.
		 */
		fun onNewInstance(id: String): UserFragment {
			val fragment = UserFragment()
			val bundle = Bundle()
			bundle.putString(TAB_ITEM_JSON, id)
			fragment.arguments = bundle
			return fragment
		}
	}
	/**
	 * The avatar is only reloaded when ACache holds a non-empty "watchIsNumber" entry; a missing
	 * or empty entry returns before any view work.
	 */
	override fun onResume() {
		super.onResume()
		var watchIsNumber = ACache.get(getActivity()).getAsString("watchIsNumber")
		if (TextUtils.isEmpty(watchIsNumber)){
			return
		}
		// A stored value that is not a decimal Int throws NumberFormatException here, before the
		// image load runs.
		watchIsNumber.toInt()
		// skipMemoryCache together with DiskCacheStrategy.NONE makes Glide decode the resource
		// again on every resume instead of reusing a cached bitmap.
		val options = RequestOptions().transform(GlideRoundTransform(context, 30, "#ffffff",3)).placeholder(R.mipmap.photo).error(R.mipmap.photo).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate()
		Glide.with(requireActivity()).load(R.mipmap.photo).apply(options).into(requireView().findViewById<ImageView>(R.id.ivUserCover))
	}
	/**
	 * Shared by showPopupWindowV1 and showPopupWindow: each call dismisses the current popup
	 * before replacing it, and the content touch listener sets it back to null.
	 */
	var popupWindow: PopupWindow? = null

	override fun setContentView(): Int {
		return R.layout.fragment_user_01
	}

	/**
	 * Java callers see the setter as setId(String), while Kotlin code still assigns pageId.
	 */
	@set:JvmName("setId")
	var pageId=""

	override fun initView() {
		// EventBus throws if the same subscriber registers twice, so the isRegistered check makes
		// a repeated initView harmless; onDestroy undoes the registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
		var zj_contract=Utils.getTextResource("uc_fixed_share")
		var zj_monthly_subscription=Utils.getTextResource("uc_kai_vip")
		var zj_agency=Utils.getTextResource("uc_proxy_tip")
		var zj_collection=Utils.getTextResource("uc_shoucang")
		var zj_history=Utils.getTextResource("uc_history")
		var zj_order_list=Utils.getTextResource("uc_order")
		var zj_customer_service=Utils.getTextResource("uc_kefu")
		var zj_account=Utils.getTextResource("uc_list_account")
		var zj_recommend=Utils.getTextResource("uc_list_prom")
		var zj_appeal=Utils.getTextResource("uc_list_pay_appeal")
		var zj_join=Utils.getTextResource("uc_get_vip")
		// URLDecoder also turns '+' into a space and throws IllegalArgumentException on a
		// malformed % escape.
		var zj_agency_url= URLDecoder.decode( Utils.getTextResource("uc_proxy_url"),"utf-8")
		var zj_customer_url= URLDecoder.decode( Utils.getTextResource("uc_kefu_url"),"utf-8")


		// These menu labels come from the text resources fetched above, not from the layout's own
		// strings.
		requireView().findViewById<TextView>(R.id.tvMenuCollect).setText(zj_collection)
		requireView().findViewById<TextView>(R.id.tvMenuHistory).setText(zj_history)
		requireView().findViewById<TextView>(R.id.tvMenuOrder).setText(zj_order_list)
		requireView().findViewById<TextView>(R.id.tvMenuInvitation).setText(zj_recommend)
		requireView().findViewById<TextView>(R.id.tvMenuShensu).setText(zj_appeal)

		//收藏应用
		requireView().findViewById<LinearLayout>(R.id.linear_save).onClick {
			startActivity<LikeSaveActivity>()
		}
		requireView().findViewById<LinearLayout>(R.id.ll_collect).onClick { }
		// showPopwindow opens Feedback2Activity for a result rather than showing a popup.
		requireView().findViewById<LinearLayout>(R.id.liner_message).onClick {
			showPopwindow()
		}
		requireView().findViewById<LinearLayout>(R.id.ll_jiaoliu).onClick {
			ToastUtils.showShort("暂无此功能,尽情期待")
		}

		requireView().findViewById<LinearLayout>(R.id.ll_share).onClick {
			EpisodesSaveAppPhotoDialog(getActivity()!!).show()
		}

		requireView().findViewById<LinearLayout>(R.id.iv_vip_01).onClick {
			if (AppConstant.isUserLogin()) {
				// Request code 200 is shared with the top-up and feedback screens; an OK result
				// (the exchange done) re-reads the login info in onActivityResult.
				startActivityForResult(Intent(activity, ExchangeVipActivity::class.java),200)
			} else {
				startActivity<LoginActivity>()
			}
		}

		requireView().findViewById<LinearLayout>(R.id.linear_topup).onClick {
			if (AppConstant.isUserLogin()) {
				startActivityForResult(Intent(activity, TopupVipActivity::class.java),200)
			} else {
				startActivity<LoginActivity>()
			}
		}

		//邀请码
		requireView().findViewById<LinearLayout>(R.id.ll_invitation).onClick {
			startActivity<BindPromoteCodeActivity>()
		}
		//观看记录
		requireView().findViewById<LinearLayout>(R.id.ll_watch_the_record).onClick {
			startActivity<WatchRecordActivity>()
		}
		//设置
		requireView().findViewById<LinearLayout>(R.id.ll_account).onClick {
			startActivity<UserSettingActivity>()
		}

		//当前关联公司信息
		requireView().findViewById<LinearLayout>(R.id.llcompany).onClick {
			// One activity serves these three entries; only the KEY_ENTER_TYPE extra differs, "2",
			// "3" or "4".
			startActivity<BinddutyActivity>("KEY_ENTER_TYPE" to "2")
		}

		//收藏转发等关联信息
		requireView().findViewById<LinearLayout>(R.id.llBindfavo).onClick {
			startActivity<BinddutyActivity>("KEY_ENTER_TYPE" to "3")
		}

		//当前绑定用户信息
		requireView().findViewById<LinearLayout>(R.id.llBinduser).onClick {
			startActivity<BinddutyActivity>("KEY_ENTER_TYPE" to "4")
		}


		// Logged-out users go to login and logged-in users to settings; a tap on the name below
		// only acts when logged out.
		requireView().findViewById<ImageView>(R.id.ivUserCover).onClick {
			if (!AppConstant.isUserLogin()) {
				startActivity<LoginActivity>()
			} else {
				startActivity<UserSettingActivity>()
			}
		}

		requireView().findViewById<TextView>(R.id.tvUserName).onClick {
			if (!AppConstant.isUserLogin()) {
				startActivity<LoginActivity>()
			}
		}

		// This entry plays a reward video instead of opening a purchase screen; a verified reward
		// ends in rewardVip.
		requireView().findViewById<LinearLayout>(R.id.btnBuyVipv1).onClick {
			//加载激励视频
			loadAdsVideo()
		}

		requireView().findViewById<LinearLayout>(R.id.ll_download).onClick {
			// Both storage permissions must be granted before the download manager opens; any
			// denial only shows a toast.
			AndPermission.with(this@UserFragment).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").onGranted {
				startActivity<DownLoadingManageActivity>()
			}.onDenied {
				ToastUtils.showShort("获取权限失败，无法下载")
			}.start()
		}

		requireView().findViewById<LinearLayout>(R.id.btnProxy).onClick {
			// The cached AppConfig JSON is parsed again on each tap; Gson returns null for a null
			// string, and malformed JSON throws JsonSyntaxException.
			var config=ACache.get(getActivity()).getAsString("AppConfig")
			val settingMdule: SettingMdule? = gson.fromJson<SettingMdule>(config, SettingMdule::class.java)
			// The proxy popup opens only when the config has a proxy section marked as published;
			// otherwise the tap does nothing.
			if (settingMdule !=null &&  settingMdule.proxy !=null   && settingMdule.proxy.isPublished) {
				showPopupWindowV1(settingMdule.proxy)
			}
		}

		var swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.smart_refresh_layout)
		// With the layout disabled the user cannot start a pull-to-refresh; onError and
		// onGetUserInfoResult still reset isRefreshing.
		swipeRefreshLayout.isEnabled=false

		requireView().findViewById<SwipeRefreshLayout>(R.id.smart_refresh_layout).setOnRefreshListener { initUserUI() }
		requireView().findViewById<TextView>(R.id.tvVersion).setText("版本号 v5.2.4")
	}


   /**
    * The new alpha only takes effect once the changed LayoutParams are written back to the window;
    * the popups pass 0.5 while built and 1 on dismissal, and activity!! throws once the fragment
    * is detached.
    */
   fun backgroundAlpha(bgAlpha: Float) {
		val lp = activity!!.window.attributes
		lp.alpha = bgAlpha //0.0-1.0
		activity!!.window.attributes = lp
	}

	val hashLoadsMap = HashMap<String, channelBean>()
	val hashLoadsBannerMap = HashMap<String, adversModule>()
	/**
	 * Used by the proxy handler; the result callbacks create their own Gson instances.
	 */
	var gson: Gson = Gson()

	/**
	 * Builds the proxy popup from a ProxyBean, but does not show it: onPageFinished displays it
	 * once the WebView has loaded the HTML. dialog_type "FULL" selects the full-screen layout; any
	 * other value, null included, selects the compact one at 80% of screen width, e.g. 1080 px
	 * wide gives 864 px.
	 */
	fun showPopupWindowV1(items: SettingMdule.ProxyBean) {
		if (popupWindow != null) {
			popupWindow!!.dismiss()
		}
		//设置contentView
		var contentView: View? = null
		// The comparison is case sensitive, so "full" takes the compact branch.
		if ("FULL".equals(items.dialog_type ?: "")) {
			contentView = LayoutInflater.from(getActivity())
				.inflate(R.layout.diaglog_givebackv1, null)
			popupWindow = PopupWindow(
				contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				true
			)
		}else {
			contentView = LayoutInflater.from(getActivity())
				.inflate(R.layout.diaglog_giveback, null)
			popupWindow = PopupWindow(
				contentView,
				(ScreenUtils.getScreenWidth() * 0.8).toInt(),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				true
			)
		}


		val tv_dialogtitle = contentView.findViewById<TextView>(R.id.tv_dialogtitle)
		val iv_close = contentView.findViewById<ImageView>(R.id.iv_close)
		val tv_cancle = contentView.findViewById<TextView>(R.id.tv_cancle)
		val tv_finish = contentView.findViewById<TextView>(R.id.tv_finish)
		val wb_view = contentView.findViewById<MyWebView>(R.id.wb_view)
		val webSettings: WebSettings = wb_view!!.getSettings()

		if ("FULL".equals(items.dialog_type ?: "")) {
			// The WebView is capped at the app screen height in full mode and at 60% of the screen
			// height otherwise, e.g. 2340 px tall gives 1404.
			wb_view!!.setMaxHeight(ScreenUtils.getAppScreenHeight())
		}else{
			wb_view!!.setMaxHeight((ScreenUtils.getScreenHeight() * 0.6).toInt())
		}

		popupWindow!!.setFocusable(true)
		popupWindow!!.setOutsideTouchable(true)
		//设置支持javascript
		webSettings.setJavaScriptEnabled(true)
		//设置支持DomStorage
		webSettings.setDomStorageEnabled(true)
		//设置自适应屏幕，两者合用
		webSettings.setUseWideViewPort(true) //将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
		} else {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
		}
		wb_view!!.setWebViewClient(object : WebViewClient() {
			// Every link followed inside the page is handed to an external ACTION_VIEW intent with
			// the BROWSABLE category, and each branch returns true, so the WebView never navigates
			// away from the loaded content.
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				// 所有链接都交给外部应用或浏览器打开
				val intent = Intent(Intent.ACTION_VIEW)
				val uri = Uri.parse(url)
				intent.addCategory(Intent.CATEGORY_BROWSABLE)
				intent.data = uri
				startActivity(intent)
				if (url.endsWith(".apk")) {
					return true
				} else if (url.startsWith("tel:")) {
					return true
				} else if (url.startsWith("mailto:")) {
					return true
				} else if (url.startsWith("baidu")) {
					return true;
				}
				//自身处理返回true,否则返回false
				return true
			}

			// Waiting for the page to finish keeps the popup from appearing blank; it is centred
			// on the activity's decor view.
			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)
				popupWindow?.showAtLocation(
					activity!!.window.decorView,
					Gravity.CENTER,
					0,
					0
				)
			}


		})

		// An empty or null dialog_title keeps the title text from the layout.
		if (!TextUtils.isEmpty(items.dialog_title)) {
			tv_dialogtitle.text = items.dialog_title
		}
		var htmlContent = items.content
		// The content is wrapped in a viewport page and loaded with a null base URL, so relative
		// paths in it have no server to resolve against.
		var data = getHtmlData(htmlContent)
		wb_view.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
		iv_close.setOnClickListener {
			popupWindow!!.dismiss()
			backgroundAlpha(1f)
		}

		tv_cancle.setOnClickListener {
			popupWindow!!.dismiss()
			backgroundAlpha(1f)
		}

		// Opens content_url externally when it is set and turns a missing handler into a toast;
		// the popup closes either way and the dismiss listener restores the alpha.
		tv_finish.setOnClickListener {
			if (!TextUtils.isEmpty(items.content_url))
			{
				var intent = Intent(Intent.ACTION_VIEW, Uri.parse(items.content_url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.data = Uri.parse(items.content_url)
				try {
					startActivity(intent)
				} catch (e: ActivityNotFoundException) {
					ToastUtils.showShort("没有可以打开此链接的应用")
				}
			}
			popupWindow!!.dismiss()
		}

		popupWindow!!.isFocusable = true
		popupWindow!!.isOutsideTouchable = true

		// The window is dimmed now, before the page finishes loading, so it stays dim until the
		// popup appears or is dismissed.
		backgroundAlpha(0.5f)

		// Receives touches on the content that no child view consumes; the first one dismisses the
		// popup and clears the field, so the next call builds a fresh window. Returning false
		// leaves the event unconsumed.
		contentView!!.setOnTouchListener { _: View?, _: MotionEvent? ->
			if (popupWindow != null && popupWindow!!.isShowing) {
				popupWindow!!.dismiss()
				popupWindow = null
				backgroundAlpha(1f)
			}
			false
		}

		// Restores full alpha for every way the popup can close, including outside touches and the
		// back key, which a focusable popup reacts to.
		popupWindow!!.setOnDismissListener(PopupWindow.OnDismissListener {
			backgroundAlpha(1f)
		})
	}


	/**
	 * Same flow as showPopupWindowV1, but fed by a CustomerBean: layout choice, WebView setup,
	 * deferred showing and dismissal all match.
	 */
	fun showPopupWindow(items: SettingMdule.CustomerBean) {
		if (popupWindow != null) {
			popupWindow!!.dismiss()
		}
		//设置contentView
		var contentView: View? = null
		if ("FULL".equals(items.dialog_type ?: "")) {
			contentView = LayoutInflater.from(getActivity())
				.inflate(R.layout.diaglog_givebackv1, null)
			popupWindow = PopupWindow(
				contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				true
			)
		}else {
			contentView = LayoutInflater.from(getActivity())
				.inflate(R.layout.diaglog_giveback, null)
			popupWindow = PopupWindow(
				contentView,
				(ScreenUtils.getScreenWidth() * 0.8).toInt(),
				ViewGroup.LayoutParams.WRAP_CONTENT,
				true
			)
		}


		val tv_dialogtitle = contentView.findViewById<TextView>(R.id.tv_dialogtitle)
		val iv_close = contentView.findViewById<ImageView>(R.id.iv_close)
		val tv_cancle = contentView.findViewById<TextView>(R.id.tv_cancle)
		val tv_finish = contentView.findViewById<TextView>(R.id.tv_finish)
		val wb_view = contentView.findViewById<MyWebView>(R.id.wb_view)
		val webSettings: WebSettings = wb_view!!.getSettings()

		if ("FULL".equals(items.dialog_type ?: "")) {
			wb_view!!.setMaxHeight(ScreenUtils.getAppScreenHeight())
		}else{
			wb_view!!.setMaxHeight((ScreenUtils.getScreenHeight() * 0.6).toInt())
		}

		popupWindow!!.setFocusable(true)
		popupWindow!!.setOutsideTouchable(true)
		//设置支持javascript
		webSettings.setJavaScriptEnabled(true)
		//设置支持DomStorage
		webSettings.setDomStorageEnabled(true)
		//设置自适应屏幕，两者合用
		webSettings.setUseWideViewPort(true) //将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
		} else {
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
		}
		wb_view!!.setWebViewClient(object : WebViewClient() {
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				// 所有链接都交给外部应用或浏览器打开
				val intent = Intent(Intent.ACTION_VIEW)
				val uri = Uri.parse(url)
				intent.addCategory(Intent.CATEGORY_BROWSABLE)
				intent.data = uri
				startActivity(intent)
				if (url.endsWith(".apk")) {
					return true
				} else if (url.startsWith("tel:")) {
					return true
				} else if (url.startsWith("mailto:")) {
					return true
				} else if (url.startsWith("baidu")) {
					return true;
				}
				//自身处理返回true,否则返回false
				return true
			}

			override fun onPageFinished(view: WebView?, url: String?) {
				super.onPageFinished(view, url)
				popupWindow?.showAtLocation(
					activity!!.window.decorView,
					Gravity.CENTER,
					0,
					0
				)
			}


		})

		if (!TextUtils.isEmpty(items.dialog_title)) {
			tv_dialogtitle.text = items.dialog_title
		}
		var htmlContent = items.content
		var data = getHtmlData(htmlContent)
		wb_view.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
		iv_close.setOnClickListener {
			popupWindow!!.dismiss()
			backgroundAlpha(1f)
		}

		tv_cancle.setOnClickListener {
			popupWindow!!.dismiss()
			backgroundAlpha(1f)
		}

		tv_finish.setOnClickListener {
			if (!TextUtils.isEmpty(items.content_url)) //进入客服窗口
			{
				var intent = Intent(Intent.ACTION_VIEW, Uri.parse(items.content_url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.data = Uri.parse(items.content_url)
				try {
					startActivity(intent)
				} catch (e: ActivityNotFoundException) {
					ToastUtils.showShort("没有可以打开此链接的应用")
				}
			}
			popupWindow!!.dismiss()
		}

		popupWindow!!.isFocusable = true
		popupWindow!!.isOutsideTouchable = true

		backgroundAlpha(0.5f)

		contentView!!.setOnTouchListener { _: View?, _: MotionEvent? ->
			if (popupWindow != null && popupWindow!!.isShowing) {
				popupWindow!!.dismiss()
				popupWindow = null
				backgroundAlpha(1f)
			}
			false
		}

		popupWindow!!.setOnDismissListener(PopupWindow.OnDismissListener {
			backgroundAlpha(1f)
		})
	}


	/**
	 * Login and register results are not handled on this screen.
	 */
	override fun onGetLoginResult(result: NullableResult<LoginInfoBean>) {
	}

	override fun onRegisterResult(result: NullableResult<LoginInfoBean>) {
	}

	override fun lazyLoad() {
		// A fragment created without onNewInstance has no arguments, and the !! then throws
		// NullPointerException.
		pageId=arguments?.getString(TAB_ITEM_JSON, "")!!
		initUserUI()
	}

	/**
	 * Logged out, the header gets fixed texts and the grey VIP icon; logged in, it reads nick
	 * name, points, end-time label and VIP flag from the stored login info. Both paths then call
	 * updateUserInfo, which only requests server data when logged in, and its result loads the
	 * avatar in onGetUserInfoResult.
	 */
	private fun initUserUI() {
		if (!AppConstant.isUserLogin()) {
			requireView().findViewById<TextView>(R.id.tvVipEndTime).text = "立即购买VIP"
			requireView().findViewById<TextView>(R.id.tvUserName).text = "未登录"
			requireView().findViewById<ImageView>(R.id.iv_01).setImageDrawable(resources.getDrawable(R.mipmap.iv_vip_false))
		} else {
			requireView().findViewById<TextView>(R.id.tvUserName).text = "账号 " + UserPrefsUtils.getLoginInfo().user_nick_name
			requireView().findViewById<TextView>(R.id.tvUserType).text = UserPrefsUtils.getLoginInfo().user_points.toString()
			requireView().findViewById<TextView>(R.id.tvVipEndTime).text = UserPrefsUtils.getLoginInfo().user_end_time_label
			if (UserPrefsUtils.getLoginInfo().is_vip) {
				requireView().findViewById<ImageView>(R.id.iv_01).setImageDrawable(resources.getDrawable(R.mipmap.iv_vip_on))
			} else {
				requireView().findViewById<ImageView>(R.id.iv_01).setImageDrawable(resources.getDrawable(R.mipmap.iv_vip_false))
			}
		}
		updateUserInfo()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Any OK result triggers the refresh, whatever the request code; the reply lands in
		// userInfo, which stores it and broadcasts UserLoginEvent to redraw the header.
		if (resultCode == Activity.RESULT_OK) mPresenter.userInfo(UserPrefsUtils.getAccesstoken())
	}

	override fun initImmersionBar() {
		super.initImmersionBar()
		// Light status-bar icons are used over this screen's header.
		ImmersionBar.with(this).statusBarDarkFont(false).init()
	}

	fun showLoginDialog() {
		// setOutCancel(false) stops outside touches from closing the dialog, so only the two
		// buttons dismiss it.
		NiceDialog.init()
				.setLayoutId(R.layout.dialog_user_login_tip)
				.setConvertListener(object : ViewConvertListener() {
					override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
						val tvToLogin = holder.getView<TextView>(R.id.tvToLogin)
						val tvSkip = holder.getView<TextView>(R.id.tvSkip)
						tvToLogin.onClick {
							dialog.dismiss()
							startActivity<LoginActivity>()
						}
						tvSkip.onClick {
							dialog.dismiss()
						}
					}
				})
				.setWidth(260)
				.setOutCancel(false)
				.setAnimStyle(R.style.SignDialogAnim)
				.show(childFragmentManager)
	}
	
	override fun injectComponent() {
		// mPresenter only exists after inject, so mView can be assigned only afterwards, and this
		// must run before any presenter call.
		DaggerCloudMovieComponent.builder().activityComponent(mActivityComponent).videoModule(VideoModule()).build().inject(this)
		mPresenter.mView = this
	}

	private var onJLSP=true
	private var onError=true

	private fun loadJLSPAd(zj_adId: String) {
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	override fun onPause() {
		super.onPause()
	}

	private fun updateUserInfo() {
		// The result arrives in onGetUserInfoResult, or in onError on failure.
		if (AppConstant.isUserLogin()) mPresenter.getUserInfo()
	}

	/**
	 * The default thread mode delivers on the poster's thread, and initUserUI touches views, so
	 * the event must be posted from the main thread. Without a view there is nothing to update.
	 */
	@Subscribe
	fun onLoginEvent(event: UserLoginEvent) {
		if (view != null) initUserUI()
	}

	/**
	 * Any feedback result shows the same success toast.
	 */
	override fun ongetFeedBack(result: NullableResult<Any>) {
		ToastUtils.showShort("成功")
	}


	override fun rewardVip(result: NullableResult<Any>) {
		ToastUtils.showLong("成功")
		// After the server grants the reward, the login info is fetched again so the VIP fields
		// refresh through userInfo and the login event.
		mPresenter.userInfo(UserPrefsUtils.getAccesstoken())
	}

	override fun userInfo(result: NullableResult<LoginInfoBean>) {
		// Each reply replaces the stored login info, then the event lets this fragment and any
		// other subscriber redraw from it.
		UserPrefsUtils.putLoginInfo(Gson().toJson(result.get()))
		EventBus.getDefault().post(UserLoginEvent())
	}

	/**
	 * Clears the refresh spinner so a failed request does not leave it running.
	 */
	override fun onError(text: String) {
		super.onError(text)
		requireView().findViewById<SwipeRefreshLayout>(R.id.smart_refresh_layout).isRefreshing=false
	}

	override fun onGetUserInfoResult(result: NullableResult<UserInfoBean>) {
		// The spinner stops before the presence check, so it clears whether or not data came back.
		requireView().findViewById<SwipeRefreshLayout>(R.id.smart_refresh_layout).isRefreshing=false
		if (result.isPresent()) {
			val info = result.get()
			UserPrefsUtils.putUserInfo(Gson().toJson(info));

			// The avatar is loaded only while the fragment is attached to a context.
			if (context != null) {
				GlideUtils.loadImage(context, info.cover, requireView().findViewById(R.id.ivUserCover), 20, "#ffffff", 5,R.mipmap.photo)

			}

		}
	}



	fun loadAdsVideo() {
			// App.ads holds the reward-video code id under "JLSP"; a missing or empty id means the
			// tap does nothing, without feedback.
			if (!TextUtils.isEmpty(App.ads.get("JLSP"))) {
				AdClientJLsp(App.ads.get("JLSP")!!)
			}

	}


	/**
	 * Sets the viewport to device width with scaling off and limits images to 100% width so wide
	 * images fit the popup; bodyHTML is inserted as is.
	 */
	private fun getHtmlData(bodyHTML: String): String {
		return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + bodyHTML + "</body></html>"
	}


	fun showPopwindow() {
		// Uses request code 200, so an OK result from the feedback screen also triggers the
		// userInfo refresh.
		startActivityForResult(Intent(activity, Feedback2Activity::class.java),200)
	}


	fun AdClientJLsp(adId: String) {
		// playNow(true) plays the video as soon as it is loaded, in vertical orientation; userId
		// and callExtraData are fixed strings.
		val buildRewardVideoConfig = TbRewardVideoConfig.Builder().codeId(adId).userId("userId")
			.callExtraData("服务器回调额外信息").playNow(true).orientation(TbManager.Orientation.VIDEO_VERTICAL).build()
		TbManager.loadRewardVideo(buildRewardVideoConfig, requireActivity(), object : TbManager.RewardVideoLoadListener {
			override fun onRewardVerify() {
				// Seconds since the epoch are cut to Int; once they pass Int.MAX_VALUE, toInt
				// wraps to a negative number.
				val timestamp = (System.currentTimeMillis() / 1000).toInt()
				// RandomUtils.nextInt excludes its upper bound, so the random part runs from 1 to
				// 999999998; for timestamp 1234 and random 56 the nonce is the MD5 of "123456".
				val nonce = MD5Utils.MD5encode("$timestamp" + RandomUtils.nextInt(1, 999999999))
				// For that example the plain text is "nonce=<that hash>&timestamp=1234", which
				// AESUtil encrypts with the two fixed strings into the sign sent to rewardVip.
				val stringPlain = String.format("nonce=%s&timestamp=%d", nonce, timestamp)
				val sign = AESUtil.getInstance().aesEncrypt(stringPlain, "YOUR_AES_KEY_16B", "yyyyyyyyyyyyyyyy")
				// The timestamp goes out as a decimal string, and sign!! throws if aesEncrypt
				// returns null.
				mPresenter.rewardVip(UserPrefsUtils.getAccesstoken(), nonce, "$timestamp", sign!!)
			}

			override fun onRewardVideoCached(position: RewardPosition?) {}

			override fun onFail(msg: String?) {}

			override fun onClose() {
				// Releases every loaded reward video when the player closes, so the next tap loads
				// a fresh one.
				TbManager.destroyRewardVideoAll()
			}
		})
	}


}
