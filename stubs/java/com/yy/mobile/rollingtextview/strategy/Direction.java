// Stand-in for RollingTextView's Direction (not served).
package com.yy.mobile.rollingtextview.strategy;

public enum Direction {SCROLL_UP}
