/*
 * Stand-in for the HTTP helper library: the part both POST builders share (url, tag, build).
 */
package com.d.a.a.a;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class RequestBuilder {
    private String url;
    private Object tag;

    public RequestBuilder a(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder a(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Builds the POST request; b(callback) on the result sends it. */
    public RequestCall a() {
        return new RequestCall(new Request.Builder().url(url).tag(tag).post(body()).build());
    }

    protected abstract RequestBody body();
}
