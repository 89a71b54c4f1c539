/*
 * Stand-in for the HTTP helper library: the callback base that ApiClient's ApiCallback extends.
 */
package com.d.a.a.b;

import okhttp3.Call;
import okhttp3.Response;

public abstract class a_2 {

    /** Turns the answer into the result; runs on OkHttp's thread. */
    public abstract Object b(Response response) throws Exception;

    /** Receives the result on the main thread. */
    public abstract void a(Object result);

    /** Receives a failure on the main thread. */
    public abstract void a(Call call, Exception e);
}
