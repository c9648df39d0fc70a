/*
 * Countdown for the reset-password code button. Each tick shows the whole seconds left and keeps
 * codeEnabled false. The finish allows requests again and puts back a dark normal and grey pressed
 * background with a retry label.
 */
package com.gardenix.common.login;

import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;

import com.gardenix.utils.Utils;

class VerifyCodeCountDown extends CountDownTimer {
	final ResetPasswordPage page;

	VerifyCodeCountDown(ResetPasswordPage resetPasswordPage, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.page = resetPasswordPage;
	}

	@Override
	public void onFinish() {
		page.codeEnabled = true;
		GradientDrawable drawableNormal = new GradientDrawable();
		drawableNormal.setCornerRadius(Utils.getRealPixel2(10));
		// The normal colour is dark here, unlike the all-grey selector set during the countdown,
		// so the button looks active again.
		drawableNormal.setColor(0xff555555);
		GradientDrawable drawablePressed = new GradientDrawable();
		drawablePressed.setCornerRadius(Utils.getRealPixel2(10));
		drawablePressed.setColor(0xffcccccc);
		page.getCodeView.setBackgroundDrawable(Utils.newSelector(
				drawableNormal, drawablePressed));
		page.getCodeView.setText("重新获取");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		page.codeEnabled = false;
		// Integer division truncates, e.g. 59500 ms left shows "59秒".
		page.getCodeView.setText(millisUntilFinished / 1000 + "秒");
	}
}
