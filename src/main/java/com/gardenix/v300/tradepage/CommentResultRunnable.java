/*
 * Runs on the page's handler after a comment post returns and reports the outcome to the user.
 */
package com.gardenix.v300.tradepage;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class CommentResultRunnable implements Runnable {
	final CommentSubmitTask task;
	private final ResultMessage result;

	CommentResultRunnable(CommentSubmitTask t, ResultMessage rm) {
		task = t;
		result = rm;
	}

	@Override
	public void run() {
		// A null result gets a failure toast, and the page stays open so the user can retry.
		if (result != null) {
			Toast.makeText(task.owner.getContext(), result.msg, Toast.LENGTH_SHORT).show();
			// On success it sends the finish event, opens any returned link and closes the page;
			// other codes only show the server's message.
			if (result.code == ResultMessage.CODE_SUCCESS) {
				Event.sendEvent(EventId.DEAL_EVALUATE_FINISH);
				if (result.link != null) {
					Main.getInstance().openLink(result.link);
				}
				Main.getInstance().closePopupPage(task.owner);
			}
		} else {
			Toast.makeText(task.owner.getContext(), "评价失败", Toast.LENGTH_SHORT).show();
		}
		// The spinner is hidden in every case.
		task.owner.progressBar.setVisibility(View.GONE);
	}
}
