package cn.gardenix.tt;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the task pager: one request card per page, taken from the page's taskCards list.
 */
class TaskCardAdapter extends PagerAdapter {
	final TaskListPage page;

	TaskCardAdapter(TaskListPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.taskCards.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View card = (View) page.taskCards.get(position);
		container.addView(card);
		return card;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Cards are replaced on every load, so no page keeps its position.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
