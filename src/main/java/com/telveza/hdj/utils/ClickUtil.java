package com.telveza.hdj.utils;

/**
 * Guards buttons against double taps.
 */
public class ClickUtil {

    /**
     * Clicks closer together than this, in wall-clock milliseconds, count as one.
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than MIN_CLICK_INTERVAL ago; otherwise the
     * click is accepted and its time kept.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
