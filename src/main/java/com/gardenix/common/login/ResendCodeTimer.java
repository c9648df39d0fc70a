/*
 * Countdown that drives the page's get-code button. Each tick keeps fetching disabled through
 * autoFetchPending and shows the seconds left, and the finish re-enables fetching for
 * RegisterPageClickListener.
 */
package com.gardenix.common.login;

import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;

import com.gardenix.utils.Utils;

class ResendCodeTimer extends CountDownTimer {
	final HaveRegisterNoBindingPage page;
	
	ResendCodeTimer(HaveRegisterNoBindingPage page, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.page = page;
	}
	
	@Override
	public void onFinish() {
		// Setting the flag is what lets the next tap on getCodeButton fetch a code. The darker
		// background and retry text show that the button is live again.
		page.autoFetchPending = true;
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(Utils.getRealPixel2(10));
		background.setColor(0xFF555555);
		
		GradientDrawable clickEffect = new GradientDrawable();
		clickEffect.setCornerRadius(Utils.getRealPixel2(10));
		clickEffect.setColor(0xFFCCCCCC);
		
		page.getCodeButton.setBackgroundDrawable(Utils.newSelector(background, clickEffect));
		page.getCodeButton.setText("重新获取");
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		page.autoFetchPending = false;
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(Utils.getRealPixel2(10));
		background.setColor(0xFFCCCCCC);
		
		GradientDrawable clickEffect = new GradientDrawable();
		clickEffect.setCornerRadius(Utils.getRealPixel2(10));
		clickEffect.setColor(0xFFCCCCCC);
		
		page.getCodeButton.setBackgroundDrawable(Utils.newSelector(background, clickEffect));
		// Integer division truncates, so 59999 ms shows "59". The grey background in both selector
		// states makes the button look inactive during the countdown.
		page.getCodeButton.setText(millisUntilFinished / 1000 + "s重新发送");
	}
}
