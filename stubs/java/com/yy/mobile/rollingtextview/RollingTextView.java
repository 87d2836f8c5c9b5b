// Stand-in for RollingTextView (com.yy.mobile, not served): a TextView whose number counts to a new value over the set duration.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.mobile.rollingtextview.strategy.Strategy;

public class RollingTextView extends TextView {
    private final StringBuilder charOrder = new StringBuilder();
    private long duration;
    private Strategy strategy;
    private ValueAnimator animator;

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCharOrder(CharSequence order) {
        charOrder.append(order);
    }

    public void setAnimationDuration(long duration) {
        this.duration = duration;
    }

    public void setCharStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    /** Rolls when both texts are numbers of the char order and a carry strategy is set; else shows the text at once. */
    public void setText(String text) {
        if (animator != null) animator.cancel();
        String old = getText().toString();
        if (strategy == null || duration <= 0 || !isNumber(old) || !isNumber(text)) {
            super.setText(text);
            return;
        }
        long from = Long.parseLong(old), to = Long.parseLong(text);
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.addUpdateListener(a -> super.setText(String.valueOf(from + Math.round((to - from) * a.getAnimatedFraction()))));
        animator.start();
    }

    private boolean isNumber(String s) {
        if (s.isEmpty() || s.length() > 18) return false;
        for (char c : s.toCharArray()) {
            if (charOrder.indexOf(String.valueOf(c)) < 0 || !Character.isDigit(c)) return false;
        }
        return true;
    }
}
