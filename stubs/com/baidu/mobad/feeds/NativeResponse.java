/*
 * Stand-in for the ad SDK: a plain stand-in with no ad to give, so the app's code runs.
 */
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getImageUrl();

    void recordImpression(View view);

    void handleClick(View view);
}
