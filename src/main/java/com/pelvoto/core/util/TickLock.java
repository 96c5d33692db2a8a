/*
 * Throttle over uptime: unlock passes once at least ms have elapsed since last and restarts the
 * window, pass reports the time elapsed since then, and the reset methods move the window start.
 */
package com.pelvoto.core.util;

import android.os.SystemClock;

public class TickLock {

    private long last;
    private long cur;

    public boolean unlock(int ms) {
        cur = SystemClock.uptimeMillis();
        if (cur - last >= ms) {
            last = cur;
            return true;
        }
        return false;
    }

    public int pass() {
        cur = SystemClock.uptimeMillis();
        return (int) (cur - last);
    }

    public void reset() {
        last = SystemClock.uptimeMillis();
    }

    public void resetOffset(long ms) {
        // Puts last in the future; for example, resetOffset(300) followed by unlock(500) passes
        // only after 800 ms.
        last = SystemClock.uptimeMillis() + ms;
    }

    public void resetToZero() {
        last = 0;
    }
}
