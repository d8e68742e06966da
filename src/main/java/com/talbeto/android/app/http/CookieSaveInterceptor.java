/*
 * Passes the request on, then stores each Set-Cookie name and value from the response in the
 * PREF_COOKIES store, which CookieInjectInterceptor reads to build later Cookie headers. The
 * response itself is returned unchanged.
 */
package com.talbeto.android.app.http;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class CookieSaveInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response origResponse = chain.proceed(chain.request());

        if (!origResponse.headers("Set-Cookie").isEmpty()) {
            for (String cookie : origResponse.headers("Set-Cookie")) {
                //切割字符串
                String[] cookieValue = cookie.split(";");
                if (cookieValue.length > 0) {
                    // Only the text before the first semicolon counts, split at the first equals
                    // sign. "sid=abc=1; Path=/" stores key sid with value abc=1, and attributes
                    // such as Path are dropped.
                    cookieValue = cookieValue[0].split("=", 2);
                    // A part with no equals sign is skipped, and a cookie with a name already
                    // stored overwrites the old value.
                    if (cookieValue.length == 2) {
                        SPUtils.getInstance("PREF_COOKIES").put(cookieValue[0], cookieValue[1]);
                    }
                }
            }
        }

        return origResponse;
    }
}
