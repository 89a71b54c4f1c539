/*
 * Stand-in for the ad SDK: a plain stand-in with no ad to give, so the app's code runs.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public static void setAppSid(Context context, String appSid) {
    }

    /** There is no banner to show: the listener hears onAdFailed at once. */
    public void setListener(AdViewListener listener) {
        listener.onAdFailed("no ad");
    }
}
