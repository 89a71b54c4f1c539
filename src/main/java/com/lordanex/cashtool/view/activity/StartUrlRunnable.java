package com.lordanex.cashtool.view.activity;

/**
 * Defers loadSplashAd, using the ad id captured when the task was built.
 */
class StartUrlRunnable implements Runnable {

    final String adId;
    final StartActivity activity;

    StartUrlRunnable(StartActivity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public void run() {
        activity.loadSplashAd(adId);
    }
}
