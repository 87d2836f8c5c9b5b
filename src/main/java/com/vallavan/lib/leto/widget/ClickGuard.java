/*
 * Provides a 500 ms debounce for click listeners. Subclasses put their work in onClicked, and
 * onClick drops repeats that fall inside the window.
 */
package com.vallavan.lib.leto.widget;

import android.os.SystemClock;
import android.view.View;

public class ClickGuard {

    private static final long GUARD_MS = 500;

    /**
     * Ignores clicks that come within GUARD_MS of a click onClicked() handled (returned true).
     */
    public abstract static class GuardedOnClickListener implements View.OnClickListener {

        /**
         * Starting at -GUARD_MS lets the first click through even when elapsedRealtime is still
         * under 500 ms. For example, at now 100: 100 - (-500) = 600, which is not below 500.
         */
        private long _lastClickTime = -GUARD_MS;

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            // Example: a handled click at 1000 ms and another at 1300 gives 300 < 500, so the
            // second is dropped. One at 1500 gives 500 and is allowed through.
            if (now - _lastClickTime < GUARD_MS) {
                return;
            }
            if (onClicked()) {
                _lastClickTime = now;
            }
        }

        public abstract boolean onClicked();
    }
}
