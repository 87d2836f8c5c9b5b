/*
 * Passes each touch on the view to a GestureDetector. The detector's confirmed single tap is
 * mapped to the callback's oneClick and its double tap to doubleClick.
 */
package com.sybelix.xsdk;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a single tap from a double tap on the view it listens to.
 */
public class MyClickListener implements View.OnTouchListener {

    public interface MyClickCallBack {
        void doubleClick();

        void oneClick();
    }

    private final GestureDetector detector;

    public MyClickListener(final MyClickCallBack callBack) {
        detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the gesture. If it returned false, the
                // listener would not get the later events and no tap would be reported.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                callBack.oneClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                callBack.doubleClick();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's answer becomes the touch's answer. True consumes the event, so the view's
        // own touch and click handling does not see it.
        return detector.onTouchEvent(event);
    }
}
