package cn.gardenix.tt;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;

/**
 * "不了": closes the publish-again alert; its close listener then shows the empty list.
 */
class DialogNegativeListener implements View.OnClickListener {
	final TaskListPage page;

	DialogNegativeListener(TaskListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage((AlertPage) v);
	}
}
