/*
 * Applies the outcome of a blacklist request on the main thread. On success it records the new
 * state; in every case it redraws the switch from the stored state and closes the progress dialog.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.Yue.Configure;

class BlackUserResultRunnable implements Runnable {
	final BlackUserRunnable parent;
	private final boolean success;
	private final boolean block;
	
	BlackUserResultRunnable(BlackUserRunnable parent, boolean success, boolean block) {
		this.parent = parent;
		this.success = success;
		this.block = block;
	}

	@Override
	public void run() {
		// On failure the stored state is left untouched, so the switch below is drawn with its
		// previous look.
		if (!success) {
			Toast.makeText(parent.page.getContext(), "操作失败", Toast.LENGTH_SHORT).show();
		} else {
			//更新黑名单信息
			Configure.updateBlackUser(parent.page.userId, block);
		}
		if (Configure.getIsBlackUser(parent.page.userId)) {
			parent.page.blackSwitch.setBackgroundResource(2130838015);
		} else {
			parent.page.blackSwitch.setBackgroundResource(2130838014);
		}
		// Dismissal is skipped once the activity is finishing.
		if (parent.page.progressDialog != null && !((Activity) parent.page.getContext()).isFinishing()) {
			parent.page.progressDialog.dismiss();
		}
	}
}
