/*
 * Animates a TextView by greying a growing run of its characters, from start up to an index. A
 * looping ValueAnimator moves that index from start to end. The Builder only collects the view and
 * the range; build starts the animation at once, so stop must be called to end it and restore the
 * original text.
 */
package com.lordanex.cashtool.util.anim;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 文字动画：在 [start, end) 区间内逐个高亮字符，循环播放；stop() 后恢复原文字
 */
public class TextAnimator implements ValueAnimator.AnimatorUpdateListener {
    private final TextView textView;
    private final CharSequence text;
    private final int start;
    private final ValueAnimator animator;

    private TextAnimator(TextView textView, int start, int end) {
        this.textView = textView;
        // Captured once, when the animator is built. Every frame rebuilds its span from this text,
        // so spans never pile up, and stop puts the same text back.
        this.text = textView.getText();
        this.start = start;
        animator = ValueAnimator.ofInt(start, end);
        // Each loop lasts 150 ms per character and never less than 150 ms; for example, start 2
        // and end 6 give a 600 ms loop.
        animator.setDuration(Math.max(1, end - start) * 150L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int index = (Integer) animation.getAnimatedValue();
        SpannableString spannable = new SpannableString(text);
        // At index equal to start nothing is greyed. An index past the text length is skipped, so
        // setSpan never gets a range outside the text.
        if (index > start && index <= text.length()) {
            spannable.setSpan(new ForegroundColorSpan(Color.GRAY), start, index,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    public void stop() {
        animator.cancel();
        textView.setText(text);
    }

    public static class Builder {
        private TextView textView;
        private int start;
        private int end;

        public Builder setText(TextView textView, int start, int end) {
            this.textView = textView;
            this.start = start;
            this.end = end;
            return this;
        }

        public TextAnimator build() {
            return new TextAnimator(textView, start, end);
        }
    }
}
