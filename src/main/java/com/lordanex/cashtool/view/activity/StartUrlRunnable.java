package com.lordanex.cashtool.view.activity;

/**
 * Defers loadSplashAd, using the url captured when the task was built.
 */
class StartUrlRunnable implements Runnable {

    final String url;
    final StartActivity activity;

    StartUrlRunnable(StartActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.loadSplashAd(url);
    }
}
