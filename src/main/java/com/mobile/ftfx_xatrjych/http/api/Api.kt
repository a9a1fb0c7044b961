/*
 * Declares the app's remote HTTP calls as a Retrofit service. Each method returns an RxJava
 * Observable that issues its request when subscribed. Every method tags its request with a
 * url_type header whose value is server, cmsSdk or config. Paths carry no host, so they resolve
 * against the base URL the Retrofit instance was built with. Every reply except getWebSiteUrl's is
 * parsed into a BaseResp wrapper around a typed payload; getWebSiteUrl is read straight into its
 * bean. Inputs come in three shapes: form fields, a prebuilt RequestBody, or query and path
 * values, and the signed-in cmsSdk calls pass the user token as a query or form value.
 */
package com.mobile.ftfx_xatrjych.http.api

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

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface Api {

    //获取网站地址
    @Headers("url_type:server")
    @GET("/api/v2/websiteurl")
    fun getWebSiteUrl(
        @Query("appid") appid:String
    ):Observable<WebSiteUrlBean>

    //用户注册
    @Headers("url_type:cmsSdk")
    @FormUrlEncoded
    @POST("/server/app.php/movie/user/account_register")
    fun register(
        @Field("account") account:String,
        @Field("pwd") pwd: String
    ):Observable<BaseResp<LoginInfoBean>>

    //我的卡券列表查询
    @Headers("url_type:cmsSdk")
    @GET("/server/app.php/movie/card/search")
    fun topUpList(
        @Query("token") token:String,
        @Query("page") page: Int,
        @Query("page_zie") page_zie: Int
    ):Observable<BaseResp<ToplistCommentBean>>

    //使用卡券购买vip
    @Headers("url_type:cmsSdk")
    @GET("/server/app.php/movie/user/use_card")
    fun topUpVip(
        @Query("token") token:String,
        @Query("card_no") card_no:String,
        @Query("card_pwd") card_pwd:String
    ):Observable<BaseResp<Any>>

    //VIP兑换，
    @Headers("url_type:cmsSdk")
    @GET("/server/app.php/movie/user/buy_vip")
    fun exchangeVip(
        @Query("token") token:String,
        @Query("kind") kind:String
    ):Observable<BaseResp<Any>>

    //用户登陆
    @Headers("url_type:cmsSdk")
    @FormUrlEncoded
    @POST("/server/app.php/movie/user/account_login")
    fun login(
        @Field("account") account: String,
        @Field("pwd") pwd: String
    ):Observable<BaseResp<LoginInfoBean>>

    //免密登录(匿名登录)
    @Headers("url_type:server")
    @POST("/api/v2/preregist")
    fun preregist(
        @Body body: RequestBody
    ):Observable<BaseResp<LoginInfoBean>>

    //获取首页 广告
    @Headers("url_type:server")
    @GET("/api/v2/advers")
    fun advers(
        @QueryMap params: Map<String, String>
    ):Observable<BaseResp<List<AdInfoBean>>>

    //获取首页 分类
    @Headers("url_type:server")
    @POST("/api/v2/find/cates")
    fun findCates(
        @Body body: RequestBody
    ):Observable<BaseResp<VideoCateBean>>
    //获取首页 明星
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/find/mingxing")
    fun findStar(
        @Body body: RequestBody
    ):Observable<BaseResp<StarListBean>>
    //获取网站配置
    @Headers("url_type:config")
    @GET("/api/v2/setting")
    fun getAppConfig():Observable<BaseResp<Any>>

    //获取版本信息
    @Headers("url_type:config")
    @GET("/api/v2/v/c/t/{type}")
    fun getAppVersion(@Path("type") type: String):Observable<BaseResp<AppVersionBean>>

    //获取电影/电视
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/videos")
    fun getVideos(
        @Body body: RequestBody
    ):Observable<BaseResp<VideoListBean>>

    //获取视频详情
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/video")
    fun getVideoDetail(
        @Body body: RequestBody
    ):Observable<BaseResp<VideoDetailBean>>

    //获取视频详情--类似视频
    @Headers("url_type:server")
    @POST("/api.php/v2/mx/videos")
    fun getMxVideo(
        @Body body: RequestBody
    ):Observable<BaseResp<VideoListBean>>

    //获取视频详情--接口资源
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/jx")
    fun getJx(
        @Body body: RequestBody
    ):Observable<BaseResp<List<String>>>

    //获取视频详情--猜你喜欢
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/guess")
    fun guessVideos(
        @Body body: RequestBody
    ):Observable<BaseResp<VideoListBean>>

    /**
     * 用户VIP信息
     */
    @GET("/server/app.php/movie/user/vip_info")
    @Headers("url_type:cmsSdk")
    fun movieUser(
        @Query("token") token: String
    ): Observable<BaseResp<MovieDataModule>>

    //用户登录信息
    @GET("/server/app.php/movie/user/user_info")
    @Headers("url_type:cmsSdk")
    fun userInfo(@Query("token") token: String): Observable<BaseResp<LoginInfoBean>>

    //获取视频详情--话题最新
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/topic_list")
    fun getVideosTopic(
        @Body body: RequestBody
    ):Observable<BaseResp<VideoTopPicListBean>>

    //获取视频详情--话题详情最新
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/topic_content")
    fun getVideoTopPickList( @Body body: RequestBody ):Observable<BaseResp<VideoTopPickBean>>

    //获取首页某个专题的资源列表
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/topic_in")
    fun getVideosTopInPic(@Body body: RequestBody):Observable<BaseResp<VideoListBean>>

    //获取视频详情--置顶或者倍数
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/plus_top")
    fun sendPlusTop(@Body body: RequestBody ):Observable<BaseResp<Any>>

    //意见反馈
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/feedback")
    fun sendFeedback(@Body body: RequestBody ):Observable<BaseResp<Any>>

    //评分
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/plus_top")
    fun sendRating(@Body body: RequestBody ):Observable<BaseResp<Any>>

    //获取首页 轮播图
    @Headers("url_type:cmsSdk")
    @GET("/api.php/v2/banners")
    fun getBanner(
        @QueryMap params: Map<String, String>
    ):Observable<BaseResp<BannerBean>>

    //获取电影/电视 tab 轮播图 广告
    @Headers("url_type:config")
    @GET("/api/v2/prop/component/page/{page_id}")
    fun getBannerDataByPage(@Path("page_id") page_id: String):Observable<BaseResp<Map<String, BannerNotice>>>

    //获取cms页面数据
    @Headers("url_type:cmsSdk")
    @GET("/api.php/v2/pagedata")
    fun getCmsBannerDataByPage(@Query("page_id") page_id: String):Observable<BaseResp<MutableMap<String,BannerNotice>>>

    //获取电影/电视 tab 轮播图
    @Headers("url_type:config")
    @GET("/api/v2/prop/component/tabitem/{tab_item_id}")
    fun getBannerData(@Path("tab_item_id") tab_item_id: String):Observable<BaseResp<Map<String, BannerNotice>>>

    //获取公告
    @Headers("url_type:config")
    @GET("/api/v2/global/dialog")
    fun getDialog():Observable<BaseResp<SettingMdule.DialogBean>>

    //获取电影/电视 页面配置
    @Headers("url_type:config")
    @GET("/api/v2/page/{page_id}")
    fun getPageByIdTv(@Path("page_id") page_id: String): Observable<BaseResp<TVplayBean>>

    //获取pageById页面配置
    @Headers("url_type:config")
    @GET("/api/v2/page/{page_id}")
    fun getPageById(@Path("page_id") page_id: String): Observable<BaseResp<PageByIdBean>>

    //获取热词 ====================================
    @Headers("url_type:config")
    @GET("/api/v2/hots")
    fun getHotData():Observable<BaseResp<List<SettingMdule.HotsBean>>>

    //获取搜索配置
    @Headers("url_type:server")
    @GET("/api/v2/gjs2")
    fun getGjs():Observable<BaseResp<List<VideoGJBean>>>

    //获取收藏视频
    @Headers("url_type:server")
    @POST("/api/v2/collect/videos")
    fun getVideoCollects(
        @Body body: RequestBody
    ):Observable<BaseResp<VideoListBean>>

    //获取收藏明星
    @Headers("url_type:server")
    @POST("/api/v2/collect/actors")
    fun getStarCollects(
        @Body body: RequestBody
    ):Observable<BaseResp<StarListBean>>

    //获取明星详情
    @Headers("url_type:cmsSdk")
    @POST("/api.php/v2/mx/details")
    fun getStarDetail(
        @Body body: RequestBody
    ):Observable<BaseResp<StarDetailBean>>

    //获取用户信息
    @Headers("url_type:server")
    @GET("/api/v2/user/details")
    fun getUserInfo():Observable<BaseResp<UserInfoBean>>

    //获取type支付项目
    @Headers("url_type:server")
    @GET("/api/v2/payments")
    fun getPayType1():Observable<BaseResp<PayType1Bean>>

    //获取线上支付项目
    @Headers("url_type:server")
    @GET("/api/v2/payments/proxy")
    fun getPayType2():Observable<BaseResp<PayType2Bean>>

    //获取分享推广信息
    @Headers("url_type:server")
    @POST("/api/v2/user/recommend/records")
    fun getPromoteRecords(
        @Body body: RequestBody
    ):Observable<BaseResp<RecomendListBean>>

    //获取订单列表纪录
    @Headers("url_type:server")
    @POST("/api/v2/orders")
    fun getOrders(@Body body: RequestBody):Observable<BaseResp<OrderListBean>>

    //查询支付订单结果
    @Headers("url_type:server")
    @GET("/api/v2/order/{orderno}")
    fun checkPayStatus(@Path("orderno") orderNo: String):Observable<BaseResp<PayStatusBean>>

    //确认支付结果
    @Headers("url_type:server")
    @POST("/api/v2/order/report")
    fun payReport( @Body body: RequestBody):Observable<BaseResp<Any>>

    //绑定手机号
    @Headers("url_type:server")
    @POST("/api/v2/bind/tel")
    fun bindTel(
        @Body body: RequestBody
    ):Observable<BaseResp<BindResultBean>>


    //绑定邮箱号
    @Headers("url_type:server")
    @POST("/api/v2/bind/email")
    fun bindEmail(
        @Body body: RequestBody
    ):Observable<BaseResp<BindResultBean>>

    //绑定推广码
    @Headers("url_type:server")
    @POST("/api/v2/bind/code")
    fun bindPromoteCode(
        @Body body: RequestBody
    ):Observable<BaseResp<BindResultBean>>

    //生成订单
    @Headers("url_type:server")
    @POST("/api/v2/order")
    fun payOrder1( @Body body: RequestBody):Observable<BaseResp<PayResultBean>>

    //添加视频收藏
    @Headers("url_type:server")
    @POST("/api/v2/collect/video/{id}")
    fun collect(@Path("id") id: String, @Body body: RequestBody):Observable<BaseResp<Any>>

    //取消视频收藏
    @Headers("url_type:server")
    @POST("/api/v2/discollect/video/{id}")
    fun unCollect(@Path("id") id: String, @Body body: RequestBody):Observable<BaseResp<Any>>

    //视频播放统计
    @Headers("url_type:server")
    @POST("/api/v2/video/playreport")
    fun playreport(@Body body: RequestBody):Observable<BaseResp<Any>>

    //修改密码
    @Headers("url_type:cmsSdk")
    @FormUrlEncoded
    @POST("/server/app.php/movie/user/edit_pwd")
    fun findPassword(
        @Field("pwd") pwd: String,
        @Field("new_pwd") new_pwd: String,
        @Field("token") token: String
    ):Observable<BaseResp<Any>>

    /**
     * 弹幕
     */

    @Headers("url_type:cmsSdk")
    @POST("/server/app.php/Movie/Danmuku/add")
    fun sendDanmaku(
        @Query("content") content: String,
        @Query("offset_ms") offset_ms: Long,
        @Query("color") color: String,
        @Query("vod_id") vod_id: Int,
        @Query("episode") episode: String,
        @Query("token") token: String,
        @Query("pos") pos: String,
        @Query("font_size") font_size: String,

        ): Observable<BaseResp<Any>>

    // 视频弹幕
    @Headers("url_type:cmsSdk")
    @GET("/server/app.php/Movie/Danmuku/load_all")
    fun getDanmaku( @Query("vod_id") vod_id:String,@Query("episode") episode: Int):Observable<BaseResp<List<DanMUModule>>>

    // 添加评论
    @Headers("url_type:cmsSdk")
    @POST("/server/app.php/Movie/Comment/add")
    fun getMovieCommentAdd(
        @Query("token") token: String,
        @Query("vod_id") vod_id: Int,
        @Query("content") content: String
    ):Observable<BaseResp<CommentAddBean>>

    /**
     * Fetches one page of comments for the video vod_id. page selects the page, and page_zie sets
     * its size; topUpList sends the same page_zie key. Although the method is declared as POST,
     * all four values, the token included, travel as query parameters and no body is sent. The
     * reply wraps MovieCommentBean in BaseResp. Replies to an existing comment go through
     * getMovieCommentReply, keyed by comment_id, and new top-level comments go through
     * getMovieCommentAdd.
     */
    @Headers("url_type:cmsSdk")
    @POST("/server/app.php/Movie/Comment/search")
    fun getMovieComment(
        @Query("token") token: String,
        @Query("page") page: Int,
        @Query("vod_id") vod_id: Int,
        @Query("page_zie") page_zie: Int
    ):Observable<BaseResp<MovieCommentBean>>

    //  评论回复
    @Headers("url_type:cmsSdk")
    @POST("/server/app.php/Movie/Comment/reply")
    fun getMovieCommentReply(
        @Query("token") token: String,
        @Query("comment_id") comment_id: Int,
        @Query("comment_content") comment_content: String
    ):Observable<BaseResp<dataCommentModule>>

    /**
     * Loads the combined app configuration into ConfigDownloadBean and takes no parameters. Its
     * path lacks the leading slash the other routes have, so Retrofit resolves it against the base
     * URL's path instead of the host root. For example, with a base URL ending in a directory,
     * server/app.php/... is appended after that directory rather than replacing it.
     */
    @Headers("url_type:cmsSdk")
    @GET("server/app.php/movie/config/all")
    fun getVideoImg():Observable<BaseResp<ConfigDownloadBean>>

    /**
     * 获取真实播放地址
     * 传入服务器与 url 获取真实播放地址
     */
    @GET("/server/app.php/movie/movie/get_real_url_v2")
    @Headers("url_type:cmsSdk")
    fun getRealUrl(@Query("server") server:String,
                   @Query("url") url:String):Observable<BaseResp<Any>>

    /**
     * 领取奖励vip
     */
    @GET("/server/app.php/movie/user/reward_vip")
    @Headers("url_type:cmsSdk")
    fun rewardVip(@Query("token") token:String,
                  @Query("nonce") nonce:String,
                  @Query("timestamp") timestamp:String,
                  @Query("sign") sign:String):Observable<BaseResp<Any>>
}
