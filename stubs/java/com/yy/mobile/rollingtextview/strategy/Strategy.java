// Stand-in for RollingTextView's Strategy (not served): a number rolls from its old value to the new one.
package com.yy.mobile.rollingtextview.strategy;

public class Strategy {

    private Strategy() {
    }

    public static Strategy CarryBitAnimation(Direction direction) {
        return new Strategy();
    }
}
