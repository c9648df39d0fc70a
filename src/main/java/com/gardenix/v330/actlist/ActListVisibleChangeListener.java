/*
 * Keeps the goods list and the status tips' container exclusive: the tips' parent view is shown
 * and the list set GONE while tips are visible, and the reverse when they hide.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

/**
 * 状态提示View显示隐藏监听器
 * */
class ActListVisibleChangeListener implements OnVisibleChangeListener{
	final ActListPage page;
	
	ActListVisibleChangeListener(ActListPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.listView.setVisibility(visible == false ? View.VISIBLE : View.GONE);
		((View)page.statusTips.getParent()).setVisibility(visible == false ? View.GONE : View.VISIBLE);
	}
}
