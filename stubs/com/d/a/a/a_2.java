/*
 * Stand-in for the HTTP helper library that ApiClient drives (entry point). A small working
 * replacement that hands every call on to OkHttp; only the members the app calls are here.
 */
package com.d.a.a;

import com.d.a.a.a.c;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class a_2 {
    private static OkHttpClient client = new OkHttpClient();
    private static final a_2 instance = new a_2();

    /** Keeps the client every later call goes through. */
    public static void a(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient client() {
        return client;
    }

    public static a_2 a() {
        return instance;
    }

    /** A url-encoded form POST builder. */
    public static com.d.a.a.a.a_2 d() {
        return new com.d.a.a.a.a_2();
    }

    /** A multipart form POST builder. */
    public static c e() {
        return new c();
    }

    /** Cancels every queued or running call whose tag equals the given one. */
    public void a(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
