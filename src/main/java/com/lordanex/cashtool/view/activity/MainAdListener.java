/*
 * Shows or hides the main screen's banner area and its dismiss image as ad events arrive, and
 * adjusts the bottom padding of amainSwipe so the banner has room. Each event is logged at warn
 * level.
 */
package com.lordanex.cashtool.view.activity;

import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import com.lordanex.cashtool.util.Logger;
import com.lordanex.cashtool.util.ViewUtil;

import org.json.JSONObject;

class MainAdListener implements AdViewListener {

    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdSwitch() {
        Logger.warn("onAdSwitch");
    }

    @Override
    public void onAdShow(JSONObject arg0) {
        Logger.warn("onAdShow " + arg0.toString());
        activity.amainRlAd.setVisibility(View.VISIBLE);
        activity.amainImgAdDismiss.setVisibility(View.VISIBLE);
        // Reserves 50 dp below amainSwipe's content while the banner is visible; onAdFailed sets
        // the padding back to 0, while onAdReady leaves it unchanged.
        activity.amainSwipe.setPadding(0, 0, 0, ViewUtil.dpToPx(activity, 50f));
    }

    @Override
    public void onAdReady(AdView arg0) {
        Logger.warn("onAdReady " + arg0);
        activity.amainRlAd.setVisibility(View.GONE);
        activity.amainImgAdDismiss.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailed(String arg0) {
        Logger.warn("onAdFailed " + arg0);
        activity.amainRlAd.setVisibility(View.GONE);
        activity.amainImgAdDismiss.setVisibility(View.GONE);
        activity.amainSwipe.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {

    }
}
