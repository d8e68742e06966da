/*
 * Turns any throwable from a network call into a ResponseThrowable that carries a code, a message
 * for the user and a request id. HTTP errors first get a message chosen by status code, and then
 * an errMsg or errmsg field in the error body replaces it. A 401 also logs the user out and opens
 * LoginActivity in a new task. ServerException passes its own code and message through. Parse,
 * connection, TLS, timeout and EOF exceptions get fixed messages with NO_CODE. Any other exception
 * shows its class name and message.
 */
package com.talbeto.android.app.http

import android.app.Application
import android.content.Intent
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.talbeto.android.app.HddApplication
import com.talbeto.android.app.core.login.LoginActivity
import com.talbeto.android.app.manager.UserManager
import java.io.EOFException
import java.net.ConnectException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * 异常处理
 */

class ExceptionHandler {

    companion object {
         /**
          * Used when no HTTP status applies, and the default code of ServerException.
          */
         const val NO_CODE = 0
        /** 请求失败*/
        private const val BAD_REQUEST = 400       //错误请求
        private const val UNAUTHORIZED = 401      //未授权
        private const val FORBIDDEN = 403         //请求被服务器拒绝
        private const val NOT_FOUND = 404         //请求的资源不存在
        private const val REQUEST_TIMEOUT = 408   //客户端请求超时
        private const val INTERNAL_SERVER_ERROR = 500   //服务器内部错误
        private const val BAD_GATEWAY = 502   //从上游服务器接收到无效响应
        private const val SERVICE_UNAVAILABLE = 503   //当前请求无法处理
        private const val GATEWAY_TIMEOUT = 504   //网关超时

        fun handleException(e: Throwable): ResponseThrowable {
            // Every branch of the when assigns ex exactly once, so it is set by the time it is
            // returned.
            val ex: ResponseThrowable
            when (e) {
                is HttpException -> {
                    ex = ResponseThrowable(e, NO_CODE)
                    // Only 401 leaves code at NO_CODE. For example, a 503 gives code 503 with the
                    // retry message.
                    when (e.code()) {
                        // 请求失败，提示用户
                        BAD_REQUEST,
                        FORBIDDEN,
                        REQUEST_TIMEOUT,
                        INTERNAL_SERVER_ERROR,
                        BAD_GATEWAY,
                        SERVICE_UNAVAILABLE,
                        GATEWAY_TIMEOUT ->{
                            ex.code = e.code()
                            ex.uiMessage = "加载失败，请重试"
                        }
                        UNAUTHORIZED -> { //未授权，退出登录
                            ex.uiMessage = "登陆失效，请重新登陆"

                            // The activity is started from the application context, which needs
                            // FLAG_ACTIVITY_NEW_TASK, set below.
                            val application: Application = HddApplication.instance
                            UserManager.logout(application)
                            val intent = Intent(application, LoginActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            application.startActivity(intent)
                        }
                        NOT_FOUND -> {
                            ex.code = e.code()
                            ex.uiMessage = "服务器错误，请重试"
                        }

                        else -> { //其他错误，提示用户
                            ex.code = e.code()
                            ex.uiMessage = "加载失败，请重试"
                        }
                    }
                    // 请求错误中的 REQID
                    ex.reqId = e.response()?.headers()?.get("REQID")
                    // 请求错误中的返回信息，优先于上面 code 解析得到的错误信息
                    e.response()?.errorBody()?.let {
                        // string() reads and consumes the error body, so the body can be read only
                        // once here.
                        it.string().let{ result ->
                            if (result.isNotEmpty()){
                                try {
                                    // A body that is not JSON throws, and the catch drops the
                                    // exception, so the status-based message stays.
                                    val jsonObject = JSONObject(result)
                                    // optString returns an empty string for a missing key. errMsg
                                    // wins when it is non-empty, otherwise errmsg is used. If both
                                    // are empty, the status message stays. For example, a body of
                                    // {"errmsg":"x"} gives uiMessage x.
                                    jsonObject.optString("errMsg").let {
                                        if (!it.isNullOrEmpty()) {
                                            ex.uiMessage = it
                                        } else {
                                            jsonObject.optString("errmsg").let { msg ->
                                                if (!msg.isNullOrEmpty()) ex.uiMessage = msg
                                            }
                                        }
                                    }

                                } catch (e: Exception) { }
                            }
                        }
                    }
                }

                is ServerException -> {
                    // The code and message come from the ServerException itself, not from any HTTP
                    // status.
                    ex = ResponseThrowable(e, e.code)
                    ex.uiMessage = e.uiMessage
                }

                is JsonParseException,
                is JsonSyntaxException,
                is JSONException ->{
                    ex = ResponseThrowable(e, NO_CODE)
                    ex.uiMessage = "解析数据异常，请稍后再试"
                }

                is ConnectException -> {
                    ex = ResponseThrowable(e, NO_CODE)
                    ex.uiMessage = "网络连接异常，请稍后再试"
                }

                is SSLHandshakeException -> {
                    ex = ResponseThrowable(e, NO_CODE)
                    ex.uiMessage = "证书验证失败，请稍后再试"
                }

                is SocketTimeoutException -> {
                    ex = ResponseThrowable(e, NO_CODE)
                    ex.uiMessage = "服务器响应超时，请稍后再试"
                }


                is EOFException -> {
                    ex = ResponseThrowable(e, NO_CODE)
                    ex.uiMessage = "数据响应有误，请稍后再试"
                }


                else -> {
                    ex = ResponseThrowable(e, NO_CODE)
                    // The fallback shows the raw class name and message, for example
                    // "IllegalStateException: null" when the message is null.
                    ex.uiMessage = "${e.javaClass.simpleName}: ${e.message}"
                }
            }
            return ex
        }
    }

    /**
     * 自定义异常响应
     */
    class ResponseThrowable(throwable: Throwable, var code: Int) : Exception(throwable) {
        /**
         * Starts as the wrapped throwable's message, and every branch of handleException
         * overwrites it.
         */
        var uiMessage: String? = throwable.message
        /**
         * Empty until set. Only the HTTP branch assigns it, and it becomes null there when the
         * REQID header is absent.
         */
        var reqId: String? = ""
    }


    /**
     * 自定义异常
     */
    class ServerException : RuntimeException() {
        /**
         * handleException copies code and uiMessage into the ResponseThrowable without changing
         * them.
         */
        var code: Int = NO_CODE
        var uiMessage: String? = null
    }

}
