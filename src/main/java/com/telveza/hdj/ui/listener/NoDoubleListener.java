package com.telveza.hdj.ui.listener;

import android.view.View;

/**
 * A click listener that ignores a second click arriving within {@link #MIN_CLICK_DELAY_TIME} ms
 * of the last one it handled.
 */
public abstract class NoDoubleListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
