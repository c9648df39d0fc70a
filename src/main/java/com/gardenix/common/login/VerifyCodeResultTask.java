/*
 * Reports the verification-code reply by toast, then settles the binding page's get-code button:
 * success starts the page's countdown, and anything else reopens the request gate at once.
 */
package com.gardenix.common.login;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class VerifyCodeResultTask implements Runnable{
	final VerifyCodeRequest parent;

	private final PageDataInfo.ResultMessage result;

	VerifyCodeResultTask(VerifyCodeRequest parent, PageDataInfo.ResultMessage result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		if(null != result){
			String tips = "获取验证码失败";
			// Only code 1 counts as sent; in either case a non-empty server msg replaces the
			// default text.
			if(1 == result.code){
				tips = "验证码发送成功";
				if(null != result.msg && 0 < result.msg.length()){
					tips = result.msg;
				}
			}else{
				if(null != result.msg && 0 < result.msg.length()){
					tips = result.msg;
				}
			}
            Toast toast = Toast.makeText(parent.page.getContext(), tips, Toast.LENGTH_SHORT);
            toast.setGravity(128, 0, 0);
            toast.show();
		}else{
            Toast toast = Toast.makeText(parent.page.getContext(), "获取验证码失败，网络异常", Toast.LENGTH_SHORT);
            toast.setGravity(128, 0, 0);
            toast.show();
		}

		// Without this reset a failed request would leave autoFetchPending false and the button
		// unusable, since no countdown runs to reopen it.
		if(null != result && 1 == result.code){
			parent.page.countDownTimer.start();
		}else{
			parent.page.getCodeButton.setText("重新获取");
			parent.page.autoFetchPending = true;
		}
	}
}
