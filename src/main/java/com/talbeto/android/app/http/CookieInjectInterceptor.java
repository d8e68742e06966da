/*
 * Adds stored cookies and a token to each outgoing request before passing it on. It reads every
 * entry from the PREF_COOKIES store, which CookieSaveInterceptor fills from responses, and joins
 * them into one Cookie header. It then appends the hddtk value from UserManager when that value is
 * not empty, and sets a fixed User-Agent.
 */
package com.talbeto.android.app.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.talbeto.android.app.manager.UserManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInjectInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        StringBuilder cookieBuilder = new StringBuilder();
        // Each entry becomes key=value followed by a semicolon and a space, so entries a=1 and b=2
        // give "a=1; b=2; " with a trailing separator, in whatever order the map returns them.
        Map<String, ?> map = SPUtils.getInstance("PREF_COOKIES").getAll();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                cookieBuilder.append(String.format("%s=%s; ", entry.getKey(), entry.getValue()));
            }
        }

        String hddtk = UserManager.INSTANCE.getHddtk();
        if (!TextUtils.isEmpty(hddtk)) {
            // The token goes out twice: as its own hddtk header and as a cookie in the same Cookie
            // string.
            builder.addHeader("hddtk", hddtk);
            cookieBuilder.append(String.format("hddtk=%s; ", hddtk));
        }

        // No Cookie header is added when nothing was collected.
        if (cookieBuilder.length() > 0) {
            builder.addHeader("Cookie", cookieBuilder.toString());
        }
        // header replaces any User-Agent already on the request, whereas addHeader would add a
        // second one.
        builder.header("User-Agent", "com.youziyouxuan.android.v1.0.1");
        return chain.proceed(builder.build());
    }
}
