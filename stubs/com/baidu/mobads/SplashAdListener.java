/*
 * Stand-in for the ad SDK: a plain stand-in with no ad to give, so the app's code runs.
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(String failInfo);

    void onAdPresent();

    void onAdClick();
}
