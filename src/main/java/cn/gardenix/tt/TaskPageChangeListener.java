package cn.gardenix.tt;

import android.support.v4.view.ViewPager;

/**
 * Keeps the index label and the page background (the status colour of the card) in step with
 * the card shown.
 */
class TaskPageChangeListener implements ViewPager.OnPageChangeListener {
	final TaskListPage page;

	TaskPageChangeListener(TaskListPage page) {
		this.page = page;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		page.currentIndex = position;
		page.setCuttentItem(position);
		if (position < page.statusColors.size()) {
			page.setBackgroundColor(((Integer) page.statusColors.get(position)).intValue());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
