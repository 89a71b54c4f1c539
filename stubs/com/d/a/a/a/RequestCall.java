/*
 * Stand-in for the HTTP helper library: a built request, sent with b(callback).
 */
package com.d.a.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Enqueues the call. The callback turns the answer into its result on OkHttp's thread, then
     * receives the result, or the failure, on the main thread.
     */
    public void b(final com.d.a.a.b.a_2 callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        com.d.a.a.a_2.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(() -> callback.a(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    final Object result = callback.b(response);
                    main.post(() -> callback.a(result));
                } catch (final Exception e) {
                    main.post(() -> callback.a(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
