/*
 * Stand-in for the ad SDK: a plain stand-in with no ad to give, so the app's code runs.
 */
package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.List;

public class BaiduNative {
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    /** There is no native ad to give: the listener hears onNativeFail. */
    public void makeRequest(RequestParameters parameters) {
        listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
    }

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode code);

        void onNativeLoad(List<NativeResponse> ads);
    }
}
