package cn.gardenix.tt;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;
import com.gardenix.questionnaire.ServiceListPage;

/**
 * "发布新需求": opens the service list, where a new request is published through its questionnaire.
 */
class TaskPublishClickListener implements View.OnClickListener {
	final TaskListPage page;

	TaskPublishClickListener(TaskListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().popupPage(new PageFrame(page.getContext(), new ServiceListPage(page.getContext())));
	}
}
