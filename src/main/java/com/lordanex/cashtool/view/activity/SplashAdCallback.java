/*
 * Reacts to splash ad events for StartActivity: a load failure falls back to tryEnterMain, a shown
 * ad blocks entry and restarts the activity handler's messages, and dismiss and click only log.
 */
package com.lordanex.cashtool.view.activity;

import com.baidu.mobads.SplashAdListener;

import com.lordanex.cashtool.util.Logger;

class SplashAdCallback implements SplashAdListener {

    final StartActivity activity;

    SplashAdCallback(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdDismissed() {
        Logger.warn("onAdDismissed");
    }

    /**
     * 广告加载失败
     */
    @Override
    public void onAdFailed(String failInfo) {
        Logger.warn("onAdFailed");
        activity.tryEnterMain();
    }

    /**
     * 广告曝光成功
     */
    @Override
    public void onAdPresent() {
        Logger.warn("onAdPresent");

        // Entry is blocked while the ad is on screen. removeMessages first leaves only one pending
        // message 0, which then fires after 6 * 1000 = 6000 ms, and message 1 is posted at once.
        activity.canEnterMain = false;
        activity.handler.removeMessages(0);
        activity.handler.sendEmptyMessageDelayed(0, 6 * 1000);
        activity.handler.sendEmptyMessage(1);
    }

    /**
     * 广告点击
     */
    @Override
    public void onAdClick() {
        Logger.warn("onAdClick");
    }
}
