/*
 * Runs the resend wait on the registration page's get-code button: each tick keeps page.agreed
 * false and shows the whole seconds left, and on finish it restores a dark, pressable background
 * and the original button text.
 */
package com.gardenix.common.login;

import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;

import com.gardenix.utils.Utils;

class RegisterCountDownTimer extends CountDownTimer {
    final RegisterPage page;

    RegisterCountDownTimer(RegisterPage page, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.page = page;
    }

    @Override
    public void onFinish() {
        // a new verification code may be requested again
        page.agreed = true;
        GradientDrawable drawableNormal = new GradientDrawable();
        drawableNormal.setCornerRadius(Utils.getRealPixel2(10));
        drawableNormal.setColor(0xff555555);

        GradientDrawable drawablePressed = new GradientDrawable();
        drawablePressed.setCornerRadius(Utils.getRealPixel2(10));
        drawablePressed.setColor(0xffcccccc);

        page.getCodeButton.setBackgroundDrawable(Utils.newSelector(drawableNormal, drawablePressed));
        page.getCodeButton.setText("获取验证");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        page.agreed = false;
        // Only the text changes per tick and the background stays as it was; the count is floored,
        // e.g. 4,999 ms shows 4.
        page.getCodeButton.setText(millisUntilFinished/1000 + "秒");
    }
}
