/*
 * Runnable that, when run, has the StartActivity it holds fetch its start configuration through
 * fetchStartConfig.
 */
package com.lordanex.cashtool.view.activity;

class StartActivityRunnable implements Runnable {

    final StartActivity activity;

    StartActivityRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchStartConfig();
    }
}
