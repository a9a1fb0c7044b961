/*
 * Gives the rest of the app one injectable object through which its server calls are made. Each
 * method hands its arguments unchanged to the matching Api method and returns that method's
 * Observable, with no caching, retry or error handling added here. The Api comes from
 * RetrofitFactory.instance on each use, so the repository keeps no state of its own and its
 * methods can be called in any order. Most results are wrapped in BaseResp; getWebSiteUrl is the
 * one exception. Callers build the payloads, as a RequestBody, a parameter map or separate
 * arguments.
 */
package com.mobile.ftfx_xatrjych.http.repository

import com.mobile.base.data.protocol.BaseResp
import com.mobile.ftfx_xatrjych.data.bean.AdInfoBean
import com.mobile.ftfx_xatrjych.data.bean.AppVersionBean
import com.mobile.ftfx_xatrjych.data.bean.BannerBean
import com.mobile.ftfx_xatrjych.data.bean.BannerNotice
import com.mobile.ftfx_xatrjych.data.bean.BindResultBean
import com.mobile.ftfx_xatrjych.data.bean.CommentAddBean
import com.mobile.ftfx_xatrjych.data.bean.ConfigDownloadBean
import com.mobile.ftfx_xatrjych.data.bean.DanMUModule
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.MovieCommentBean
import com.mobile.ftfx_xatrjych.data.bean.MovieDataModule
import com.mobile.ftfx_xatrjych.data.bean.OrderListBean
import com.mobile.ftfx_xatrjych.data.bean.PageByIdBean
import com.mobile.ftfx_xatrjych.data.bean.PayResultBean
import com.mobile.ftfx_xatrjych.data.bean.PayStatusBean
import com.mobile.ftfx_xatrjych.data.bean.PayType1Bean
import com.mobile.ftfx_xatrjych.data.bean.PayType2Bean
import com.mobile.ftfx_xatrjych.data.bean.RecomendListBean
import com.mobile.ftfx_xatrjych.data.bean.SettingMdule
import com.mobile.ftfx_xatrjych.data.bean.StarDetailBean
import com.mobile.ftfx_xatrjych.data.bean.StarListBean
import com.mobile.ftfx_xatrjych.data.bean.TVplayBean
import com.mobile.ftfx_xatrjych.data.bean.ToplistCommentBean
import com.mobile.ftfx_xatrjych.data.bean.UserInfoBean
import com.mobile.ftfx_xatrjych.data.bean.VideoCateBean
import com.mobile.ftfx_xatrjych.data.bean.VideoDetailBean
import com.mobile.ftfx_xatrjych.data.bean.VideoGJBean
import com.mobile.ftfx_xatrjych.data.bean.VideoListBean
import com.mobile.ftfx_xatrjych.data.bean.VideoTopPicListBean
import com.mobile.ftfx_xatrjych.data.bean.VideoTopPickBean
import com.mobile.ftfx_xatrjych.data.bean.WebSiteUrlBean
import com.mobile.ftfx_xatrjych.data.bean.dataCommentModule
import com.mobile.ftfx_xatrjych.http.api.Api

import io.reactivex.Observable

import javax.inject.Inject

import okhttp3.RequestBody

class Repository @Inject constructor(){
    /**
     * Custom getter with no backing field: every read calls create on RetrofitFactory.instance
     * again, so each method uses whatever proxy that call returns, and nothing is cached in this
     * class.
     */
    private val api: Api
        get() = RetrofitFactory.instance.create(Api::class.java)

    /**
    //注册
    //@param username 用户名
    //@param pwd 密码
     */
    fun register(username: String, pwd: String): Observable<BaseResp<LoginInfoBean>> {
        // Username and password go to the Api as separate arguments; how they are encoded in the
        // request is set by the Api declaration, not here.
        return api.register( username, pwd)
    }

    /**
     * 预注册
     */
    fun preregist(body: RequestBody): Observable<BaseResp<LoginInfoBean>>{
        // Pre-registration yields the same LoginInfoBean type as register and login, so callers
        // can handle all three results the same way.
        return api.preregist(body)
    }

