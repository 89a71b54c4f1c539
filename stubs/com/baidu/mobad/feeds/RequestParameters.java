/*
 * Stand-in for the ad SDK: a plain stand-in with no ad to give, so the app's code runs.
 */
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static class Builder {
        public Builder confirmDownloading(boolean confirm) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
