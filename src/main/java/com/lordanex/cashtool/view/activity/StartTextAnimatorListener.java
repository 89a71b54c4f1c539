/*
 * Update listener that switches the start screen's connection text as an integer animation
 * advances.
 */
package com.lordanex.cashtool.view.activity;

import android.animation.ValueAnimator;

/**
 * 文字转换动画监听器
 */
class StartTextAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final StartActivity activity;

    StartTextAnimatorListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value indexes connectingTexts directly, so the animator's range must stay
        // inside that array's bounds.
        int value = (Integer) animation.getAnimatedValue();
        activity.mAstartTextConnection.setText(activity.connectingTexts[value]);
    }
}
