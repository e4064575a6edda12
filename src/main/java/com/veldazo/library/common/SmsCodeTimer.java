/*
 * Counts down on a TextView: startCountdown disables clicks and starts the timer, each tick shows
 * the seconds left, and finishing restores the text and clicks.
 */
package com.veldazo.library.common;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 倒计时，结束后可重新获取
 */

@ModuleAnnotation("library")
public class SmsCodeTimer extends CountDownTimer {

    private TextView textView;

    public SmsCodeTimer(long totalTime, long interval, TextView textView) {
        // Arguments are in seconds and are scaled to milliseconds; for example, (60, 1) gives a
        // 60000 ms countdown ticking every 1000 ms.
        super(totalTime * 1000, interval * 1000);
        this.textView = textView;
    }

    public void startCountdown(int backgroundResId) {
        textView.setClickable(false);
        if (backgroundResId != 0) this.textView.setBackgroundResource(backgroundResId);
        start();
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms shows 59s.
        textView.setText(millisUntilFinished / 1000 + "s");
    }
}
