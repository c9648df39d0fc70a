/*
 * Acts on the verification-code check: after dismissing any progress dialog it either moves the
 * registration page on to the password step or shows an error toast.
 */
package com.gardenix.common.login;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class CheckVerifyCodeResultTask implements Runnable{
	final CheckVerifyCodeRequest parent;

	private final PageDataInfo.ResultMessage result;
	private final String phone;
	private final String verifyCode;

	CheckVerifyCodeResultTask(CheckVerifyCodeRequest parent, PageDataInfo.ResultMessage result, String phone, String verifyCode) {
		this.parent = parent;
		this.result = result;
		this.phone = phone;
		this.verifyCode = verifyCode;
	}

	@Override
	public void run() {
		if(null != parent.page.progressDialog){
			parent.page.progressDialog.dismiss();
			parent.page.progressDialog = null;
		}
		if(null != result){
			String tips = "注册失败";
			// Both CODE_SUCCESS and code 2 proceed, and the checked phone and code are saved on
			// the page for the later register request; any other code shows the server msg or the
			// default text.
			if(result.code == PageDataInfo.ResultMessage.CODE_SUCCESS || result.code == 2){
				parent.page.showPasswordPage();
				parent.page.phone = phone;
				parent.page.verifyCode = verifyCode;
			}else{
				if(null != result.msg && 0 < result.msg.length()){
					tips = result.msg;
				}
                Toast.makeText(parent.page.getContext(), tips, Toast.LENGTH_SHORT).show();
			}
		}else{
            Toast.makeText(parent.page.getContext(), "注册失败，网络异常", Toast.LENGTH_SHORT).show();
		}
	}
}
