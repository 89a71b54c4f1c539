/*
 * Stand-in for the ad SDK: a plain stand-in with no ad to give, so the app's code runs.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {

    /** There is no ad to show: the listener hears onAdFailed at once. */
    public SplashAd(Context context, ViewGroup parent, SplashAdListener listener, String adPlaceId,
            boolean canClick) {
        listener.onAdFailed("no ad");
    }
}
