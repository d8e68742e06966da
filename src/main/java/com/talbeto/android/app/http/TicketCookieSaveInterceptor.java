/*
 * Uses the same parsing as CookieSaveInterceptor but stores each Set-Cookie name and value in
 * PREF_COOKIES_TICKET, the store TicketCookieInterceptor reads; the response passes through
 * unchanged.
 */
package com.talbeto.android.app.http;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TicketCookieSaveInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response origResponse = chain.proceed(chain.request());
        if (!origResponse.headers("Set-Cookie").isEmpty()) {
            for (String cookie : origResponse.headers("Set-Cookie")) {
                String[] cookieValue = cookie.split(";");//切割字符串
                if (cookieValue.length > 0) {
                    // Only the first name=value part is kept, split at the first equals sign, so a
                    // value may itself contain equals signs. Parts without one are skipped, and a
                    // repeated name overwrites the earlier value.
                    cookieValue = cookieValue[0].split("=", 2);
                    if (cookieValue.length == 2) {
                        SPUtils.getInstance("PREF_COOKIES_TICKET").put(cookieValue[0], cookieValue[1]);
                    }
                }
            }
        }

        return origResponse;
    }
}