    /**
     * 获取影视列表
     */
    fun getVideos(body: RequestBody): Observable<BaseResp<VideoListBean>>{
        // Any filtering or paging travels inside the caller-built body; this method does not
        // inspect it.
        return api.getVideos(body)
    }
    /**
     * 获取首页置顶电影
     */
    fun getVideoTopPickList(body: RequestBody): Observable<BaseResp<VideoTopPickBean>>{
        return api.getVideoTopPickList(body)
    }
    //获取首页资源
    fun getVideos1(body: RequestBody): Observable<BaseResp<VideoListBean>>{
        // Same endpoint and return type as getVideos; getVideos1 and getVideos2 differ from it
        // only by name, so which home section is fetched depends entirely on the body passed in.
        return api.getVideos(body)
    }
    //获取首页的专题
    fun getVideosTopic(body: RequestBody): Observable<BaseResp<VideoTopPicListBean>>{
        return api.getVideosTopic(body)
    }
    //获取首页某个专题的资源列表
    fun getVideosTopInPic(body: RequestBody): Observable<BaseResp<VideoListBean>>{
        return api.getVideosTopInPic(body)
    }
    //获取首页资源
    fun getVideos2(body: RequestBody): Observable<BaseResp<VideoListBean>>{
        // Identical to getVideos1; editing one of the two does not change the other.
        return api.getVideos(body)
    }

