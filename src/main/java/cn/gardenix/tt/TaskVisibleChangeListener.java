package cn.gardenix.tt;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * The pager shows only while the status tips are hidden.
 */
class TaskVisibleChangeListener implements StatusTips.OnVisibleChangeListener {
	final TaskListPage page;

	TaskVisibleChangeListener(TaskListPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.viewPager.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
