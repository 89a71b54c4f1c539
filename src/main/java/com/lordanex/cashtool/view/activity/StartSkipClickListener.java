/*
 * Handles a tap on the splash skip button: pending countdown ticks are removed so they cannot call
 * tryEnterMain again, and then tryEnterMain runs.
 */
package com.lordanex.cashtool.view.activity;

import android.view.View;

class StartSkipClickListener implements View.OnClickListener {
    final StartActivityHandler handler;

    StartSkipClickListener(StartActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.handler.removeMessages(2);
        handler.activity.tryEnterMain();
    }
}