    /**
     * 提交反馈
     */
    fun sendFeedback(body: RequestBody): Observable<BaseResp<Any>>{
        return api.sendFeedback(body)
    }
    //提交评分
    fun sendRating(body: RequestBody): Observable<BaseResp<Any>>{
        return api.sendRating(body)
    }
    //提交投票
    fun sendPlusTop(body: RequestBody): Observable<BaseResp<Any>>{
        return api.sendPlusTop(body)
    }
    /**
     * 影视 猜你喜欢
     */
    fun guessVideos(body: RequestBody): Observable<BaseResp<VideoListBean>>{
        return api.guessVideos(body)
    }
    //获取banner
    fun getBanners(params: Map<String,String>):Observable<BaseResp<BannerBean>>{
        return api.getBanner(params)
    }
    //明星接口
    fun findStar(body: RequestBody):Observable<BaseResp<StarListBean>>{
        return api.findStar(body)
    }
    //获取分类列表
    fun findCates(body: RequestBody):Observable<BaseResp<VideoCateBean>>{
        return api.findCates(body)
    }
    /**
     * 获取影视详情
     */
    fun getVideoDetail(body: RequestBody): Observable<BaseResp<VideoDetailBean>>{
        return api.getVideoDetail(body)
    }
    /**
     * 获取影视评论
     */
    fun getMovieComment(token:String,page:Int,vod_id:Int,page_zie:Int): Observable<BaseResp<MovieCommentBean>>{
        // Forwarded in the order token, page, vod_id, page_zie to match the Api; page and page_zie
        // are both Int, so swapping them at a call site still compiles.
        return api.getMovieComment(token,page,vod_id,page_zie)
    }
    /**
     * 获取影视添加评论
     */
    fun getMovieCommentAdd(token:String,vod_id:Int,content:String): Observable<BaseResp<CommentAddBean>>{
        // Despite the get prefix, this sends new comment content for vod_id and returns a
        // CommentAddBean.
        return api.getMovieCommentAdd(token,vod_id,content)
    }
    //获取解析
    fun getJx(body: RequestBody): Observable<BaseResp<List<String>>>{
        return api.getJx(body)
    }
    /**
     * 获取app版本信息
     */
    fun getAppVersion(type: String): Observable<BaseResp<AppVersionBean>>{
        return api.getAppVersion(type)
    }
    /**
     * The result is not wrapped in BaseResp, so callers read WebSiteUrlBean directly instead of
     * unwrapping it first.
     */
    fun getWebSiteUrl(type: String): Observable<WebSiteUrlBean>{
        return api.getWebSiteUrl(type)
    }
    //明星详情
    fun getStarDetail(body: RequestBody):Observable<BaseResp<StarDetailBean>>{
        return api.getStarDetail(body)
    }
    //获取麻象
    fun getMxVideo(body: RequestBody):Observable<BaseResp<VideoListBean>>{
        return api.getMxVideo(body)
    }
    //积分兑换会员
    fun exchangeVip(token:String,kind:String):Observable<BaseResp<Any>>{
        // The exchange outcome arrives only as BaseResp<Any>, so callers get no typed result to
        // read.
        return api.exchangeVip(token,kind)
    }
    //用户详情
    fun movieUser(token: String):Observable<BaseResp<MovieDataModule>>{
        return api.movieUser(token)
    }
    //充值卡充值
    fun topUpVip(token:String,card_no:String,card_pwd:String):Observable<BaseResp<Any>>{
        return api.topUpVip(token,card_no,card_pwd)
    }
    //充值卡记录
    fun topUpList(token:String,page:Int,page_zie: Int):Observable<BaseResp<ToplistCommentBean>>{
        return api.topUpList(token,page,page_zie)
    }
    //奖励会员
    fun rewardVip(token:String,nonce:String,timestamp:String,sign:String):Observable<BaseResp<Any>>{
        // nonce, timestamp and sign must already be computed by the caller; this method only
        // forwards them with the token.
        return api.rewardVip(token,nonce,timestamp,sign)
    }
    /**
     * 初次加载
     */
    fun getDanmaku(vod_id: String,episode: Int): Observable<BaseResp<List<DanMUModule>>>{
        // vod_id is a String here, while sendDanmaku takes vod_id as an Int.
        return api.getDanmaku(vod_id, episode)
    }
    //获取用户信息
    fun userInfo(token: String):Observable<BaseResp<LoginInfoBean>>{
        return api.userInfo(token)
    }
    //获取解析
    fun getRealUrl(url:String):Observable<BaseResp<Any>>{
        // Callers give only the url; the first Api argument is always the fixed literal "beiyong",
        // so that value cannot be chosen from outside this class.
        return api.getRealUrl("beiyong",url)
    }
    //获取收藏的明星
    fun getStarCollects(body: RequestBody):Observable<BaseResp<StarListBean>>{
        return api.getStarCollects(body)
    }
    //获取收藏的视频
    fun getVideoCollects(body: RequestBody):Observable<BaseResp<VideoListBean>>{
        return api.getVideoCollects(body)
    }
    //收藏
    fun collect(id:String,body: RequestBody):Observable<BaseResp<Any>>{
        // The id travels separately from the body; collect and unCollect share this shape and
        // differ only in the Api method called.
        return api.collect(id,body)
    }
    //取消收藏
    fun unCollect(id:String,body: RequestBody):Observable<BaseResp<Any>>{
        return api.unCollect(id,body)
    }
    //发送弹幕
    fun sendDanmaku(content: String,
                    offset_ms: Long,
                    color:String,
                    vod_id: Int,
                    episode: String,
                    token: String
    ):Observable<BaseResp<Any>>{
        // Every danmaku is sent with the fixed values "scroll" and "big" for the last two Api
        // arguments, so callers cannot pick them. Here episode is a String, while getDanmaku
        // takes it as an Int.
        return api.sendDanmaku(content, offset_ms,color, vod_id, episode, token,"scroll","big")
    }
    //回复评论
    fun getMovieCommentReply(token: String,comment_id:Int,comment_content:String):Observable<BaseResp<dataCommentModule>>{
        return api.getMovieCommentReply(token, comment_id, comment_content)
    }

