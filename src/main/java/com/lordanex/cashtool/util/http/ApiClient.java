/*
 * Sends API calls through an HTTP library reached via com.d.a.a.a_2, which init supplies with an
 * OkHttpClient that has a 10-second connect timeout, a channel interceptor and, in debug builds, a
 * logging interceptor. Each request appends device, version and location fields to the caller's
 * parameters and sorts them. It then takes its URL from the RequestFactory spec for the api index
 * and attaches an ApiCallback. Static state is shared across calls: one loading dialog, and the
 * list of api indices in flight, which blocks a repeat of an index until it answers or cancelAll
 * runs. init must run first, because the lists are created there.
 */
package com.lordanex.cashtool.util.http;

import android.content.Context;

import com.lordanex.cashtool.AppConfig;
import com.lordanex.cashtool.api.factory.RequestFactory;
import com.lordanex.cashtool.api.base.ApiRequest;
import com.lordanex.cashtool.app.CashToolApp;
import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.Logger;
import com.lordanex.cashtool.util.ParamsBuilder;
import com.lordanex.cashtool.util.ToastHelper;
import com.lordanex.cashtool.util.http.interceptor.ChannelInterceptor;
import com.lordanex.cashtool.util.http.interceptor.LoggingInterceptor;
import com.lordanex.cashtool.view.dialog.NetNoticeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiClient {
    /**
     * This is the one loading dialog shared by all screens. Response handlers dismiss it only when
     * its host context equals theirs, and showLoading replaces any earlier dialog.
     */
    private static NetNoticeDialog loadingDialog;
    /**
     * Holds the api indices with a request in flight. An index is freed when its callback runs; a
     * cancelled call that reaches the failure handler leaves it here until cancelAll clears the
     * list.
     */
    private static List<Integer> pendingRequests;
    private static List<String> activeClassNames;

    /**
     * This may be called more than once: each call builds and hands over a new client, while the
     * two lists are created only the first time.
     */
    public static synchronized void init() {
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10L, TimeUnit.SECONDS);

        //渠道
        builder.addInterceptor(new ChannelInterceptor("cashtool_android"));
        //log
        if (AppConfig.debug) {
            builder.addInterceptor(new LoggingInterceptor(null, true));
        }
        com.d.a.a.a_2.a(builder.build());
        if (pendingRequests == null) {
            pendingRequests = new ArrayList<>();
        }
        if (activeClassNames == null) {
            activeClassNames = new ArrayList<>();
        }
    }

    public static void postRequest(Context context, int apiIndex, List<ParamsBuilder.NameValuePair> params, final ResultCallback callback) {
        postRequest(context, apiIndex, params, callback, false);
    }

    public static void postRequest(Context context, int apiIndex, List<ParamsBuilder.NameValuePair> params, final ResultCallback callback, boolean showLoading) {
        postRequest(context, apiIndex, params, callback, null, showLoading);
    }

    /**
     * The dialog appears only when no listener is given and showLoading is true. A repeat call for
     * an index still in flight only logs a warning, and its callback is never called.
     */
    public static void postRequest(Context context, int apiIndex, List<ParamsBuilder.NameValuePair> params, final ResultCallback callback, final RequestListener listener, boolean showLoading) {
        if (listener == null && showLoading) {
            showLoading(context);
        }
        if (pendingRequests.contains(apiIndex)) {
            Logger.warn("请求中...");
        } else {
            pendingRequests.add(apiIndex);
            if (params == null) {
                // A null list is replaced, but otherwise the caller's own list gains the five
                // fields below. It must be mutable, and a reused list carries them into the next
                // call.
                params = new ArrayList<>();
            }
            // get location info
            double[] location = DeviceUtil.getSavedLocation(context);
            params.add(new ParamsBuilder.NameValuePair("device", DeviceUtil.getDeviceId(CashToolApp.getInstance())));
            params.add(new ParamsBuilder.NameValuePair("client_version", DeviceUtil.getClientVersion() + ""));
            params.add(new ParamsBuilder.NameValuePair("OSVersion", DeviceUtil.getOsVersion()));
            // Index 1 of the saved location is sent as lon and index 0 as lat.
            params.add(new ParamsBuilder.NameValuePair("lon", String.valueOf(location[1])));
            params.add(new ParamsBuilder.NameValuePair("lat", String.valueOf(location[0])));

            // Fields reach the builder in NameValuePair's own ordering, so the added fields mix in
            // with the caller's.
            Collections.sort(params);
            com.d.a.a.a.a_2 requestBuilder = com.d.a.a.a_2.d();
            for (ParamsBuilder.NameValuePair vp : params) {
                requestBuilder.a(vp.getName(), vp.getValue());
            }
            ApiRequest spec = RequestFactory.createRequest(apiIndex);
            // The context class name given here is the same string cancelAll passes on. The spec
            // later parses the body in ApiCallback, and this path gives the callback a null
            // listener.
            requestBuilder.a(spec.getUrl()).a((Object) context.getClass().getName()).a().b(new ApiCallback(apiIndex, spec, callback, null, context));
        }
    }

    /**
     * http post 图片与表单
     *
     * @param context     Context
     * @param apiIndex    接口序号
     * @param params      请求参数，名称以 files: 开头的参数值为要上传的文件路径
     * @param callback    ResultCallback
     * @param listener    不为空时不显示加载对话框
     * @param showLoading 是否显示加载对话框
     */
    public static void uploadRequest(Context context, int apiIndex, List<ParamsBuilder.NameValuePair> params, final ResultCallback callback, final RequestListener listener, boolean showLoading) {
        if (listener == null && showLoading) {
            showLoading(context);
        }
        if (pendingRequests.contains(apiIndex)) {
            Logger.warn("请求中...");
        } else {
            pendingRequests.add(apiIndex);
            if (params == null) {
                params = new ArrayList<>();
            }
            // get location info
            double[] location = DeviceUtil.getSavedLocation(context);
            params.add(new ParamsBuilder.NameValuePair("device", DeviceUtil.getDeviceId(CashToolApp.getInstance())));
            params.add(new ParamsBuilder.NameValuePair("client_version", DeviceUtil.getClientVersion() + ""));
            params.add(new ParamsBuilder.NameValuePair("OSVersion", DeviceUtil.getOsVersion()));
            params.add(new ParamsBuilder.NameValuePair("lon", String.valueOf(location[1])));
            params.add(new ParamsBuilder.NameValuePair("lat", String.valueOf(location[0])));

            Collections.sort(params);

            com.d.a.a.a.c ub = com.d.a.a.a_2.e();
            for (ParamsBuilder.NameValuePair vp : params) {
                // A name such as "files:avatar" loses its six-character prefix and becomes the
                // part name "avatar", with the value read as a file path. A path that does not
                // exist is skipped without notice.
                if (vp.getName().startsWith("files:")) {
                    String fileName = vp.getName().substring(6);
                    String path = vp.getValue();
                    File file = new File(path);
                    if (file.exists()) {
                        ub.a(fileName, file.getName(), file);
                    }
                } else {
                    ub.a(vp.getName(), vp.getValue());
                }

            }
            ApiRequest spec = RequestFactory.createRequest(apiIndex);
            ub.a(spec.getUrl()).a((Object) context.getClass().getName()).a().b(new ApiCallback(apiIndex, spec, callback, listener, context));
        }
    }

    /**
     * The null literal cannot be a boolean, so this resolves to the RequestListener overload of
     * postRequest, which in turn goes through uploadRequest without a dialog.
     */
    public static void uploadRequest(Context context, int apiIndex, List<ParamsBuilder.NameValuePair> params, final ResultCallback callback) {
        postRequest(context, apiIndex, params, callback, null);
    }

    public static void uploadRequest(Context context, int apiIndex, List<ParamsBuilder.NameValuePair> params, final ResultCallback callback, boolean showLoading) {
        uploadRequest(context, apiIndex, params, callback, null, showLoading);
    }

    public static void postRequest(Context context, int apiIndex, List<ParamsBuilder.NameValuePair> params, final ResultCallback callback, final RequestListener listener) {
        // Requests sent through this overload are built by uploadRequest's builder, and no loading
        // dialog is shown.
        uploadRequest(context, apiIndex, params, callback, listener, false);
    }

    /**
     * The whole pending list is cleared, not only the entries started from this context, so
     * indices still running for another screen can be sent again.
     */
    public static void cancelAll(Context context) {
        com.d.a.a.a_2.a().a(context.getClass().getName());
        if (pendingRequests != null) {
            pendingRequests.clear();
        }
        if (activeClassNames != null) {
            activeClassNames.clear();
        }
    }

    static class ApiCallback extends com.d.a.a.b.a_2 {
        private int apiIndex;
        private ApiRequest spec;
        private ResultCallback callback;
        private RequestListener listener;
        private Context context;

        public ApiCallback() {
        }

        public ApiCallback(int apiIndex, ApiRequest spec, ResultCallback callback, RequestListener listener, Context context) {
            this.apiIndex = apiIndex;
            this.spec = spec;
            this.callback = callback;
            this.listener = listener;
            this.context = context;
        }

        @Override
        public String b(Response response) throws Exception {
            return response.body().string();
        }

        @Override
        public void a(Call call, Exception e) {
            // A cancelled call returns before freeing its index or dismissing the dialog;
            // cancelAll clears the list itself.
            if (call.isCanceled()) {
                return;
            }
            // The Integer cast selects remove(Object); without it, remove(int) would treat
            // apiIndex as a list position.
            pendingRequests.remove((Integer) apiIndex);
            if (context != null) {
                boolean sameContext = loadingDialog != null && loadingDialog.getHostContext().equals(context);
                if (sameContext) {
                    loadingDialog.dismissForContext(context);
                    loadingDialog = null;
                }
                Logger.error("response:" + call.request().url().toString() + ":" + e.getMessage());
                boolean silentCall = callback instanceof SilentCallback;
                if (silentCall) {
                } else {
                    ToastHelper.showToast(CashToolApp.getInstance(), "当前网络不稳定，请稍后重试！", ToastHelper.ToastType.WARNING);
                }
                if (callback != null) {
                    // A failure reaches a non-silent caller after a warning toast and reports
                    // success false, code -1, and null text and result. Nothing past the index
                    // removal runs when context is null.
                    callback.onResult(false, -1, apiIndex, null, null);
                }
            }
        }

        @Override
        public void a(Object string) {
            String str = (String) string;
            pendingRequests.remove((Integer) apiIndex);
            // Unlike the failure path, the dialog check happens before the null-context check.
            boolean sameContext = loadingDialog != null && loadingDialog.getHostContext().equals(context);
            if (sameContext) {
                loadingDialog.dismissForContext(context);
                loadingDialog = null;
            }
            if (context != null) {
                // The value 200 stays when the body has no code field, is not JSON or has a
                // non-integer code, so it does not by itself mean success.
                int code = 200;
                Object result = null;
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.has("code")) {
                        code = json.getInt("code");
                        if (code != 0) {
                            // 静默回调时把错误码统一替换为 -1000000
                            if (callback instanceof SilentCallback) {
                                // Only the text passed on changes: the local code keeps the server
                                // value. A silent caller can therefore see code 5 as returnCode
                                // but -1000000 inside originText.
                                json.remove("code");
                                json.put("code", -1000000);
                                str = json.toString();
                            }
                        }
                        // Because shouldDeliver returns false, this test holds for every code, and
                        // parseResponse runs on error bodies as well as on code 0.
                        if (code == 0 || !shouldDeliver(apiIndex)) {
                            result = spec.parseResponse(str);
                        }
                    } else {
                        result = spec.parseResponse(str);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    // Success reflects only whether parseResponse returned non-null, not the code;
                    // any parse exception leaves the result null and success false.
                    callback.onResult(result != null, code, apiIndex, str, result);
                }
            }
        }

        private boolean shouldDeliver(int apiIndex) {
            return false;
        }
    }

    private static void showLoading(Context context) {
        // In the background nothing is shown, and an earlier dialog is dismissed before the field
        // is cleared.
        if (DeviceUtil.isAppInBackground(context)) {
            if (loadingDialog != null) {
                loadingDialog.dismissForContext(context);
            }
            loadingDialog = null;
        } else {
            // Only one dialog is kept: the previous one is dismissed through the new context
            // before a dialog is created and shown for it.
            if (loadingDialog != null) {
                loadingDialog.dismissForContext(context);
                loadingDialog = null;
            }
            loadingDialog = new NetNoticeDialog(context);
            loadingDialog.showForContext(context);
        }
    }

    public static void dismissLoading() {
        try {
            // This dismisses whichever dialog is current, regardless of context. If the dialog is
            // not showing or has no window, the field stays set, and exceptions from dismissing
            // are printed and swallowed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (loadingDialog.getWindow() != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * returnCode is -1 on network failure, the body's code when it has one, and 200 otherwise;
     * originText is null on failure.
     */
    public interface ResultCallback {
        void onResult(boolean success, int returnCode, int apiIndex, String originText, Object resultObj);
    }

    /**
     * It has no methods: a non-null instance only stops the loading dialog from being shown.
     */
    public interface RequestListener {
    }


    /**
     * A callback implementing this gets no failure toast, and nonzero codes in its body text are
     * rewritten to -1000000.
     */
    public interface SilentCallback extends ResultCallback {
    }
}
