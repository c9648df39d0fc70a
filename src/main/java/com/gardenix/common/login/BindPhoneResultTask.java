/*
 * Handles the bind-phone reply on the page's handler thread: it first dismisses any progress
 * dialog, then either reports failure by toast or, on success, shows the tips dialog or opens a
 * link, saves login data and broadcasts that login changed.
 */
package com.gardenix.common.login;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class BindPhoneResultTask implements Runnable{
	final BindPhoneRequest parent;

	private final PageDataInfo.LoginInfo result;

	BindPhoneResultTask(BindPhoneRequest parent, PageDataInfo.LoginInfo result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public void run() {
		if(null != parent.page.progressDialog){
			parent.page.progressDialog.dismiss();
			parent.page.progressDialog = null;
		}
		if(null == result){
            Toast.makeText(parent.page.getContext(), "操作出错", Toast.LENGTH_SHORT).show();
		}
		else{
			// Any code of 1 or more counts as success; a null result or a code below 1 ends with a
			// toast only.
			if(result.code >= 1){
				if(result.tips != null && result.tips.length() > 0){
					final com.gardenix.ctrls.AlertDialog aletDialog = new AlertDialog(parent.page.getContext());
					aletDialog.setPriceText("绑定成功", result.tips);
					aletDialog.setPositiveButton("确认", new BindSuccessDialogListener(this, aletDialog));
					aletDialog.setCanceledOnTouchOutside(false);
					aletDialog.show();

				}else if(result.link != null){
					Main.getInstance().popPopupPage(2);
					Main.getInstance().openLink(result.link);
				}
				// Login config is saved only when userId, token and refreshToken are all
				// non-empty, yet LOGIN_CHANAGE_FINISH below is sent on every success either way.
				if(null != result.userId && 0 < result.userId.length()
						&& null != result.token && 0 < result.token.length()
						&& null != result.refreshToken && 0 < result.refreshToken.length()){
					parent.page.setLoginConfig(result);
				}
				Event.sendEvent(EventId.LOGIN_CHANAGE_FINISH);
			}else{
				String tips = "操作出错";
				if(null != result.msg && 0 < result.msg.length()){
					tips = result.msg;
				}
                Toast.makeText(parent.page.getContext(), tips, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
