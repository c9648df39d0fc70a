package cn.gardenix.tt;

import android.view.View;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;
import com.gardenix.questionnaire.ServiceListPage;

/**
 * "再发一次": closes the alert and opens the service list to publish a new request.
 */
class DialogPositiveListener implements View.OnClickListener {
	final TaskListPage page;
	final AlertPage alertPage;

	DialogPositiveListener(TaskListPage page, AlertPage alertPage) {
		this.page = page;
		this.alertPage = alertPage;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().closePopupPage(alertPage);
		Main.getInstance().popupPage(new PageFrame(page.getContext(), new ServiceListPage(page.getContext())));
	}
}
