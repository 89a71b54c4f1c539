/*
 * Stand-in for the HTTP helper library: url-encoded form POST builder.
 */
package com.d.a.a.a;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class a_2 extends RequestBuilder {
    private final FormBody.Builder form = new FormBody.Builder();

    public a_2 a(String name, String value) {
        form.add(name, value);
        return this;
    }

    @Override
    protected RequestBody body() {
        return form.build();
    }
}
