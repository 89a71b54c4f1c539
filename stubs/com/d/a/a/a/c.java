/*
 * Stand-in for the HTTP helper library: multipart form POST builder.
 */
package com.d.a.a.a;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Collects text and file parts into a multipart form body; with no parts, it sends an empty body
 * instead.
 */
public class c extends RequestBuilder {
    private final MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean empty = true;

    public c a(String name, String value) {
        form.addFormDataPart(name, value);
        empty = false;
        return this;
    }

    public c a(String name, String fileName, File file) {
        form.addFormDataPart(name, fileName,
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        empty = false;
        return this;
    }

    @Override
    protected RequestBody body() {
        // OkHttp refuses a multipart body without parts.
        return empty ? RequestBody.create(null, new byte[0]) : form.build();
    }
}
