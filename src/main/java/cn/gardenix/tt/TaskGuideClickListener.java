package cn.gardenix.tt;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;

/**
 * A tap anywhere on the guide closes it.
 */
class TaskGuideClickListener implements View.OnClickListener {
	final TaskListPage page;
	final TaskGuidePage guidePage;

	TaskGuideClickListener(TaskListPage page, TaskGuidePage guidePage) {
		this.page = page;
		this.guidePage = guidePage;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(PageFrame.of(guidePage));
	}
}
