package com.talbeto.android.app.http

import com.google.gson.JsonSyntaxException
import com.talbeto.android.app.AppTest
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException

class ExceptionHandlerTest : AppTest() {

    private fun http(code: Int, body: String = "", reqId: String? = null): HttpException {
        val raw = okhttp3.Response.Builder().request(Request.Builder().url("http://127.0.0.1/").build())
            .protocol(Protocol.HTTP_1_1).code(code).message("HTTP $code")
            .apply { reqId?.let { header("REQID", it) } }.build()
        // With no REQID header the reqId stays null.
        return HttpException(Response.error<Any>(ResponseBody.create(MediaType.parse("application/json"), body), raw))
    }

    /**
     * HTTP failures show a null reqId. Other failures show it empty, hence the trailing space.
     */
    private fun shown(e: Throwable) = ExceptionHandler.handleException(e).let { "${it.code} ${it.uiMessage} ${it.reqId}" }

    @Test
    fun httpCodesMapToMessagesAndTheServerMessageWins() {
        // A body that is empty or not JSON falls back to the generic message. 404 has its own
        // text.
        assertEquals("500 加载失败，请重试 null", shown(http(500)))
        assertEquals("403 加载失败，请重试 null", shown(http(403, "not json")))
        assertEquals("418 加载失败，请重试 null", shown(http(418)))
        assertEquals("404 服务器错误，请重试 null", shown(http(404, "{}")))
        // The server message is read from errMsg or errmsg and replaces the code's text.
        assertEquals("400 验证码错误 R-1", shown(http(400, "{\"errMsg\":\"验证码错误\"}", "R-1")))
        assertEquals("502 网关忙 null", shown(http(502, "{\"errmsg\":\"网关忙\"}")))
    }

    @Test
    fun transportAndParseFailuresMapToTheirMessages() {
        assertEquals("0 解析数据异常，请稍后再试 ", shown(JsonSyntaxException("bad")))
        assertEquals("0 解析数据异常，请稍后再试 ", shown(JSONException("bad")))
        assertEquals("0 网络连接异常，请稍后再试 ", shown(ConnectException("refused")))
        assertEquals("0 证书验证失败，请稍后再试 ", shown(SSLHandshakeException("cert")))
        assertEquals("0 服务器响应超时，请稍后再试 ", shown(SocketTimeoutException("slow")))
        assertEquals("0 数据响应有误，请稍后再试 ", shown(EOFException("eof")))
        // An unmapped exception shows its simple class name and message.
        assertEquals("0 IllegalStateException: boom ", shown(IllegalStateException("boom")))
        // A ServerException passes its own code and message through.
        assertEquals("7 额度不足 ", shown(ExceptionHandler.ServerException().apply { code = 7; uiMessage = "额度不足" }))
    }
}
