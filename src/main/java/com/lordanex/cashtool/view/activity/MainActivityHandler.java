package com.lordanex.cashtool.view.activity;

import android.os.Handler;
import android.os.Message;

import com.lordanex.cashtool.util.DateUtil;

/**
 * Handles message 1, which MainRefreshTask posts once per timer tick, and updates the red-packet
 * countdown label.
 */
class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (activity.user != null) {
                    long currentDate = System.currentTimeMillis();
                    // Milliseconds left until the next red packet. The first tick at or past zero
                    // while the countdown shows (the packet can't be grabbed yet) fetches the user
                    // again, however late it lands, as does a tick in the first second past zero.
                    // Otherwise a negative value leaves the label unchanged.
                    long timeDiff = DateUtil.parseDate(activity.user.getRedPacket().getNextTime()).getTime() - currentDate;
                    if (timeDiff > -1000 || !activity.redPackageLayout.isClickable()) {
                        String duration = DateUtil.formatDuration(timeDiff);
                        activity.descText.setText("距离下次抢红包还有【" + duration + "】");
                        if (timeDiff <= 0) {
                            activity.requestUserInfo();
                            activity.timer.cancel();
                        }
                    }
                }
                break;
        }
    }
}
