/*
 * Applies a reset verification-code reply on the page's thread. It shows the server message or a
 * default text as a toast. On success it starts the countdown and greys the code button; on
 * failure or a null reply it relabels the button and allows code requests again.
 */
package com.gardenix.common.login;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class ResetVerifyCodeResult implements Runnable {
	final ResetVerifyCodeRequest task;
	private final PageDataInfo.ResultMessage message;

	ResetVerifyCodeResult(ResetVerifyCodeRequest requestTask,
			PageDataInfo.ResultMessage result) {
		this.task = requestTask;
		this.message = result;
	}

	@Override
	public void run() {

		if (message != null) {
			// Default failure text, replaced on either branch by a non-empty server message.
			String msg = "获取验证码失败";
			if (message.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
				msg = "验证码发送成功";
				if (message.msg != null && message.msg.length() > 0) {
					msg = message.msg;
				}
			} else {
				if (message.msg != null && message.msg.length() > 0) {
					msg = message.msg;
				}
			}
			Toast toast = Toast.makeText(
					task.page.getContext(),
					msg,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
			toast.show();
		} else {
			Toast toast = Toast.makeText(
					task.page.getContext(),
					"获取验证码失败，网络异常", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CLIP_VERTICAL, 0, 0);
			toast.show();
		}

		if (message != null && message.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
			// Each tick of the countdown keeps codeEnabled false until it finishes and sets it
			// true.
			task.page.countDownTimer.start();
			GradientDrawable drawableNormal = new GradientDrawable();
			drawableNormal.setCornerRadius(Utils.getRealPixel2(10));
			drawableNormal.setColor(0xffcccccc);
			GradientDrawable drawablePressed = new GradientDrawable();
			drawablePressed.setCornerRadius(Utils.getRealPixel2(10));
			drawablePressed.setColor(0xffcccccc);
			task.page.getCodeView.setBackgroundDrawable(Utils
					.newSelector(drawableNormal, drawablePressed));
		} else {
			task.page.getCodeView.setText("重新获取");
			// Restores the flag the click listener cleared, so the user can ask again at once.
			task.page.codeEnabled = true;
		}
	}
}
