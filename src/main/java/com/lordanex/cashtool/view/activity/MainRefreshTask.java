/*
 * Runs on the Timer's background thread and passes a what = 1 message to the activity's handler,
 * which handles it on that handler's own looper.
 */
package com.lordanex.cashtool.view.activity;

import android.os.Message;

import java.util.TimerTask;

class MainRefreshTask extends TimerTask {
    final MainActivity activity;

    MainRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
