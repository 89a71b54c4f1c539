/*
 * Stand-in for the ad SDK: a plain stand-in with no ad to give, so the app's code runs.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
