package com.talbeto.android.app.http

import com.blankj.utilcode.util.SPUtils
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.manager.UserManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.InetAddress

class CookieInterceptorsTest : AppTest() {

    /**
     * Port 0 lets the system pick a free loopback port.
     */
    private val web = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun stop() = web.shutdown()

    /** Two calls through [inject] + [save] as RetrofitHelper chains them; the first answer sets cookies. */
    private fun twoCalls(inject: Interceptor, save: Interceptor, between: () -> Unit): List<RecordedRequest> {
        // The inject interceptor runs first, so the first request goes out before any cookie has
        // been saved.
        val client = OkHttpClient.Builder().addInterceptor(inject).addInterceptor(save).build()
        // Two Set-Cookie headers, the second malformed. Only SESSION is expected back, without
        // Path or HttpOnly.
        web.enqueue(MockResponse().addHeader("Set-Cookie", "SESSION=YWJj==; Path=/; HttpOnly").addHeader("Set-Cookie", "junk"))
        web.enqueue(MockResponse())
        client.newCall(Request.Builder().url(web.url("/api/x")).build()).execute().close()
        // Runs after the first answer is saved and before the second request.
        between()
        client.newCall(Request.Builder().url(web.url("/api/x")).build()).execute().close()
        return listOf(web.takeRequest(), web.takeRequest())
    }

    @Test
    fun savedCookiesAndTokenGoOutOnLaterCalls() {
        val (first, second) = twoCalls(CookieInjectInterceptor(), CookieSaveInterceptor()) { UserManager.hddtk = "tk1" }
        assertNull(first.getHeader("Cookie"))
        assertNull(first.getHeader("hddtk"))
        assertEquals("com.youziyouxuan.android.v1.0.1", first.getHeader("User-Agent"))
        // Saved cookies come first, then hddtk, with a trailing semicolon.
        assertEquals("SESSION=YWJj==; hddtk=tk1;", second.getHeader("Cookie"))
        assertEquals("tk1", second.getHeader("hddtk"))
    }

    @Test
    fun ticketGoesAsHeaderAndQueryWithTheTicketCookies() {
        val (first, second) = twoCalls(TicketCookieInterceptor(), TicketCookieSaveInterceptor()) {
            SPUtils.getInstance().put("ticket", "tk_9")
        }
        assertNull(first.getHeader("Cookie"))
        assertNull(first.getHeader("ticket"))
        assertNull(first.requestUrl.queryParameter("ticket"))
        // The ticket pair sends the saved cookie only. The ticket goes as both a header and a
        // query parameter.
        assertEquals("SESSION=YWJj==", second.getHeader("Cookie"))
        assertEquals("tk_9", second.getHeader("ticket"))
        assertEquals("tk_9", second.requestUrl.queryParameter("ticket"))
        assertEquals("com.youziyouxuan.android.v1.0.1", second.getHeader("User-Agent"))
    }
}
