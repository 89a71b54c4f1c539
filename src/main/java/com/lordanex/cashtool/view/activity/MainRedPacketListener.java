package com.lordanex.cashtool.view.activity;

import com.lordanex.cashtool.view.dialog.RedPackageDialog;

import java.util.Timer;

/**
 * Confirming the red-packet dialog refreshes the user and restarts the countdown timer.
 */
class MainRedPacketListener implements RedPackageDialog.RedPackageActionListener {

    final MainActivity activity;

    MainRedPacketListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.requestUserInfo();
        // A new Timer is needed here because a cancelled java.util.Timer cannot schedule tasks
        // again. The running one is cancelled first, so only one ticks and onDestroy stops it.
        activity.timer.cancel();
        activity.timer = new Timer();
        activity.startTimer();
        activity.redPackageDialog.dismiss();
    }
}
