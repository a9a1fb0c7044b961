/*
 * Builds one shared Retrofit instance and hands out service proxies from it through create. Every
 * request passes through the client's interceptors in the order they are added.
 * HttpHeaderInterceptor attaches the authentication and client headers first.
 * MoreBaseUrlInterceptor then reads and strips a url_type header to send the call to another host,
 * and HttpLoggingInterceptor2 receives the rewritten request. The two cookie interceptors keep
 * Set-Cookie values in Hawk under http_cookies and add them back later as Cookie headers.
 */
package com.mobile.ftfx_xatrjych.http.repository

import com.blankj.utilcode.util.DeviceUtils
import com.google.gson.Gson
import com.mobile.base.utils.LenientGsonConverterFactory
import com.mobile.ftfx_xatrjych.constans.AppConstant
import com.mobile.ftfx_xatrjych.http.api.XDns
import com.mobile.ftfx_xatrjych.utils.JsonReaderUtils
import com.orhanobut.hawk.Hawk
import java.util.HashSet
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RetrofitFactory private constructor() {


    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so the factory, its Retrofit and its
         * OkHttpClient are built once, on first access, even if several threads ask at the same
         * time.
         */
        val instance: RetrofitFactory by lazy { RetrofitFactory() }
    }


    /**
     * Relative service paths resolve against serverAddress, and Retrofit rejects a base URL whose
     * path does not end in a slash.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(AppConstant.serverAddress)
            .addConverterFactory(LenientGsonConverterFactory(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(initClient())
            .build()

    /**
     * 初始化 OKHttp
     */
    private fun initClient(): OkHttpClient {
        // Each timeout is 10 000 ms. With retryOnConnectionFailure off, OkHttp does not silently
        // repeat a request after a connection problem, so the failure reaches the RxJava
        // subscriber as an error.
        return  OkHttpClient.Builder()
                .addInterceptor(HttpHeaderInterceptor())//添加请求头拦截器
                .addInterceptor(MoreBaseUrlInterceptor())//更改 baseUrl 拦截器
                .addInterceptor(HttpLoggingInterceptor2())//日志记录拦截器
                .connectTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                .dns(XDns(20 * 1000L, TimeUnit.MILLISECONDS))
                .retryOnConnectionFailure(false)
                .build()
    }

    private fun initLogInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        //可以设置请求过滤的水平,body,basic,headers
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return interceptor
    }


    //保存响应中的 cookies
    class ReceivedCookiesInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalResponse = chain.proceed(chain.request())

            // Only responses that carry Set-Cookie touch storage, and the stored set is replaced
            // whole, so a response with one cookie discards cookies saved from earlier responses.
            if (!originalResponse.headers("Set-Cookie").isEmpty()) {
                val cookies = HashSet<String>()
                cookies.addAll(originalResponse.headers("Set-Cookie"))
                Hawk.put("http_cookies", cookies)
            }
            return originalResponse
        }
    }

    //给请求添加 cookies
    class AddCookiesInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            //使用 Hawk 加载上次存储的 cookies
            val cookies = Hawk.get("http_cookies", HashSet<String>())
            cookies.forEach {
                builder.addHeader("Cookie", it)
            }
            return chain.proceed(builder.build())
        }
    }



    fun <T> create(service: Class<T>):T = retrofit.create(service)

    fun getTime(): String {
        // Gives whole seconds since the epoch, because integer division drops the milliseconds;
        // for example, 1 234 567 ms gives "1234".
        return (System.currentTimeMillis() / 1000).toString()
    }




    class HttpHeaderInterceptor: Interceptor{
        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            // These values are read on every request, so a change to them takes effect on the next
            // call. Because addHeader appends, a header of the same name set by the service method
            // is sent as well.
            builder.addHeader("stoken", JsonReaderUtils.getInstance().stringForKey("stoken"))
            builder.addHeader("secret", JsonReaderUtils.getInstance().stringForKey("secret"))
            builder.addHeader("Authkeys", JsonReaderUtils.getInstance().stringForKey("authKey"))
            builder.addHeader("token", AppConstant.userToken)
            builder.addHeader("pg", "com.lele.hlphz.happygame.vivo.qbwxd")
            builder.addHeader("device", DeviceUtils.getUniqueDeviceId())
            builder.addHeader("v", 524.toString())
            builder.addHeader("vn", "5.2.4")
            builder.addHeader("Content-Type", "application/json")
            return chain.proceed(builder.build())
        }

    }

    class MoreBaseUrlInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            //获取originalRequest 的 url 和创建者 builder
            val oldHttpUrl = originalRequest.url()
            val builder = originalRequest.newBuilder()
            //获取 originalRequest 中的 url_type (此处还可以根据originalRequest 其他参数进行个性化处理)
            val headerValues = originalRequest.headers("url_type")
            if (headerValues != null && headerValues.isNotEmpty()) {
                //移除所有的 url_type
                builder.removeHeader("url_type")

                //匹配获得新的baseUrl
                val headerValue = headerValues[0]
                val newBaseUrl: HttpUrl?
                newBaseUrl = when {
                    headerValue == "config" -> {
                        HttpUrl.parse(AppConstant.configAddress)
                    }
                    headerValue == "server" -> {
                        HttpUrl.parse(AppConstant.serverAddress)
                    }
                    headerValue == "cmsSdk" -> {
                        HttpUrl.parse(AppConstant.cmssdkAddress)
                    }
                    else -> {
                        oldHttpUrl
                    }
                }

                //重建新的HttpUrl ，修改需要修改的 url 部分
                val newFullUrl = oldHttpUrl
                        .newBuilder()
                        .scheme(newBaseUrl!!.scheme())//更换网络协议
                        .host(newBaseUrl.host())//更换主机名
                        .port(newBaseUrl.port())//更换端口
                        .build()

                //重建这个 request，通过builder.url(newFullUrl).build()；
                // 然后返回一个response至此结束修改
                return chain.proceed(builder.url(newFullUrl).build())
            } else {
                return chain.proceed(originalRequest)
            }
        }
    }
}
