/*
 * Receives the result of one native ad request made for a list item: on success it stores one
 * returned ad in that item's model and asks the adapter to redraw, which lets the row show the ad;
 * on failure it only logs, so the model keeps no ad.
 */
package com.lordanex.cashtool.adapter;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.lordanex.cashtool.model.SoftModel;
import com.lordanex.cashtool.util.Logger;

import java.util.List;

/**
 * Description 百度原生广告加载回调
 */
class AdLoadListener implements BaiduNative.BaiduNativeNetworkListener {
    final int positon;
    final SoftAdapter softAdapter;
    final SoftModel softModel;

    AdLoadListener(SoftAdapter softAdapter, int positon, SoftModel softModel) {
        this.positon = positon;
        this.softAdapter = softAdapter;
        this.softModel = softModel;
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        Logger.warn("onNativeFail reason:" + errorCode.name());
    }

    @Override
    public void onNativeLoad(List<NativeResponse> responses) {
        if (responses != null && responses.size() > 0) {
            // 任意取一条广告数据使用
            int p;
            if (responses.size() == 1) {
                p = 0;
            } else {
                // Spreads rows over the returned ads by their number, e.g. positon 5 with 3 ads
                // picks index 5 % 3 = 2.
                p = positon % responses.size();
            }
            softModel.setBdADModel(responses.get(p));

            //通知更新适配器和列表
            softAdapter.notifyDataSetChanged();
        }
    }
}
