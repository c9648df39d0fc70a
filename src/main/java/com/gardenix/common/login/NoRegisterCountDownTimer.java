/*
 * Drives the binding page's get-code button during the resend wait: while ticking it keeps
 * autoFetchPending false and shows the seconds left on a grey button, and on finish it reopens the
 * gate and restores a darker, pressable style.
 */
package com.gardenix.common.login;

import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;

import com.gardenix.utils.Utils;

class NoRegisterCountDownTimer extends CountDownTimer {
    final NoRegisterBindingPage page;

    NoRegisterCountDownTimer(NoRegisterBindingPage page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onFinish() {
        // Reopening the gate here is what lets NoRegisterClickListener send another code request.
        page.autoFetchPending = true;

        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setCornerRadius(Utils.getRealPixel2(10));
        drawableNormal.setColor(0xff555555);

        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setCornerRadius(Utils.getRealPixel2(10));
        drawablePressed.setColor(0xffcccccc);


        page.getCodeButton.setBackgroundDrawable(Utils.newSelector(drawableNormal, drawablePressed));
        page.getCodeButton.setText("重新获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        page.autoFetchPending = false;
        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setCornerRadius(Utils.getRealPixel2(10));
        drawableNormal.setColor(0xffcccccc);

        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setCornerRadius(Utils.getRealPixel2(10));
        drawablePressed.setColor(0xffcccccc);

        page.getCodeButton.setBackgroundDrawable(Utils.newSelector(drawableNormal, drawablePressed));
        // Integer division floors the remaining time, e.g. 59,800 ms shows 59; the gate is cleared
        // again on every tick.
        page.getCodeButton.setText(millisUntilFinished/1000 + "s重新发送");
    }
}
