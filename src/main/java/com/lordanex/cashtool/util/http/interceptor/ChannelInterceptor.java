/*
 * Adds a channel header, with the value given at construction, to every outgoing request. OkHttp's
 * header() replaces any channel header that is already set.
 */
package com.lordanex.cashtool.util.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 每个请求都带上渠道头
 */
public class ChannelInterceptor implements Interceptor {
    private final String channel;

    public ChannelInterceptor(String channel) {
        this.channel = channel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("channel", channel).build());
    }
}
