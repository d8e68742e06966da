/*
 * Prepares each request from a second, separate cookie store and a stored ticket before passing it
 * on. Entries from PREF_COOKIES_TICKET, which TicketCookieSaveInterceptor fills, are joined into
 * one Cookie header. When the default preference store holds a non-empty ticket, that ticket is
 * sent both as a header and as a query parameter. A fixed User-Agent is logged and set last.
 */
package com.talbeto.android.app.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import xyz.lanrivo.utils.Logger;

public class TicketCookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //1拿到原生request
        Request request = chain.request();
        //2设置request.builder（在request.builder里设置cookie）
        Request.Builder requestBuilder = request.newBuilder();

        StringBuilder cookieBuilder = new StringBuilder();
        Map<String, ?> map = SPUtils.getInstance("PREF_COOKIES_TICKET").getAll();
        if (map != null) {//循环map拿到里面所有cookie
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // The separator goes only between entries: a=1 and b=2 give "a=1; b=2" with no
                // trailing semicolon, unlike CookieInjectInterceptor.
                cookieBuilder.append(String.format(cookieBuilder.length() == 0 ? "%s=%s" : "; %s=%s", entry.getKey(), entry.getValue()));
            }
        }

        if (cookieBuilder.length() > 0) {
            requestBuilder.addHeader("Cookie", cookieBuilder.toString());
        }

        String ticket = SPUtils.getInstance().getString("ticket");

        HttpUrl url;
        // With ticket t1, a request to /api?x=1 becomes /api?x=1&ticket=t1 and also carries a
        // ticket header.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("ticket"))) {
            requestBuilder.addHeader("ticket", ticket);
            url = request.url().newBuilder().addQueryParameter("ticket", ticket).build();
        } else {
            // Without a ticket the URL is rebuilt unchanged, so the later url call works the same
            // for both branches.
            url = request.url().newBuilder().build();
        }

        String userAgent = "com.youziyouxuan.android.v1.0.1";

        Logger.log("OkHttp", "userAgent = " + userAgent);
        requestBuilder.header("User-Agent", userAgent);
        //3利用request.builder拿到request
        Request authorised = requestBuilder.url(url).build();
        // The rebuilt URL is applied to the builder only here; until then the builder still held
        // the original URL.
        return chain.proceed(authorised);
    }
}
