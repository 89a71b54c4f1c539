/*
 * Click handler for one native ad row: it keeps the ad response and passes each click on the row
 * view to that response's own click handling.
 */
package com.lordanex.cashtool.adapter;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;

/**
 * Description 百度原生广告点击处理
 */
 class AdClickListener implements View.OnClickListener {
    final NativeResponse nrAd;
    final SoftAdapter softAdapter;

    AdClickListener(SoftAdapter softAdapter, NativeResponse nrAd) {
        this.softAdapter = softAdapter;
        this.nrAd = nrAd;
    }

    @Override
    public void onClick(View v) {
        nrAd.handleClick(v);
    }
}
