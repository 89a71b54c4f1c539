/*
 * Ties the member income screen's adLayout to the banner's state. The layout becomes visible on
 * onAdShow and is set to GONE both when an ad is ready and when loading fails, so a failed load
 * takes up no space. Each callback logs at warn level.
 */
package com.lordanex.cashtool.view.activity;

import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import com.lordanex.cashtool.util.Logger;

import org.json.JSONObject;

class MemberIncomeAdListener implements AdViewListener {

    final MemberIncomeActivity activity;

    MemberIncomeAdListener(MemberIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdSwitch() {
        Logger.warn("onAdSwitch");
    }

    @Override
    public void onAdShow(JSONObject arg0) {
        Logger.warn("onAdShow " + arg0.toString());
        activity.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdReady(AdView arg0) {
        Logger.warn("onAdReady " + arg0);
        activity.adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailed(String arg0) {
        Logger.warn("onAdFailed " + arg0);
        activity.adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {

    }
}
