package com.telveza.hdj.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * A countdown that shows the text and the seconds left on a TextView at each tick, for example
 * "Jump 5s", and calls its OnFinishListener at the end. start and cancel come from
 * CountDownTimer.
 */
public class CountDownTimeUtil extends CountDownTimer {

    private final TextView textView;
    private final String text;
    private OnFinishListener onFinishListener;

    public CountDownTimeUtil(long millisInFuture, long countDownInterval, TextView textView, String text) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = text;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so 4999 ms left still shows 5.
        long seconds = (millisUntilFinished + 999) / 1000;
        textView.setText(text + " " + seconds + "s");
    }

    @Override
    public void onFinish() {
        if (onFinishListener != null) {
            onFinishListener.onFinish();
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
