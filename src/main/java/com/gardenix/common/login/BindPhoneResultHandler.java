/*
 * Runs on the page handler after BindPhoneTask finishes and turns the bind-phone reply into UI. It
 * always dismisses and clears the page's shared progress dialog first, then chooses among an
 * alert, a link, or an error toast.
 */
package com.gardenix.common.login;

import android.content.Context;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertDialog;

class BindPhoneResultHandler implements Runnable {
	final BindPhoneTask task;
	private final PageDataInfo.LoginInfo info;
	private final Context context;
	
	BindPhoneResultHandler(BindPhoneTask task, PageDataInfo.LoginInfo info, Context context) {
		this.task = task;
		this.info = info;
		this.context = context;
	}

	@Override
	public void run() {
		if( task.page.progressDialog != null ) {
			task.page.progressDialog.dismiss();
			task.page.progressDialog = null;
		}
		if (info != null) {
			// The char literal '\001' has the value 1, so codes of 1 or more count as success. On
			// success, non-empty tips open a modal alert whose confirm button only closes it.
			// Without tips, a non-null link is opened instead.
			if (info.code >= '\001') {
				if (info.tips != null && info.tips.length() > 0) {
					AlertDialog alertDialog = new AlertDialog(context); 
					alertDialog.setPriceText(info.tips, 16, "", 14);
					alertDialog.setPositiveButton("确认", new DialogDismissListener(this, alertDialog));
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.show();
				} else {
					if (info.link != null) {
						Main.getInstance().openLink(info.link);
					}
				}
			} else {
				String msg = "操作出错";
				if(info.msg != null && info.msg.length() > 0) {
					msg = info.msg;
				}
				msg += "";
				Toast.makeText(task.page.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		} else {
			// A null reply, such as one from a failed request, gets the same default error text.
			Toast.makeText(task.page.getContext(), "操作出错", Toast.LENGTH_SHORT).show();
		}
	}
}
