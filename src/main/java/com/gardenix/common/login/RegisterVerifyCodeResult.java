/*
 * Applies a register verification-code reply on the page's thread. Success shows a toast and
 * starts the page's countdown with a grey code button. Code -1 hides the keyboard and raises an
 * alert offering login or cancel, handled by AccountExistsLoginClick and AccountExistsCancelClick.
 * Any other reply, or a null one, shows an error toast. Every outcome except success relabels the
 * code button and sets the page's agreed flag to true again.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.utils.Utils;

class RegisterVerifyCodeResult implements Runnable {
	final RegisterVerifyCodeRequest task;
	private final PageDataInfo.ResultMessage message;

	RegisterVerifyCodeResult(RegisterVerifyCodeRequest requestTask, PageDataInfo.ResultMessage result) {
		this.task = requestTask;
		this.message = result;
	}

	@Override
	public void run() {
		String msg;
		if (message != null) {
			msg = "获取验证码失败";
			if (message.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
				msg = "验证码发送成功";
				if (message.msg != null && message.msg.length() > 0) {
					msg = message.msg;
				}
				Toast toast = Toast.makeText(
						task.page.getContext(),
						msg,
						Toast.LENGTH_SHORT);
				toast.show();
			}else if(message.code==-1){
				// The cast needs the page's context to be an Activity; the keyboard is hidden
				// before the alert covers the form.
				Utils.hideInput((Activity)task.page.getContext());
				AlertPage alertPage=new AlertPage(task.page.getContext());
				alertPage.setText("这个号码已经注册过了\n\n你可以选择", 16, "", 0);
				
				alertPage.setPositiveButton("登录",new AccountExistsLoginClick(this));
				alertPage.setNegativeButton("取消",new AccountExistsCancelClick(this));
				Main.getInstance().popupPage(alertPage);
			} else {
				if (message.msg != null && message.msg.length() > 0) {
					msg = message.msg;
				}else{
					msg = "获取验证码失败";
				}
				Toast toast = Toast.makeText(
						task.page.getContext(),
						msg,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		} else {
			Toast toast = Toast.makeText(
					task.page.getContext(),
					"获取验证码失败，网络异常", Toast.LENGTH_SHORT);
			toast.show();
		}

		// This second check separates only success from everything else, so the -1 alert case also
		// resets the button.
		if (message != null && message.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
			task.page.countDownTimer.start();
			GradientDrawable drawableNormal = new GradientDrawable();
			drawableNormal.setCornerRadius(Utils.getRealPixel2(10));
			// Both states use the same grey, so the button looks inactive while the countdown
			// runs.
			drawableNormal.setColor(0xffcccccc);
			GradientDrawable drawablePressed = new GradientDrawable();
			drawablePressed.setCornerRadius(Utils.getRealPixel2(10));
			drawablePressed.setColor(0xffcccccc);
			task.page.getCodeButton.setBackgroundDrawable(Utils
					.newSelector(drawableNormal, drawablePressed));
		} else {
			task.page.getCodeButton.setText("重新获取");
			task.page.agreed = true;
		}
	}
}
