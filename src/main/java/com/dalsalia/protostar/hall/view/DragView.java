/*
 * Handles all touches on the view itself: a press that never moves past the touch slop is a click,
 * and a longer move drags the view by its translation, kept inside the parent. On release after a
 * drag, it animates horizontally to whichever parent edge is nearer its center.
 */
package com.dalsalia.protostar.hall.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The hall's sidebar entry: a tap clicks it; a drag moves it within its parent, and on release it
 * settles at the nearer side edge.
 */
public class DragView extends FrameLayout {
    private final int mTouchSlop;
    private float mDownX, mDownY, mStartTx, mStartTy;
    private boolean mDragging;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Ready to drag; the sidebar shows where the layout put it. */
    public void init(Activity activity) {
        // Translation is reset, so any earlier drag offset is dropped.
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps every touch from the children, so a tap on any part counts as this
        // view's click or drag.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because moving the view would shift its local
                // touch coordinates.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartTx = getTranslationX();
                mStartTy = getTranslationY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX, dy = event.getRawY() - mDownY;
                // Once past the slop, the gesture stays a drag until the next press.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) mDragging = true;
                if (mDragging) {
                    View parent = (View) getParent();
                    // The range keeps the view inside the parent: with left 100, right 200 and
                    // parent width 1080, the translation stays within -100 to 880.
                    setTranslationX(clamp(mStartTx + dx, -getLeft(), parent.getWidth() - getRight()));
                    setTranslationY(clamp(mStartTy + dy, -getTop(), parent.getHeight() - getBottom()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    View parent = (View) getParent();
                    // Compares the view's current center with the parent's center; only X snaps
                    // and Y stays where it was dropped.
                    boolean left = getLeft() + getTranslationX() + getWidth() / 2f < parent.getWidth() / 2f;
                    animate().translationX(left ? -getLeft() : parent.getWidth() - getRight()).setDuration(200).start();
                } else {
                    performClick();
                }
                return true;
            // Other actions, cancel included, are consumed with neither a snap nor a click.
            default:
                return true;
        }
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
