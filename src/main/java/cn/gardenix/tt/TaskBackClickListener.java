package cn.gardenix.tt;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;

/**
 * The back button closes the task list.
 */
class TaskBackClickListener implements View.OnClickListener {
	final TaskListPage page;

	TaskBackClickListener(TaskListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(PageFrame.of(page));
	}
}