    /**
     * 推广记录
     */
    fun getPromoteRecords(body: RequestBody): Observable<BaseResp<RecomendListBean>>{
        return api.getPromoteRecords(body)
    }
     //获取活动的支付
    fun getPayType1() : Observable<BaseResp<PayType1Bean>>{
        return api.getPayType1()
    }
     //获取充值的支付
    fun getPayType2() : Observable<BaseResp<PayType2Bean>>{
        return api.getPayType2()
    }
     //使用活动的支付下单
    fun payOrder1(body: RequestBody) : Observable<BaseResp<PayResultBean>>{
        return api.payOrder1(body)
    }
     //校验支付状态
    fun checkPayStatus(orderNo: String) : Observable<BaseResp<PayStatusBean>>{
        return api.checkPayStatus(orderNo)
    }
    //获取会员充值页面显示的用户信息
    fun getUserInfo() : Observable<BaseResp<UserInfoBean>>{
        return api.getUserInfo()
    }
    //补单
    fun payReport(body: RequestBody) : Observable<BaseResp<Any>>{
        return api.payReport(body)
    }
    //绑定邮箱
    fun bindEmail(body: RequestBody) : Observable<BaseResp<BindResultBean>>{
        return api.bindEmail(body)
    }
    //绑定手机号
    fun bindTel(body: RequestBody) : Observable<BaseResp<BindResultBean>>{
        return api.bindTel(body)
    }
    //绑定推广码
    fun bindPromoteCode(body: RequestBody) : Observable<BaseResp<BindResultBean>>{
        return api.bindPromoteCode(body)
    }
    //找回密码
    fun findPassword(pwd: String,new_pwd: String,token: String) : Observable<BaseResp<Any>>{
        // pwd, new_pwd and token are forwarded in that order; all are Strings, so a mixed-up call
        // site still compiles.
        return api.findPassword(pwd, new_pwd, token)
    }
    //获取充值记录
    fun getOrders(body: RequestBody) : Observable<BaseResp<OrderListBean>>{
        return api.getOrders(body)
    }
    //播放时长上传
    fun playreport(body: RequestBody) : Observable<BaseResp<Any>>{
        return api.playreport(body)
    }
    //获取广告
    fun getAds(params: Map<String,String>) : Observable<BaseResp<List<AdInfoBean>>>{
        // The method named getAds here maps to the Api method advers, which is the name to follow
        // when tracing ad requests.
        return api.advers(params)
    }
    /**
     * The list of VideoGJBean is passed through as received inside BaseResp, including when it is
     * empty.
     */
    fun getGjs() : Observable<BaseResp<List<VideoGJBean>>>{
        return api.getGjs()
    }
    /**
     * The config payload is typed Any, so callers must cast or parse it themselves.
     */
    fun getAppConfig() : Observable<BaseResp<Any>> {
        return api.getAppConfig();
    }
    /**
     * getPageByIdTv takes the same kind of page_id but yields a TVplayBean instead of a
     * PageByIdBean.
     */
    fun getPageById(page_id:String) : Observable<BaseResp<PageByIdBean>> {
        return api.getPageById(page_id)
    }
    fun getVideoImg() : Observable<BaseResp<ConfigDownloadBean>> {
        return api.getVideoImg()
    }
    /**
     * Result maps String keys to BannerNotice; this call looks it up by tab_item_id, while
     * getBannerDataByPage uses a page_id and returns the same map type.
     */
    fun getBannerData(tab_item_id:String):Observable<BaseResp<Map<String, BannerNotice>>>{
         return api.getBannerData(tab_item_id)
    }
    fun getBannerDataByPage(page_id:String):Observable<BaseResp<Map<String, BannerNotice>>>{
        return api.getBannerDataByPage(page_id)
    }
    /**
     * HotsBean here and DialogBean in getDialog are both nested types of SettingMdule.
     */
    fun getHotData():Observable<BaseResp<List<SettingMdule.HotsBean>>>{
        return api.getHotData()
    }
    fun getPageByIdTv(page_id:String) : Observable<BaseResp<TVplayBean>> {
        return api.getPageByIdTv(page_id)
    }
    fun getDialog() : Observable<BaseResp<SettingMdule.DialogBean>> {
        return api.getDialog()
    }
    /**
     * Takes account and pwd as separate Strings, unlike preregist, which takes a prepared body,
     * yet both return LoginInfoBean.
     */
    fun login(account:String,pwd:String):Observable<BaseResp<LoginInfoBean>>{
        return api.login(account,pwd)
    }
}
