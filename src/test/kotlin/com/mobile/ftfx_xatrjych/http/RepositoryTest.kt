/*
 * Runs Repository's calls over HTTP against StubServer on port 8090. setUp takes the first
 * platurls entry for the config and server addresses and websiteurl for the cms address. data()
 * converts a response and blocks for its value; failure() takes the single BaseException emitted.
 * One test covers register, login, user info and comments; the other covers paging, a topic list
 * and a video detail against the server's fixed catalogue.
 */
package com.mobile.ftfx_xatrjych.http

import com.google.gson.Gson
import com.mobile.base.common.BaseApplication
import com.mobile.base.data.protocol.BaseResp
import com.mobile.base.ext.convert
import com.mobile.base.rx.BaseException
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.http.repository.Repository
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.orhanobut.hawk.Hawk
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.math.BigInteger
import java.security.MessageDigest

/** The app's Repository, routed by url_type, against the stand-in server its config points at. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RepositoryTest {
    private lateinit var server: StubServer
    private val repository = Repository()

    @Before
    fun setUp() {
        // Port 8090 matches the addresses AppTest shows the shipped config leading to.
        server = StubServer.start(8090)
        Hawk.init(RuntimeEnvironment.getApplication()).build()
        // As App.initAppConfigUrl and SplashActivity.initData read the config.
        val config = JsonReaderUtils.initData()
        // platurls is read as one string: the brackets are removed and the rest is split on
        // commas, so "[u1,u2]" gives u1 and u2. Spaces are not trimmed.
        val urls = config.stringForKey("platurls").replace("[", "").replace("]", "").split(",")
        AppConstant.configAddress = urls[0]
        AppConstant.serverAddress = urls[0]
        AppConstant.cmssdkAddress = config.stringForKey("websiteurl")
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each pair becomes one JSON field; numbers stay numbers and true stays a boolean.
     */
    private fun body(vararg pairs: Pair<String, Any>) =
        RequestBody.create(MediaType.parse("application/json;charset=utf-8"), Gson().toJson(mapOf(*pairs)))

    /**
     * %032x keeps leading zeros, so every digest is 32 hex digits. BigInteger(1, …) reads the
     * digest bytes as a positive number.
     */
    private fun md5(s: String) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    private fun <T> Observable<BaseResp<T>>.data(): T = convert().blockingFirst().get()

    private fun <T> Observable<BaseResp<T>>.failure() = convert().test().errors().single() as BaseException

    @Test
    fun registerLogInAndComment() {
        val registered = repository.register("tester", md5("secret1")).data()
        // Registering a name that is already taken fails with the server's message.
        assertEquals("账号已存在", repository.register("tester", md5("other")).failure().msg)
        assertEquals("账号或密码错误", repository.login("tester", md5("wrong")).failure().msg)
        val login = repository.login("tester", md5("secret1")).data()
        assertEquals(registered.user_id, login.user_id)
        val token = login.access_token.token
        assertEquals(login.user_id, repository.userInfo(token).data().user_id)

        // Without a token the call fails with status -5, the failing code carried as status, as
        // BaseFuncTest shows.
        assertEquals(-5, repository.getMovieCommentAdd("", 2, "好看").failure().status)
        repository.getMovieCommentAdd(token, 2, "好看").data()
        // The first row is the comment just added, and it is tied to this user.
        val newest = repository.getMovieComment(token, 0, 2, 10).data().data.first()
        assertEquals("好看", newest.comment_content)
        assertEquals(login.user_id.toString(), newest.user_id)
    }

    @Test
    fun listPagesAndADetail() {
        // WeekPageListFragment's body: start, num, weekday, paging.
        val page = repository.getVideos(body("start" to 2, "num" to 2, "weekday" to "", "paging" to true)).data()
        assertEquals(listOf(4L, 3L), page.rows.map { it.id })
        assertEquals(3, page.pages)
        // VideotoplistFragment's body: one topic's videos under the filters.
        val topic = repository.getVideosTopInPic(body("start" to 0, "num" to 10, "area" to "中国香港", "name" to "悬疑之夜")).data()
        assertEquals(listOf(5L), topic.rows.map { it.id })

        val detail = repository.getVideoDetail(body("video_id" to "2")).data()
        assertEquals("长街旧事", detail.title)
        // The detail has two players with four episodes each.
        assertEquals(listOf(4, 4), detail.players.map { it.datas.size })
    }
}
