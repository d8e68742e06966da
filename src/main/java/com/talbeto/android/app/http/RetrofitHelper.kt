/*
 * Builds Retrofit service proxies on top of two lazily created OkHttp clients. Both clients share
 * retry, timeouts and a logging interceptor, but they use different cookie interceptors: the
 * default client injects and saves ordinary cookies, and the ticket client uses the Ticket cookie
 * pair. The logging level is read once from the default shared preferences when the object
 * initializes, and each client copies it when first built. getApiService() caches a single
 * ApiService for the default domain. The generic overloads build a fresh Retrofit on every call
 * but reuse the shared client. There are also helpers for text/plain request bodies and H5 page
 * URLs carrying the hddtk token.
 */
package com.talbeto.android.app.http

import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import com.cft.android.app.R
import com.talbeto.android.app.HddApplication
import com.talbeto.android.app.api.ApiService
import com.talbeto.android.app.manager.UserManager
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.internal.Util
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import xyz.lanrivo.utils.Logger
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object RetrofitHelper {

    /**
     * Changing this after a client has been built has no effect on that client, because
     * getHttpLoggingInterceptor reads the level only at creation.
     */
    var logLevel: HttpLoggingInterceptor.Level

    /**
     * Runs on first access to RetrofitHelper, so HddApplication.instance must already be set by
     * then.
     */
    init {
        val logNetwork = PreferenceManager.getDefaultSharedPreferences(
                HddApplication.instance).getBoolean(
                HddApplication.instance.getString(
                        R.string.debug_mode_log_network_switch_key), false)
        Logger.d("LoanLink", "[RetrofitHelper] [init] logNetwork=$logNetwork")
        logLevel = if (logNetwork) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    fun getApiService(): ApiService {
        return mApiService
    }

    private val mApiService: ApiService by lazy {
        getApiService(ApiService::class.java)
    }

    /**
     * Each call creates a new Retrofit instance. Retrofit rejects an apiUrl whose path does not
     * end in "/".
     */
    fun <T> getApiService(clazz: Class<T>, apiUrl: String = HttpConfig.DOMAIN): T {
        return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(apiUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clazz)
    }

    fun <T> getApiServiceWithTicket(clazz: Class<T>,
            apiUrl: String = HttpConfig.DOMAIN): T {
        return Retrofit.Builder()
                .client(hrhxOkHttpClient)
                .baseUrl(apiUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(clazz)
    }

    private val okHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        // Application interceptors run in the order they are added, so cookies are injected before
        // the save step sees the response. The network interceptor logs the request as actually
        // sent.
        builder.retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(getHttpLoggingInterceptor())
                .addInterceptor(CookieInjectInterceptor())
                .addInterceptor(CookieSaveInterceptor())
        builder.build()
    }

    private val hrhxOkHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(getHttpLoggingInterceptor())
                .addInterceptor(TicketCookieInterceptor())
                .addInterceptor(TicketCookieSaveInterceptor())
        // The comparison ignores case, so "HUAWEI" and "Huawei" both match.
        if (Build.MANUFACTURER.equals("huawei", true)) {
            builder.dispatcher(Dispatcher(getHuaweiThreadPool()))
        }
        builder.build()
    }

    private fun getHuaweiThreadPool(): ExecutorService {
        // The pool has zero core threads, no practical maximum and a 10-second keep-alive. Because
        // a SynchronousQueue holds no tasks, each call gets an idle thread or a new one. The
        // threads are named "OkHttp Dispatcher" and are not daemons.
        return ThreadPoolExecutor(0, Int.MAX_VALUE, 10, TimeUnit.SECONDS,
                SynchronousQueue(), Util.threadFactory("OkHttp Dispatcher", false))
    }

    private fun getHttpLoggingInterceptor(): Interceptor {
        val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String?) {
                Logger.d("OkHttp", message)
            }
        })
        loggingInterceptor.setLevel(logLevel)
        return loggingInterceptor
    }

    /**
     * 转换数据格式
     */
    fun toRequestBody(value: String): RequestBody? {
        // An empty value yields null rather than an empty body.
        return if (TextUtils.isEmpty(value)) null else RequestBody.create(MediaType.parse("text/plain"),
                value)
    }

    /**
     * 以配置的DOMAIN_H5为前缀拼接url（url开头的"/"会被去掉），并在末尾追加"?hddtk="参数
     */
    fun getHtmlUrl(url: String): String {
        // An empty url is returned unchanged. For example, "/page/a" becomes DOMAIN_H5 +
        // "page/a?hddtk=" + the current UserManager.hddtk.
        return if (!TextUtils.isEmpty(url)) {
            val htmlUrl = StringBuilder(HttpConfig.DOMAIN_H5)
            if (url.startsWith("/")) {
                htmlUrl.append(url.substring(1)).append("?hddtk=").append(
                        UserManager.hddtk)
            } else {
                htmlUrl.append(url).append("?hddtk=").append(UserManager.hddtk)
            }
            htmlUrl.toString()
        } else {
            url
        }
    }
}
