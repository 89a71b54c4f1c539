/*
 * Drives the splash ad's timing on the activity's handler. A timeout falls back to tryEnterMain,
 * one message builds the skip button over the ad, and a once-per-second tick counts it down until
 * tryEnterMain is called.
 */
package com.lordanex.cashtool.view.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordanex.cashtool.util.ViewUtil;

// Messages: 0 = splash timeout, 1 = show the skip button, 2 = countdown tick
class StartActivityHandler extends Handler {
    final StartActivity activity;

    StartActivityHandler(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.tryEnterMain();
        }
        if (msg.what == 1) {
            activity.skipText = new TextView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // All spacing derives from 10 dp: margins of 30 dp on top and 20 dp on the right, and
            // padding of 10 dp sideways and 5 dp vertically.
            int p = ViewUtil.dpToPx(activity, 10f);
            params.topMargin = p * 3;
            params.rightMargin = p * 2;
            activity.skipText.setPadding(p, p / 2, p, p / 2);
            activity.skipText.setBackgroundColor(Color.WHITE);
            activity.skipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            activity.skipText.setTextColor(Color.BLACK);
            activity.skipText.setText(activity.countdown + " 跳过");
            activity.skipText.setOnClickListener(new StartSkipClickListener(this));
            activity.mAstartRelatAd.addView(activity.skipText, params);
            // The first tick comes one second after the button appears.
            activity.handler.sendEmptyMessageDelayed(2, 1000);
        }
        if (msg.what == 2) {
            // A tick with no skip button goes to tryEnterMain at once.
            if (activity.skipText == null) {
                activity.tryEnterMain();
            } else {
                // Starting from 5, the label reads 5, then 4, 3, 2, 1 and 0 over five ticks; the
                // sixth tick, about six seconds after the button appears, calls tryEnterMain.
                if (activity.countdown <= 0) {
                    activity.tryEnterMain();
                } else {
                    activity.countdown--;
                    activity.handler.sendEmptyMessageDelayed(2, 1000);
                    activity.skipText.setText(activity.countdown + " 跳过");
                }
            }
        }
    }
}
