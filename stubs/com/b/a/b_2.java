/*
 * Stand-in for the swipe-to-close helper: a drag that starts at the left edge moves the screen
 * with it and, released past the distance threshold, finishes the activity.
 */
package com.b.a;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.b.a.a.a_2;

public class b_2 extends FrameLayout {
    private final Activity activity;
    private final a_2 config;
    private final float edgeSize;
    private boolean tracking;
    private float downX;

    private b_2(Activity activity, a_2 config) {
        super(activity);
        this.activity = activity;
        this.config = config;
        edgeSize = 24 * activity.getResources().getDisplayMetrics().density;
    }

    /** Puts the window's content inside a layout that follows the drag. Works before setContentView. */
    public static void a(Activity activity, a_2 config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        b_2 layout = new b_2(activity, config);
        layout.addView(content);
        decor.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            tracking = !config.edgeOnly || ev.getX() <= edgeSize;
            downX = ev.getX();
            return false;
        }
        return tracking && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() > downX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return onInterceptTouchEvent(ev) || tracking;
        }
        if (!tracking) {
            return false;
        }
        View content = getChildAt(0);
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (dx > getWidth() * config.distanceThreshold) {
                    activity.finish();
                } else {
                    content.setTranslationX(0);
                }
                break;
        }
        return true;
    }
}
