/*
 * Logs each request's method and url through Logger under a tag, which defaults to "http". When
 * showResponse is set, it also logs the response status and body.
 */
package com.lordanex.cashtool.util.http.interceptor;

import com.lordanex.cashtool.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 通过 Logger 记录请求，showResponse 为 true 时也记录返回内容
 */
public class LoggingInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggingInterceptor(String tag, boolean showResponse) {
        this.tag = tag == null ? "http" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger.debug(tag + " request: " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Without response logging, or with no body, the response passes through untouched.
        if (!showResponse || response.body() == null) {
            return response;
        }
        MediaType type = response.body().contentType();
        // string() reads the body to the end and consumes it. The response is therefore rebuilt
        // below from the same text and content type; otherwise the caller would get a body that
        // was already read.
        String body = response.body().string();
        Logger.debug(tag + " response: " + response.code() + " " + body);
        return response.newBuilder().body(ResponseBody.create(type, body)).build();
    }
}
