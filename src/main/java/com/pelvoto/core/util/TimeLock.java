/*
 * Gate over uptime: unlock reports whether ms have passed since the last reset but never moves
 * last, so once open it stays open until reset.
 */
package com.pelvoto.core.util;

import android.os.SystemClock;

public class TimeLock {
    private long last;
    private long cur;

    public boolean unlock(int ms) {
        cur = SystemClock.uptimeMillis();
        if (cur - last >= ms) {
            return true;
        }
        return false;
    }

    public void reset() {
        last = SystemClock.uptimeMillis();
    }

    public void resetToZero() {
        last = 0;
    }
}
